/*
 * Tests the frame editor opened from the photo choice screen, and a cancelled photo pick that
 * opens no editor. Each editor comes from open() with a 400 by 300 photo. The tests work the
 * screen through clicks, list rows and touch events, then inspect views, the saved JPEG and the
 * intents the editor starts. Helpers turn a list position into a laid-out row and read a row's
 * selection mark. They also compare shown bitmaps against resources and check colours with a
 * tolerance, while touch() builds events with several pointers.
 */
package bravetor.photolab;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import bravetor.photolab.cheesing.Glob.Globals;
import bravetor.photolab.cheesing.MainActivity;
import bravetor.photolab.cheesing.ShareActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SecondActivityTest {

    /**
     * Each test that needs an editor gets a fresh one here, always reached through the btnFrame
     * button.
     */
    private static SecondActivity open() throws Exception {
        return Flow.openEditor(R.id.btnFrame, Flow.photoFile(400, 300), SecondActivity.class);
    }

    /** The row at {@code position} of a list, scrolled into view and laid out. */
    private static View row(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        // A row far down the list has no view holder until it is scrolled to and the looper runs
        // the layout. Without the idle, the next line would hit a null holder.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int count(Activity activity, int listId) {
        // Counts adapter items, including rows that are not laid out.
        return ((RecyclerView) activity.findViewById(listId)).getAdapter().getItemCount();
    }

    private static boolean marked(View row) {
        // A row is marked only when its background is a plain colour exactly equal to
        // blacktransselect. Any other kind of background throws ClassCastException.
        return ((ColorDrawable) row.getBackground()).getColor() == row.getResources().getColor(R.color.blacktransselect);
    }

    private static boolean shows(View image, int drawable) {
        Bitmap shown = ((BitmapDrawable) ((ImageView) image).getDrawable()).getBitmap();
        // sameAs compares size, config and every pixel, so the resource has to decode to the same
        // bitmap the view shows.
        return shown.sameAs(BitmapFactory.decodeResource(image.getResources(), drawable));
    }

    private static void assertColor(int expected, int actual) {
        // Shifts 0, 8 and 16 check blue, green and red, and alpha is ignored. Each channel may
        // differ by up to 12 to allow for JPEG loss. For example, expected blue 0xFF and actual
        // 0xF5 differ by 10 and pass, while 0xF0 differs by 15 and fails.
        for (int shift = 0; shift < 24; shift += 8) {
            assertEquals(expected >> shift & 0xff, actual >> shift & 0xff, 12);
        }
    }

    private static MotionEvent touch(int action, float... xy) {
        // xy holds x,y pairs, one per pointer, and the pointer ids run 0 to n-1. An odd trailing
        // value is dropped.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xy[2 * i];
            at[i].y = xy[2 * i + 1];
        }
        // Down and event times are 0, with no meta or button state and precision 1. Device, edge
        // flags, source and flags are all 0.
        return MotionEvent.obtain(0, 0, action, n, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void savesTheFramedPhotoAndOpensTheShareScreen() throws Exception {
        SecondActivity editor = open();
        // assertSame requires the very bitmap object held in MainMainActivity.Selectedbitmap, not
        // an equal copy.
        assertSame(MainMainActivity.Selectedbitmap,
                ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.ivselectedimage)).getDrawable()).getBitmap());
        assertEquals(50, count(editor, R.id.rvframe));
        // Positions count from zero, so row 7 is the eighth frame, frame8.
        row(editor, R.id.rvframe, 7).performClick();
        assertTrue(shows(editor.findViewById(R.id.ivframe), R.drawable.frame8));
        editor.findViewById(R.id.llframecolor).performClick();
        assertEquals(21, count(editor, R.id.rvframecolor));
        // Row 11 is the twelfth colour, read back below as color12.
        row(editor, R.id.rvframecolor, 11).performClick();

        editor.findViewById(R.id.ivsave).performClick();

        // listFiles returns null if the folder was never made, and a count of one needs the folder
        // to start empty.
        File[] saved = new File(Environment.getExternalStorageDirectory(), Globals.Edit_Folder_name).listFiles();
        assertEquals(1, saved.length);
        assertEquals(saved[0].getPath(), Globals.urlForShareImage);
        Bitmap jpeg = BitmapFactory.decodeFile(saved[0].getPath());
        int green = editor.getResources().getColor(R.color.color12);
        // Points near the left and bottom edges must take the chosen frame colour. The inner
        // points stay blue and red, so the colour fills only the frame's border.
        assertColor(green, jpeg.getPixel(4, 150));
        assertColor(green, jpeg.getPixel(150, jpeg.getHeight() - 5));
        assertColor(Color.BLUE, jpeg.getPixel(150, 150));
        assertColor(Color.RED, jpeg.getPixel(75, 150));
        ShadowActivity.IntentForResult share = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(ShareActivity.class.getName(), share.intent.getComponent().getClassName());
        assertEquals(101, share.requestCode);

        // A RESULT_OK coming back from the share screen under request code 101 closes the editor.
        shadowOf(editor).receiveResult(share.intent, Activity.RESULT_OK, null);
        assertTrue(editor.isFinishing());
    }

    @Test
    public void aTabShowsItsListAloneAndASecondTapHidesIt() throws Exception {
        SecondActivity editor = open();
        View frames = editor.findViewById(R.id.rvframe);
        View overlays = editor.findViewById(R.id.rvoverlay);
        View colours = editor.findViewById(R.id.rvframecolor);
        View overlayTab = editor.findViewById(R.id.lloverlay);

        // Tapping a tab shows only its own list and gives the tab the select colour, and a second
        // tap on the same tab hides its list.
        overlayTab.performClick();
        assertEquals(GONE, frames.getVisibility());
        assertEquals(VISIBLE, overlays.getVisibility());
        assertEquals(editor.getResources().getColor(R.color.select), ((ColorDrawable) overlayTab.getBackground()).getColor());
        overlayTab.performClick();
        assertEquals(GONE, overlays.getVisibility());
        editor.findViewById(R.id.llframecolor).performClick();
        // Switching from the colour tab to the frame tab hides the colour list, so only one list
        // shows at a time.
        editor.findViewById(R.id.llframe).performClick();
        assertEquals(VISIBLE, frames.getVisibility());
        assertEquals(GONE, colours.getVisibility());
        editor.findViewById(R.id.llframe).performClick();
        assertEquals(GONE, frames.getVisibility());
    }

    @Test
    public void theTappedRowIsMarkedAndANewEditorStartsAfresh() throws Exception {
        SecondActivity editor = open();
        row(editor, R.id.rvframe, 5).performClick();
        // Only the tapped row carries the mark; row 0 loses it.
        assertTrue(marked(row(editor, R.id.rvframe, 5)));
        assertTrue(!marked(row(editor, R.id.rvframe, 0)));
        editor.findViewById(R.id.lloverlay).performClick();
        assertEquals(17, count(editor, R.id.rvoverlay));
        // In overlay row 16, the row's own image changes to frame6 and the photo's overlay becomes
        // img17.
        row(editor, R.id.rvoverlay, 16).performClick();
        View overlayRow = row(editor, R.id.rvoverlay, 16);
        assertTrue(marked(overlayRow));
        assertTrue(shows(overlayRow.findViewById(R.id.ivimage), R.drawable.frame6));
        assertTrue(shows(editor.findViewById(R.id.ivoverlay), R.drawable.img17));
        editor.findViewById(R.id.llframecolor).performClick();
        row(editor, R.id.rvframecolor, 9).performClick();
        editor.findViewById(R.id.ivback).performClick();
        assertTrue(editor.isFinishing());

        // A new editor must drop every earlier choice. The frame goes back to frame1 with row 0
        // marked, overlay row 16 is unmarked and shows frame1, and colour row 9 is unmarked.
        SecondActivity next = open();
        assertTrue(shows(next.findViewById(R.id.ivframe), R.drawable.frame1));
        assertTrue(marked(row(next, R.id.rvframe, 0)));
        assertTrue(!marked(row(next, R.id.rvframe, 5)));
        next.findViewById(R.id.lloverlay).performClick();
        overlayRow = row(next, R.id.rvoverlay, 16);
        assertTrue(!marked(overlayRow));
        assertTrue(shows(overlayRow.findViewById(R.id.ivimage), R.drawable.frame1));
        next.findViewById(R.id.llframecolor).performClick();
        assertTrue(!marked(row(next, R.id.rvframecolor, 9)));
    }

    @Test
    public void oneFingerDragsThePhotoAndTwoFingersScaleAndTurnIt() throws Exception {
        View photo = open().findViewById(R.id.ivselectedimage);
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        // A drag from (100,100) to (140,70) moves the photo by (+40, -30).
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 140, 70));
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 140, 70));
        assertEquals(40, photo.getTranslationX(), 0.01);
        assertEquals(-30, photo.getTranslationY(), 0.01);

        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 150));
        // Pointer index 1 is shifted into the action bits, giving 5 | 1 << 8 = 0x105.
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 100, 150, 200, 150));
        // The vector between the fingers goes from (100,0), length 100, to (0,200), length 200.
        // That doubles the scale and turns the photo 90 degrees, while translationX stays at 40,
        // so this move does not shift the photo.
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 150, 100, 350));
        assertEquals(2, photo.getScaleX(), 0.01);
        assertEquals(2, photo.getScaleY(), 0.01);
        assertEquals(90, photo.getRotation(), 0.01);
        assertEquals(40, photo.getTranslationX(), 0.01);
    }

    @Test
    public void aCancelledPickOpensNoEditor() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnStart).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        MainMainActivity choice = Robolectric.buildActivity(MainMainActivity.class, chooser).setup().get();
        choice.findViewById(R.id.btnFrame).performClick();
        Intent pick = shadowOf(choice).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());

        // A cancelled pick with no data must start nothing after the pick itself.
        shadowOf(choice).receiveResult(pick, Activity.RESULT_CANCELED, null);

        assertNull(shadowOf(choice).getNextStartedActivity());
    }
}
