/*
 * Checks the start screen's two button labels, and that Start launches MainMainActivity, the
 * screen for choosing a photo.
 */
package bravetor.photolab.cheesing;

import android.content.Intent;
import android.widget.Button;

import bravetor.photolab.MainMainActivity;
import bravetor.photolab.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startScreenShowsItsButtonsAndStartOpensThePhotoChoice() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Button start = activity.findViewById(R.id.btnStart);
        assertEquals("Start", start.getText().toString());
        assertEquals("My Photos", ((Button) activity.findViewById(R.id.btnMyPhotos)).getText().toString());

        start.performClick();

        // Only the started intent is checked; the next screen is never built.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainMainActivity.class.getName(), next.getComponent().getClassName());
    }
}
