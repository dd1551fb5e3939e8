/*
 * Drives the square editor's text tool end to end with native graphics. open() loads a 400x300
 * photo through Flow.openEditor. textTab() clicks the fourth tab card and steps its animation
 * until the text dialog appears. type() fills and confirms that dialog, and each new text becomes
 * the next child of StickerLayout. The touch helpers send raw down, move and up events and then
 * idle, so selecting and dragging go through the stickers' own touch handling rather than click
 * listeners. The tests cover editing, colours, fonts, flip, stacking order, delete, the selection
 * border, corner rotation, saving and the back-button dialog.
 */
package bravetor.photolab.instasquare;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import bravetor.photolab.Flow;
import bravetor.photolab.R;
import bravetor.photolab.cheesing.ShareActivity;
import bravetor.photolab.instasquare.textHelper.stickerViewText.StickerTextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InstaSquereActivityTextTest {

    /**
     * The editor under test; each open() replaces it.
     */
    private InstaSquereActivity a;
    /**
     * The text dialog last found by textTab(). field() and type() read from it, so textTab() must
     * run before them.
     */
    private Dialog dialog;

    private void open() throws Exception {
        a = Flow.openEditor(R.id.btnSquare, Flow.photoFile(400, 300), InstaSquereActivity.class);
    }

    /** The text tab: its jump animation runs frame by frame, then its end opens the text dialog. */
    private void textTab() {
        View card = a.findViewById(R.id.card_view_unselect4);
        card.performClick();
        Flow.render(a);
        Animation jump = card.getAnimation();
        // The animation is stepped by hand in 50 ms frames. getTransformation returns false once
        // the end time has passed, and at that point it calls the animation's end listener, which
        // is what opens the dialog.
        long time = SystemClock.uptimeMillis();
        while (jump.getTransformation(time, new Transformation())) {
            time += 50;
        }
        Flow.idle(200);
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
    }

    private EditText field() {
        return dialog.findViewById(R.id.edittext);
    }

    private void type(String text) {
        field().setText(text);
        Flow.idle(200);
        // Confirms through ll_donedialog. With empty text the dialog stays open and a toast
        // appears, as the empty-text test checks.
        dialog.findViewById(R.id.ll_donedialog).performClick();
        Flow.idle(200);
    }

    private void click(int id) {
        a.findViewById(id).performClick();
        Flow.idle(300);
    }

    /** A finger down at (x, y), moved dy down (a drag) unless dy is 0, then lifted. */
    private static void touch(View v, float x, float y, float dy) {
        // All events share the down time t. With dy 0 the move is skipped, so the gesture reads as
        // a tap; the idle afterwards lets posted work run before the caller asserts.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        if (dy != 0) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y + dy, 0));
        Flow.idle(300);
    }

    private static void tap(View v) {
        touch(v, v.getWidth() / 2f, v.getHeight() / 2f, 0);
    }

    private void tapItem(int listId, int i) {
        ViewGroup list = a.findViewById(listId);
        View c = list.getChildAt(i);
        // Coordinates are in the list's own space, so the child's left edge is shifted by the
        // list's scroll. This lets a scrolled strip still hit item i. Only children that are
        // currently laid out can be tapped.
        touch(list, c.getLeft() + c.getWidth() / 2f - list.getScrollX(), c.getTop() + c.getHeight() / 2f, 0);
    }

    private StickerTextView text(int i) {
        // Indexes follow child order in StickerLayout, which iv_front changes.
        return (StickerTextView) ((ViewGroup) a.findViewById(R.id.StickerLayout)).getChildAt(i);
    }

    private static TextView tv(StickerTextView s) {
        return (TextView) s.getMainView();
    }

    private int colour(int id) {
        // Palette colours are integer resources, so the expected values come from the same
        // resource that the picker uses.
        return a.getResources().getInteger(id);
    }

    @Test
    public void twoTextsOneEditedAndRecolouredAreSavedAndShared() throws Exception {
        open();
        textTab();
        // Alignment is tapped once and the size is set to 50 before typing. The first sticker must
        // then show right gravity and a 50 px text size.
        dialog.findViewById(R.id.iv_align).performClick();
        ((SeekBar) dialog.findViewById(R.id.seek_text_size)).setProgress(50);
        type("Hello");
        assertFalse(dialog.isShowing());
        StickerTextView first = text(0);
        assertEquals("Hello", first.getText());
        assertEquals(Gravity.RIGHT, tv(first).getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        assertEquals(50f, tv(first).getTextSize(), 0.01f);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_bottom).getVisibility());

        click(R.id.iv_add_text);
        type("World");
        StickerTextView second = text(1);
        // The second sticker is dragged 100 px down instead of tapped. The following edits must
        // still reach the first sticker once it is tapped.
        touch(second, second.getWidth() / 2f, second.getHeight() / 2f, 100);

        tap(first);
        // iv_edit reopens the dialog filled with the selected sticker's text. The asserts below
        // show that only that sticker changes.
        click(R.id.iv_edit);
        assertEquals("Hello", field().getText().toString());
        ((SeekBar) dialog.findViewById(R.id.seek_text_size)).setProgress(100);
        type("Hello!");
        assertEquals("Hello!", first.getText());
        assertEquals("World", second.getText());

        click(R.id.iv_text_color);
        // The colour goes only to the selected sticker: first takes c4 and second stays black.
        tapItem(R.id.text_picker, 4);
        assertEquals(colour(R.integer.c4), tv(first).getCurrentTextColor());
        assertEquals(Color.BLACK, tv(second).getCurrentTextColor());

        // Drains the activities already started, so the checks below see only what the save
        // buttons start.
        while (shadowOf(a).getNextStartedActivity() != null) {
            // the gallery pick that reached the editor
        }
        // The first save click starts nothing; only the second one starts ShareActivity.
        click(R.id.ivsave);
        assertNull(shadowOf(a).getNextStartedActivity());
        click(R.id.ivsave);
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());

        File[] saved = new File(Environment.getExternalStorageDirectory(), "InstasquareEditor").listFiles();
        // The first file listed in the folder is decoded, and its width must equal
        // rlout_full_img's on-screen width.
        Bitmap jpeg = BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals(a.findViewById(R.id.rlout_full_img).getWidth(), jpeg.getWidth());
        // The bare photo is red and blue: green pixels come from the recoloured text only.
        int green = 0;
        for (int x = 0; x < jpeg.getWidth(); x++) {
            for (int y = 0; y < jpeg.getHeight(); y++) {
                int p = jpeg.getPixel(x, y);
                // A 110 threshold on each channel still counts JPEG-softened text pixels. More
                // than 500 such pixels show that the recoloured text was drawn into the file.
                if (Color.green(p) > 110 && Color.red(p) < 110 && Color.blue(p) < 110) {
                    green++;
                }
            }
        }
        assertTrue("green pixels " + green, green > 500);

        // An OK result from the share screen finishes the editor.
        shadowOf(a).receiveResult(share, Activity.RESULT_OK, null);
        assertTrue(a.isFinishing());
    }

    @Test
    public void emptyTextSecondTapFontsFlipFrontDeleteAndPhotoTap() throws Exception {
        open();
        textTab();
        // Empty text is refused with a toast, and the dialog stays open for the next try.
        type("");
        assertEquals("add text first", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        type("One");
        assertFalse(dialog.isShowing());
        click(R.id.iv_add_text);
        type("Two");
        StickerTextView one = text(0);
        StickerTextView two = text(1);

        click(R.id.iv_text_color);
        // Applying item 3 once gives white. Tapping the same item again opens a colour-wheel
        // dialog instead.
        tapItem(R.id.text_picker, 3);
        assertEquals(Color.WHITE, tv(two).getCurrentTextColor());
        tapItem(R.id.text_picker, 3);
        AlertDialog wheel = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(wheel.isShowing());
        View disc = ((ViewGroup) wheel.findViewById(android.R.id.custom)).getChildAt(0);
        // Touching the wheel's rightmost pixel at mid-height picks pure red. The positive button
        // then applies it to the sticker added last.
        touch(disc, disc.getWidth() - 1, disc.getHeight() / 2f, 0);
        wheel.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Flow.idle(200);
        assertEquals(Color.RED, tv(two).getCurrentTextColor());

        // The background colour reaches only two, as a ColorDrawable of c5; one keeps no
        // background.
        click(R.id.iv_text_bg);
        tapItem(R.id.text_picker, 5);
        assertEquals(colour(R.integer.c5), ((ColorDrawable) two.getBackground()).getColor());
        assertNull(one.getBackground());

        tap(one);
        click(R.id.iv_font);
        Typeface before = tv(one).getTypeface();
        // The hlv_font strip changes one's typeface, and gv_font2 changes it again. two keeps the
        // typeface both stickers started with.
        tapItem(R.id.hlv_font, 2);
        Typeface strip = tv(one).getTypeface();
        assertNotSame(before, strip);
        tapItem(R.id.gv_font2, 1);
        assertNotSame(strip, tv(one).getTypeface());
        assertSame(before, tv(two).getTypeface());

        // Flip mirrors the sticker with scaleX -1. iv_front moves one to the last child index,
        // where it is drawn on top.
        click(R.id.iv_flip_hori);
        assertEquals(-1f, one.getScaleX(), 0f);
        click(R.id.iv_front);
        assertSame(one, text(1));
        tap(two);
        click(R.id.iv_flip_hori);
        assertEquals(-1f, two.getScaleX(), 0f);
        // Deleting removes two from its parent and hides the bottom bar. Tapping one shows the bar
        // again, and tapping the photo hides it.
        click(R.id.btndelete);
        assertNull(two.getParent());
        assertEquals(View.GONE, a.findViewById(R.id.ll_bottom).getVisibility());

        tap(one);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_bottom).getVisibility());
        tap(a.findViewById(R.id.img_main));
        assertEquals(View.GONE, a.findViewById(R.id.ll_bottom).getVisibility());
    }

    @Test
    public void aTouchedTextShowsItsBorderAndACornerTurnsItByTheFingersTurn() throws Exception {
        open();
        textTab();
        type("Turn");
        StickerTextView sticker = text(0);
        tap(sticker);
        // Child 1 of the sticker is the border. After a tap it is visible, and its pixel one
        // column in from the left, at mid-height, is white_trans.
        View border = sticker.getChildAt(1);
        assertEquals(View.VISIBLE, border.getVisibility());
        Bitmap drawn = Bitmap.createBitmap(border.getWidth(), border.getHeight(), Bitmap.Config.ARGB_8888);
        border.draw(new Canvas(drawn));
        assertEquals(a.getResources().getColor(R.color.white_trans), drawn.getPixel(1, border.getHeight() / 2));

        // Child 5 is the rotating corner. The events use screen coordinates, and a 4 px diagonal
        // move must turn the sticker by a nonzero angle below 10 degrees. The absolute value is
        // used because the test does not fix the direction.
        View corner = sticker.getChildAt(5);
        int[] at = new int[2];
        corner.getLocationOnScreen(at);
        float x = at[0] + corner.getWidth() / 2f;
        float y = at[1] + corner.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        corner.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        corner.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x + 4, y + 4, 0));
        corner.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x + 4, y + 4, 0));
        float turned = Math.abs(sticker.getRotation());
        assertTrue("turned " + turned, turned > 0 && turned < 10);
    }

    @Test
    public void backSavesIntoANewInstasquareEditorFolderThenExit() throws Exception {
        open();
        File dir = new File(Environment.getExternalStorageDirectory(), "InstasquareEditor");
        // The folder must not exist before the first save, so the back flow is what creates it.
        assertFalse(dir.exists());
        a.onBackPressed();
        Flow.idle(300);
        Dialog sweet = ShadowDialog.getLatestDialog();
        TextView title = sweet.findViewById(cn.pedant.SweetAlert.R.id.title_text);
        assertEquals("Are you sure?", title.getText().toString());
        // Confirm saves exactly one decodable image and toasts its absolute path. The same dialog
        // is then retitled Image Saved, with Share and Not now buttons.
        sweet.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        Flow.idle(300);
        File[] saved = dir.listFiles();
        assertEquals(1, saved.length);
        assertNotNull(BitmapFactory.decodeFile(saved[0].getPath()));
        assertEquals("Image Saved in " + saved[0].getAbsolutePath(), ShadowToast.getTextOfLatestToast());
        assertEquals("Image Saved", title.getText().toString());
        TextView share = sweet.findViewById(cn.pedant.SweetAlert.R.id.confirm_button);
        assertEquals("Share", share.getText().toString());
        assertEquals("Not now", ((TextView) sweet.findViewById(cn.pedant.SweetAlert.R.id.cancel_button)).getText().toString());
        // Share closes the dialog without finishing the editor.
        share.performClick();
        Flow.idle(1000);
        assertFalse(sweet.isShowing());
        assertFalse(a.isFinishing());

        a.onBackPressed();
        Flow.idle(300);
        // On the second back press, cancel is what makes the editor finish.
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        assertTrue(a.isFinishing());
    }
}
