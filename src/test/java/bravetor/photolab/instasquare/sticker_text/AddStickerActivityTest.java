package bravetor.photolab.instasquare.sticker_text;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import bravetor.photolab.Flow;
import bravetor.photolab.R;
import bravetor.photolab.instasquare.InstaSquereActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The sticker tab of the square editor: the picker, then the stickers on the photo. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddStickerActivityTest {

    // The placeholder stickers' colours (a2 is a disc, r3 a square) and the scale handle's.
    private static final int A2 = 0xE57E39, R3 = 0xE5B539, HANDLE = 0x2196F3;

    private InstaSquereActivity editor;
    private Intent request;
    private AddStickerActivity picker;
    private GridView grid;

    private void openPicker() throws Exception {
        editor = Flow.openEditor(R.id.btnSquare, Flow.photoFile(400, 300), InstaSquereActivity.class);
        editor.findViewById(R.id.card_view_unselect3).performClick();
        request = shadowOf(editor).getNextStartedActivityForResult().intent;
        picker = Robolectric.buildActivity(AddStickerActivity.class, request).setup().get();
        grid = picker.findViewById(R.id.gridStickerList);
    }

    /** Picks a1, a2 (first category) and r3 (second), Done, and hands the answer to the editor. */
    private ViewGroup placeThree() throws Exception {
        openPicker();
        tap(0);
        tap(1);
        category(R.id.category2);
        tap(2);
        picker.findViewById(R.id.iv_Done).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        shadowOf(editor).receiveResult(request, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return editor.findViewById(R.id.StickerLayout);
    }

    /** The cell of position on screen, after a layout pass when asked or when it is not on screen. */
    private View cell(int position, boolean layout) {
        int first = grid.getFirstVisiblePosition();
        if (layout || position < first || position >= first + grid.getChildCount()) {
            grid.setSelection(position);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return grid.getChildAt(position - grid.getFirstVisiblePosition());
    }

    private void tap(int position) {
        grid.performItemClick(cell(position, false), position, position);
    }

    private boolean marked(int position) {
        return cell(position, true).findViewById(R.id.iv_Selected).getVisibility() == View.VISIBLE;
    }

    private String counter() {
        return ((TextView) picker.findViewById(R.id.tv_Stickers)).getText().toString();
    }

    private void category(int id) {
        ((NavigationView) picker.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
    }

    private static void drag(View view, float x0, float y0, float x1, float y1) {
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int action : actions) {
            boolean down = action == MotionEvent.ACTION_DOWN;
            MotionEvent event = MotionEvent.obtain(0, 0, action, down ? x0 : x1, down ? y0 : y1, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /** The colours the screen shows at the points (x, y, x, y...) of the sticker layer. */
    private int[] colors(View layer, int... points) {
        int[] at = new int[2];
        layer.getLocationInWindow(at);
        Bitmap shot = Flow.render(editor);
        int[] colors = new int[points.length / 2];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = shot.getPixel(at[0] + points[2 * i], at[1] + points[2 * i + 1]) & 0xFFFFFF;
        }
        return colors;
    }

    @Test
    public void threeStickersFromTwoCategoriesLandOnThePhotoAndCanBeDraggedAndDeleted() throws Exception {
        ViewGroup layer = placeThree();
        assertEquals(3, layer.getChildCount());
        for (int i = 0; i < 3; i++) {
            assertTrue(layer.getChildAt(i) instanceof StickerView);
        }
        // All three sit in the middle (150 x 150 of the 300 x 300 picture), r3 on top and in edit.
        assertArrayEquals(new int[]{R3, HANDLE}, colors(layer, 150, 150, 225, 225));

        drag(layer, 150, 150, 90, 90);
        assertArrayEquals(new int[]{R3, A2, HANDLE}, colors(layer, 90, 90, 150, 150, 165, 165));

        // Its delete handle is now at the image's top-left corner, (15, 15).
        drag(layer, 15, 15, 15, 15);
        assertEquals(2, layer.getChildCount());
        int[] after = colors(layer, 90, 90, 150, 150);
        assertNotEquals(R3, after[0]);
        assertEquals(A2, after[1]);
    }

    @Test
    public void pickerCountsUpToNineSharesMarksAcrossCategoriesAndBackClosesTheDrawerFirst() throws Exception {
        openPicker();
        DrawerLayout drawer = picker.findViewById(R.id.drawer_layout);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        assertEquals("0/9 Stickers Selected", counter());
        int[] ids = {R.id.category1, R.id.category2, R.id.category3, R.id.category4, R.id.category5, R.id.category6};
        int[] sizes = {30, 30, 28, 50, 20, 25};
        for (int i = 0; i < 6; i++) {
            category(ids[i]);
            assertEquals(sizes[i], grid.getCount());
        }

        // a26 is the 26th sticker of both the first and the second category.
        category(R.id.category1);
        tap(25);
        assertTrue(marked(25));
        assertEquals("1/9 Stickers Selected", counter());
        category(R.id.category2);
        assertTrue(marked(25));
        tap(25);
        assertFalse(marked(25));
        assertEquals("0/9 Stickers Selected", counter());
        category(R.id.category1);
        assertFalse(marked(25));

        for (int i = 0; i < 10; i++) {
            tap(i);
        }
        assertEquals("Can't select more then 9 stickers", ShadowToast.getTextOfLatestToast());
        assertEquals("9/9 Stickers Selected", counter());
        assertFalse(marked(9));

        picker.findViewById(R.id.iv_Drawer_Open).performClick();
        picker.onBackPressed();
        assertFalse(picker.isFinishing());
        for (int i = 0; i < 20 && drawer.isDrawerOpen(Gravity.START); i++) {
            Flow.render(picker);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        picker.onBackPressed();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
    }

    @Test
    public void aTouchedStickerComesInEditOnTopAndItsHandleScalesAndRotatesIt() throws Exception {
        ViewGroup layer = placeThree();
        drag(layer, 150, 150, 90, 90);
        // (200, 200) is off r3's image, so the touch falls to a2 below it.
        drag(layer, 200, 200, 200, 200);
        // a2's handle shows, r3's is gone, and where the two overlap a2 is now drawn over r3.
        int[] shown = colors(layer, 225, 225, 165, 165, 140, 140);
        assertEquals(HANDLE, shown[0]);
        assertNotEquals(HANDLE, shown[1]);
        assertEquals(A2, shown[2]);

        // The handle dragged from (225, 225) to (150, 278): 1.2 times larger, turned by 45 degrees.
        drag(layer, 225, 225, 150, 278);
        // The disc now reaches (212, 150), and the white corner of the frame went from (75, 75)
        // to (150, 23), over the red photo.
        int[] turned = colors(layer, 150, 278, 212, 150, 150, 23);
        assertEquals(HANDLE, turned[0]);
        assertEquals(A2, turned[1]);
        assertTrue((turned[2] & 0xFF) > 0x80);
    }
}
