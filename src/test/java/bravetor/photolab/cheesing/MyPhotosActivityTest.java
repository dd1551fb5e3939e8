/*
 * Tests the saved photos screen. It writes two photos into the folder where saved edits go, opens
 * the screen from the start screen's My Photos button and drives each grid cell's icon, share and
 * delete buttons. open() fills the grid field that cell() and answerDelete() read, so it must run
 * first. answerDelete() taps a cell's delete button, presses one button of the dialog that shows
 * and lets the grid update.
 */
package bravetor.photolab.cheesing;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import bravetor.photolab.Flow;
import bravetor.photolab.R;
import bravetor.photolab.cheesing.Glob.Globals;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyPhotosActivityTest {

    /**
     * This is the same folder that the frame editor's save writes into.
     */
    private final File dir = new File(Environment.getExternalStorageDirectory(), Globals.Edit_Folder_name);
    private final File a = new File(dir, "a.jpeg");
    private final File b = new File(dir, "b.jpeg");
    private GridView grid;

    private MyPhotosActivity open() throws Exception {
        dir.mkdirs();
        // Photos are written elsewhere and moved in, a 40 by 30 and b 30 by 40. A failed move
        // fails the test at once.
        assertTrue(Flow.photoFile(40, 30).renameTo(a));
        assertTrue(Flow.photoFile(30, 40).renameTo(b));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnMyPhotos).performClick();
        MyPhotosActivity photos = Robolectric.buildActivity(MyPhotosActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        grid = photos.findViewById(R.id.gridPhotos);
        // Idling lets the grid lay out its cells, since cell() reads laid-out children.
        Flow.idle(300);
        return photos;
    }

    private View cell(int position, int id) {
        return grid.getChildAt(position).findViewById(id);
    }

    private AlertDialog answerDelete(int position, int button) {
        cell(position, R.id.imgDelete).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(button).performClick();
        Flow.idle(300);
        return ask;
    }

    @Test
    public void gridShowsSavedPhotosFullScreenSharesAndDeletes() throws Exception {
        MyPhotosActivity photos = open();
        assertEquals(2, grid.getChildCount());

        cell(1, R.id.imgIcon).performClick();
        ImageView full = ShadowDialog.getLatestDialog().findViewById(R.id.imgDisplay);
        // A width of 30 shows that cell 1 holds b, so the grid lists a before b.
        assertEquals(30, full.getDrawable().getIntrinsicWidth());

        cell(1, R.id.imgShare).performClick();
        Intent chooser = shadowOf(photos).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share goes out through a chooser whose inner intent carries b's file URI as the
        // stream.
        assertEquals(Uri.fromFile(b), ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));

        answerDelete(0, AlertDialog.BUTTON_POSITIVE);
        assertFalse(a.exists());
        assertTrue(b.exists());
        assertEquals(1, grid.getChildCount());
        // While a photo remains, deleting shows no toast.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelKeepsThePhotoAndTheLastDeleteSaysNoImage() throws Exception {
        open();
        assertFalse(answerDelete(1, AlertDialog.BUTTON_NEGATIVE).isShowing());
        assertTrue(b.exists());
        // getCount reads the adapter, so it still shows two photos after the cancel.
        assertEquals(2, grid.getCount());

        answerDelete(1, AlertDialog.BUTTON_POSITIVE);
        answerDelete(0, AlertDialog.BUTTON_POSITIVE);
        assertFalse(a.exists() || b.exists());
        assertEquals(0, grid.getChildCount());
        // Deleting the last photo leaves the grid empty and shows a toast saying no image was
        // found.
        assertEquals("No Image Found..", ShadowToast.getTextOfLatestToast());
    }
}
