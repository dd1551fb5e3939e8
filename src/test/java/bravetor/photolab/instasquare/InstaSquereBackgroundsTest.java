/*
 * Tests the square editor's background layer. img_blur first holds a fivefold-shrunk, blurred copy
 * of a photo that is red with a blue disc. The background tab replaces it with a built-in picture,
 * a gallery image or a picked colour. The overlay tab sets or clears the Overlay image that lies
 * over the photo. open() requires the progress layout to be gone before any check. The grid
 * helpers reach items through the TwoWayGridView's first child. resId and centre tell which
 * resource or which centre pixel an ImageView shows.
 */
package bravetor.photolab.instasquare;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import bravetor.photolab.Flow;
import bravetor.photolab.R;

import com.flask.colorpicker.ColorPickerView;
import com.jess.ui.TwoWayGridView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The square editor's photo, its blurred copy, the backgrounds, the overlays and the long press. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InstaSquereBackgroundsTest {

    /**
     * Every open() starts a new editor, so all three views are looked up again there.
     */
    private InstaSquereActivity activity;
    private ImageView blur;
    private ImageView overlay;

    /** Opens the editor on a photo and draws it until the photo and its blurred copy are shown. */
    private void open(int width, int height) throws Exception {
        activity = Flow.openEditor(R.id.btnSquare, Flow.photoFile(width, height), InstaSquereActivity.class);
        blur = activity.findViewById(R.id.img_blur);
        overlay = activity.findViewById(R.id.Overlay);
        // Up to 40 rounds of render plus idle(500). A drawable appearing on img_blur is taken as
        // the end of loading.
        for (int i = 0; i < 40 && blur.getDrawable() == null; i++) {
            Flow.render(activity);
            Flow.idle(500);
        }
        assertEquals(View.GONE, activity.findViewById(R.id.processLout).getVisibility());
    }

    private View grid(int id) {
        // The grid must be visible. Its first child holds the items as its own children, which
        // tap() clicks by position.
        TwoWayGridView grid = activity.findViewById(id);
        assertEquals(View.VISIBLE, grid.getVisibility());
        return grid.getChildAt(0);
    }

    private void tap(int gridId, int position) {
        ((ViewGroup) grid(gridId)).getChildAt(position).performClick();
    }

    private static int resId(ImageView view) {
        // Robolectric records the resource a drawable was created from; 0 means it was built from
        // a bitmap in code.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static int centre(ImageView view) {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    private static boolean blurred(ImageView view, int photoWidth) {
        // A blurred copy differs from a background resource in two ways: it has no resource id,
        // and its width is a fifth of the photo's, e.g. 200 → 40 and 240 → 48.
        return view.getDrawable() instanceof BitmapDrawable && resId(view) == 0
                && ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() == photoWidth / 5;
    }

    /** The photo shrunk fivefold and blurred: its blue disc in the middle, red at the edge. */
    private void assertBlurredPhoto(int photoWidth) {
        assertTrue(blurred(blur, photoWidth));
        int middle = centre(blur);
        int corner = ((BitmapDrawable) blur.getDrawable()).getBitmap().getPixel(0, 0);
        assertTrue(Color.blue(middle) > 200 && Color.red(middle) < 60);
        assertTrue(Color.red(corner) > 200 && Color.blue(corner) < 60);
    }

    @Test
    public void squarePhotoIsPaddedOverItsBlurredCopy() throws Exception {
        open(200, 200);
        assertTrue(new File(activity.StoredPath).length() > 0);
        // A 200x200 photo gets 30 px of left padding, while a 240x160 photo gets none. Both still
        // get a blurred copy.
        assertEquals(30, activity.findViewById(R.id.img_main).getPaddingLeft());
        assertBlurredPhoto(200);

        open(240, 160);
        assertEquals(0, activity.findViewById(R.id.img_main).getPaddingLeft());
        assertBlurredPhoto(240);
    }

    @Test
    public void bothBackgroundSetsPutTheirPictureBehindThePhotoAndBackReturns() throws Exception {
        open(200, 200);
        activity.findViewById(R.id.card_view_unselect1).performClick();
        // The background tab has four categories. As the tests use them, 0 is the gallery, 1 the
        // colour dialog, and 2 and 3 the two picture sets.
        assertEquals(4, ((ViewGroup) grid(R.id.gridviewForBOSTCatagory)).getChildCount());

        tap(R.id.gridviewForBOSTCatagory, 2);
        // The item count equals the thumb array's length. The chosen item appears on img_blur as
        // the matching entry of the Orignal array.
        assertEquals(AllStaticData.RBackgtoundOneThumb.length, ((ViewGroup) grid(R.id.gridviewForBOSTItem)).getChildCount());
        tap(R.id.gridviewForBOSTItem, 1);
        assertEquals(AllStaticData.RBackgtoundOneOrignal[1], resId(blur));

        // back hides the item grid and itself, leaving the category grid to tap again.
        activity.findViewById(R.id.back).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.gridviewForBOSTItem).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.back).getVisibility());
        tap(R.id.gridviewForBOSTCatagory, 3);
        assertEquals(AllStaticData.RBackgtoundTwoThumb.length, ((ViewGroup) grid(R.id.gridviewForBOSTItem)).getChildCount());
        tap(R.id.gridviewForBOSTItem, 2);
        assertEquals(AllStaticData.RBackgtoundTwoOrignal[2], resId(blur));
    }

    @Test
    public void galleryAnswerBecomesTheBackgroundAndACancelChangesNothing() throws Exception {
        open(200, 200);
        activity.findViewById(R.id.card_view_unselect1).performClick();
        tap(R.id.gridviewForBOSTCatagory, 0);
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());

        // A cancelled pick leaves the blurred photo as it was.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        assertBlurredPhoto(200);

        // An all-green 50x50 PNG in the cache directory is returned as the picked Uri, so img_blur
        // must then be green at its centre.
        Bitmap green = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.GREEN);
        File file = new File(activity.getCacheDir(), "green.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            green.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        activity.findViewById(R.id.card_view_unselect1).performClick();
        tap(R.id.gridviewForBOSTCatagory, 0);
        chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        assertEquals(Color.GREEN, centre(blur));
    }

    @Test
    public void colourFromThePickerBecomesTheBackground() throws Exception {
        open(200, 200);
        activity.findViewById(R.id.card_view_unselect1).performClick();
        tap(R.id.gridviewForBOSTCatagory, 1);
        Flow.idle(300);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The ColorPickerView sits deep in the dialog's decor view, so find() searches for it
        // depth first.
        ColorPickerView wheel = find(dialog.getWindow().getDecorView());
        long t = SystemClock.uptimeMillis();
        // A lone ACTION_DOWN at 80% of the width, at mid-height, selects a colour, which must not
        // be black.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN,
                wheel.getWidth() * 0.8f, wheel.getHeight() / 2f, 0));
        int picked = wheel.getSelectedColor();
        assertNotEquals(Color.BLACK, picked);

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Flow.idle(300);
        // The colour clears the drawable and becomes a ColorDrawable background. A full render
        // must show it 2 px inside img_blur's top-left corner.
        assertNull(blur.getDrawable());
        assertEquals(picked, ((ColorDrawable) blur.getBackground()).getColor());
        Bitmap screen = Flow.render(activity);
        int[] at = new int[2];
        blur.getLocationInWindow(at);
        assertEquals(picked, screen.getPixel(at[0] + 2, at[1] + 2));
    }

    /**
     * Depth-first search that returns the first ColorPickerView found, or null when the tree has
     * none.
     */
    private static ColorPickerView find(View view) {
        if (view instanceof ColorPickerView) {
            return (ColorPickerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ColorPickerView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void overlaySetsLayTheirPictureOverThePhotoAndNoneClearsIt() throws Exception {
        open(200, 200);
        assertNull(overlay.getDrawable());
        activity.findViewById(R.id.card_view_unselect2).performClick();
        // The overlay tab has three categories. 0 clears the overlay, and 1 and 2 are picture
        // sets.
        assertEquals(3, ((ViewGroup) grid(R.id.gridviewForBOSTCatagory)).getChildCount());

        tap(R.id.gridviewForBOSTCatagory, 1);
        tap(R.id.gridviewForBOSTItem, 0);
        assertEquals(AllStaticData.ROverlayOneOrignal[0], resId(overlay));

        activity.findViewById(R.id.back).performClick();
        tap(R.id.gridviewForBOSTCatagory, 2);
        assertEquals(AllStaticData.ROverlayTwoThumb.length, ((ViewGroup) grid(R.id.gridviewForBOSTItem)).getChildCount());
        tap(R.id.gridviewForBOSTItem, 2);
        assertEquals(AllStaticData.ROverlayTwoOrignal[2], resId(overlay));

        activity.findViewById(R.id.back).performClick();
        tap(R.id.gridviewForBOSTCatagory, 0);
        // Clearing still sets a drawable, R.drawable.none, whose centre pixel has alpha 0.
        assertEquals(R.drawable.none, resId(overlay));
        assertEquals(0, Color.alpha(centre(overlay)));
    }

    @Test
    public void longPressSetAsBlurBackgroundBlursThePhotoAgain() throws Exception {
        open(200, 200);
        activity.findViewById(R.id.card_view_unselect1).performClick();
        tap(R.id.gridviewForBOSTCatagory, 2);
        tap(R.id.gridviewForBOSTItem, 0);
        assertEquals(AllStaticData.RBackgtoundOneOrignal[0], resId(blur));

        long t = SystemClock.uptimeMillis();
        // A held ACTION_DOWN on img_main, followed by idling past the long-press timeout plus 200
        // ms, opens a support-library list dialog.
        activity.findViewById(R.id.img_main).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 150, 150, 0));
        Flow.idle(ViewConfiguration.getLongPressTimeout() + 200);
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ListView list = dialog.getListView();
        assertEquals("Set as blur background", list.getAdapter().getItem(2).toString());
        // Item 2 rebuilds the blurred copy of the photo. The test polls up to 20 rounds of
        // idle(500) before checking it.
        list.performItemClick(list.getChildAt(2), 2, 2);
        for (int i = 0; i < 20 && !blurred(blur, 200); i++) {
            Flow.idle(500);
        }
        assertBlurredPhoto(200);
    }
}
