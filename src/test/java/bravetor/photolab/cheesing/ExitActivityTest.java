/*
 * Tests the exit screen's Rate, No and Yes buttons, and the last dialog that Yes leads to with or
 * without a network and an ad. openFromBack saves the MainActivity and the intent it started for a
 * result. closeThroughLastDialog uses both to feed the exit screen's result back and check whether
 * the start screen closes. Call openFromBack before any use of closeThroughLastDialog.
 */
package bravetor.photolab.cheesing;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;

import bravetor.photolab.Flow;
import bravetor.photolab.R;

import com.google.android.gms.ads.InterstitialAd;

import java.lang.reflect.Field;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExitActivityTest {

    /**
     * Both fields are null until openFromBack runs.
     */
    private MainActivity main;
    private Intent exitIntent;
    /**
     * The exit screen asks the catalog for apps when it opens, so each test gets a running server.
     */
    @Rule
    public final Catalog catalog = new Catalog();

    private ExitActivity openFromBack() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onBackPressed();
        exitIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(ExitActivity.class, exitIntent).setup().get();
    }

    @Test
    public void rateOpensTheStorePageAndNoReturnsToTheApp() {
        ExitActivity exit = openFromBack();
        exit.findViewById(R.id.btnRate).performClick();
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=bravetor.photolab"),
                shadowOf(exit).getNextStartedActivity().getData());

        exit.findViewById(R.id.btnNo).performClick();
        assertTrue(exit.isFinishing());
        // Whatever result No sets, the start screen must stay open when it receives it.
        shadowOf(main).receiveResult(exitIntent, shadowOf(exit).getResultCode(), null);
        assertFalse(main.isFinishing());
    }

    @Test
    public void yesOfflineEndsInTheLastDialogThatClosesTheApp() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, Yes skips the ad and goes straight to the last dialog.
        shadowOf(cm).setActiveNetworkInfo(null);
        ExitActivity exit = openFromBack();
        exit.findViewById(R.id.btnYes).performClick();
        closeThroughLastDialog(exit);
    }

    @Test
    public void yesOnlineGoesThroughTheAdToTheLastDialog() {
        ExitActivity exit = openFromBack();
        exit.findViewById(R.id.btnYes).performClick();
        // Online, no dialog shows at the tap, and it appears only once the main looper has run 100
        // ms.
        assertNull(ShadowDialog.getLatestDialog());
        Flow.idle(100);
        closeThroughLastDialog(exit);
    }

    @Test
    public void yesOnlineBeforeTheAdHasLoadedOpensTheLastDialog() throws Exception {
        ExitActivity exit = openFromBack();
        // Reflection replaces the screen's ad with a new InterstitialAd that has not loaded.
        // Renaming the field makes getDeclaredField throw NoSuchFieldException.
        Field ad = ExitActivity.class.getDeclaredField("mInterstitialAdMob");
        ad.setAccessible(true);
        ad.set(exit, new InterstitialAd(exit));
        exit.findViewById(R.id.btnYes).performClick();
        closeThroughLastDialog(exit);
    }

    private void closeThroughLastDialog(ExitActivity exit) {
        Dialog last = ShadowDialog.getLatestDialog();
        assertTrue(last.isShowing());
        last.findViewById(R.id.final_yes).performClick();
        assertFalse(last.isShowing());
        assertTrue(exit.isFinishing());
        // RESULT_OK is what makes the start screen finish below.
        assertEquals(Activity.RESULT_OK, shadowOf(exit).getResultCode());
        shadowOf(main).receiveResult(exitIntent, shadowOf(exit).getResultCode(), null);
        assertTrue(main.isFinishing());
    }
}
