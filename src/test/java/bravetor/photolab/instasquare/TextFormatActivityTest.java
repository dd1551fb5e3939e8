/*
 * Tests the text formatting screen when started with or without the Text, Color and Font extras.
 * Clicks open an edit dialog, a colour wheel and a 20-item font list. The save menu item finishes
 * the screen with RESULT_OK and a PNG of the text in the Bitmap extra. Each helper idles the main
 * looper after acting, so dialog clicks and posted updates have landed before the asserts.
 * assertPngShows checks that the decoded ink has the expected colour and is as wide as the text.
 */
package bravetor.photolab.instasquare;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import bravetor.photolab.R;

import com.flask.colorpicker.ColorPickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextFormatActivityTest {

    @Test
    public void editsTheTextItsColourAndFontAndSaveReturnsTheTextAsPng() {
        TextFormatActivity activity = open(true);
        TextView text = activity.findViewById(R.id.txt_format);
        assertEquals("Hi", text.getText().toString());
        assertEquals(Color.BLUE, text.getCurrentTextColor());
        // assertSame needs the activity and font() to get the same Typeface object for one asset
        // name.
        assertSame(font("font_abc_1.ttf"), text.getTypeface());

        text.performClick();
        AlertDialog add = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText field = add.findViewById(R.id.add_txt);
        assertEquals("Hi", field.getText().toString());
        field.setText("Hello");
        press(add, BUTTON_POSITIVE);
        assertEquals("Hello", text.getText().toString());

        press(pickRedOnTheWheel(activity), BUTTON_POSITIVE);
        assertEquals(Color.RED, text.getCurrentTextColor());

        activity.findViewById(R.id.lout_txt_font).performClick();
        Dialog fonts = ShadowDialog.getLatestDialog();
        ListView list = fonts.findViewById(R.id.list_style);
        // The list has 20 entries, and the last one, position 19, gives font_abc_13.ttf, so list
        // positions do not follow the file numbers.
        assertEquals(20, list.getAdapter().getCount());
        shadowOf(list).performItemClick(19);
        assertSame(font("font_abc_13.ttf"), text.getTypeface());
        assertFalse(fonts.isShowing());

        assertPngShows(save(activity), text, Color.RED);
    }

    @Test
    public void opensWithoutExtrasAndSavesTheTypedTextInTheDefaultColour() {
        TextFormatActivity activity = open(false);
        TextView text = activity.findViewById(R.id.txt_format);
        // Without extras the text starts empty. Its colour is whatever the screen gives, and it is
        // read back for the PNG check.
        assertEquals("", text.getText().toString());

        text.performClick();
        AlertDialog add = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.add_txt)).setText("Hello");
        press(add, BUTTON_POSITIVE);

        assertPngShows(save(activity), text, text.getCurrentTextColor());
    }

    @Test
    public void cancelledDialogsChangeNothing() {
        TextFormatActivity activity = open(true);
        TextView text = activity.findViewById(R.id.txt_format);

        text.performClick();
        AlertDialog add = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.add_txt)).setText("Other");
        // The negative button closes the dialog and keeps Hi, ignoring the typed text.
        press(add, BUTTON_NEGATIVE);
        assertFalse(add.isShowing());
        assertEquals("Hi", text.getText().toString());

        // Cancelling the wheel after touching red keeps blue, so touching the wheel alone applies
        // nothing.
        pickRedOnTheWheel(activity).cancel();
        idle();
        assertEquals(Color.BLUE, text.getCurrentTextColor());

        activity.findViewById(R.id.lout_txt_font).performClick();
        // Cancelling the font list keeps the starting font.
        ShadowDialog.getLatestDialog().cancel();
        assertSame(font("font_abc_1.ttf"), text.getTypeface());
    }

    private static TextFormatActivity open(boolean extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TextFormatActivity.class);
        if (extras) {
            // The activity reads these exact keys: Text, Color and Font.
            intent.putExtra("Text", "Hi").putExtra("Color", Color.BLUE).putExtra("Font", "font_abc_1.ttf");
        }
        TextFormatActivity activity = Robolectric.buildActivity(TextFormatActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle();
    }

    private static Typeface font(String asset) {
        return Typeface.createFromAsset(RuntimeEnvironment.getApplication().getAssets(), asset);
    }

    private static void idle() {
        // Runs the tasks that are due on the main looper, so the effects of clicks and dialogs are
        // visible to the next line.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the colour dialog and touches the wheel's right edge (hue 0, full saturation). */
    private static AlertDialog pickRedOnTheWheel(Activity activity) {
        activity.findViewById(R.id.lout_txt_color).performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        View wheel = find(dialog.getWindow().getDecorView());
        // A lone ACTION_DOWN at x = width - 1, mid-height, goes to the wheel's own touch handling.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
                wheel.getWidth() - 1, wheel.getHeight() / 2f, 0));
        return dialog;
    }

    private static View find(View view) {
        if (view instanceof ColorPickerView) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static Bitmap save(Activity activity) {
        idle();
        // The save item must finish the activity. The result intent carries the PNG bytes under
        // Bitmap, which are decoded here.
        shadowOf(activity).clickMenuItem(R.id.action_save);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        byte[] png = shadowOf(activity).getResultIntent().getByteArrayExtra("Bitmap");
        return BitmapFactory.decodeByteArray(png, 0, png.length);
    }

    /** Every drawn pixel has the colour, and the ink is as wide as the text. */
    private static void assertPngShows(Bitmap png, TextView text, int colour) {
        // left starts past the last column and right at -1. A PNG with no ink therefore gives a
        // negative span and fails the width check, and solid counts exact colour matches.
        int left = png.getWidth(), right = -1, solid = 0;
        for (int y = 0; y < png.getHeight(); y++) {
            for (int x = 0; x < png.getWidth(); x++) {
                int p = png.getPixel(x, y);
                if (Color.alpha(p) == 0) {
                    continue;
                }
                // The largest channel difference, integer-divided by 24, must be 0, so each
                // channel may differ by at most 23; e.g. a pixel 20 off passes and one 24 off
                // fails. Fully transparent pixels are skipped above.
                assertEquals(0, Math.max(Math.abs(Color.red(p) - Color.red(colour)), Math.max(
                        Math.abs(Color.green(p) - Color.green(colour)), Math.abs(Color.blue(p) - Color.blue(colour)))) / 24);
                solid += p == colour ? 1 : 0;
                left = Math.min(left, x);
                right = Math.max(right, x);
            }
        }
        // More than 100 pixels must match the colour exactly, so softened edges alone cannot pass.
        assertTrue(solid > 100);
        // The ink's span must match the measured text width within half the text size; e.g. a 40
        // px text size allows 20 px either way.
        assertEquals(text.getPaint().measureText(text.getText().toString()), right - left, text.getTextSize() / 2);
    }
}
