/*
 * Exercises ShareActivity for saving, sharing and rating. open() points Globals.urlForShareImage
 * at a 40x30 photo and starts the activity with no intent; the first test instead arrives through
 * the editor's save button. The tests cover the progress bar and saved label, the home and back
 * results and what they do to the editor, the system chooser and four per-app buttons, and the
 * rate dialog that appears about 1.5 s after opening. Globals.isRate is cleared before each test,
 * so a rate dialog from one test does not change what the next one sees.
 */
package bravetor.photolab.cheesing;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.SystemClock;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import bravetor.photolab.Flow;
import bravetor.photolab.R;
import bravetor.photolab.SecondActivity;
import bravetor.photolab.cheesing.Glob.Globals;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    @Before
    public void notRatedYet() {
        Globals.isRate = false;
    }

    private ShareActivity open() throws Exception {
        // No intent is given here, so this static path is the only source of the image that the
        // screen shows and shares.
        Globals.urlForShareImage = Flow.photoFile(40, 30).getPath();
        return Robolectric.buildActivity(ShareActivity.class).setup().get();
    }

    @Test
    public void saveOpensShareWhoseBarEndsSavedAndHomeReturnsOk() throws Exception {
        SecondActivity editor = Flow.openEditor(R.id.btnFrame, Flow.photoFile(200, 150), SecondActivity.class);
        editor.findViewById(R.id.ivsave).performClick();
        Intent intent = shadowOf(editor).getNextStartedActivityForResult().intent;
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        ProgressBar bar = share.findViewById(R.id.progressBar);
        TextView label = share.findViewById(R.id.txt_save);
        // Polls for at most 100 rounds of Flow.idle(100) and leaves as soon as the bar reads 100.
        // A bar that never fills fails the assert below instead of hanging the test.
        for (int i = 0; i < 100 && bar.getProgress() < 100; i++) {
            Flow.idle(100);
        }
        assertEquals(100, bar.getProgress());
        assertEquals("Image Has Been Saved.", label.getText().toString());
        assertNotNull(((ImageView) share.findViewById(R.id.main_share_image)).getDrawable());

        share.findViewById(R.id.icHome).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(share).getResultCode());
        assertTrue(share.isFinishing());
        // Feeding the OK result back to the editor checks that the editor also finishes, so home
        // leaves neither screen open.
        shadowOf(editor).receiveResult(intent, Activity.RESULT_OK, null);
        assertTrue(editor.isFinishing());
    }

    @Test
    public void chooserAndEachAppGetTheImageOrTheMissingAppsToast() throws Exception {
        ShareActivity share = open();
        Uri image = Uri.fromFile(new File(Globals.urlForShareImage));
        share.findViewById(R.id.ivMore).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent in EXTRA_INTENT. The stream must be the file: Uri of
        // the static image path.
        assertEquals(image, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));

        // As on a device: an intent no installed app takes cannot be started.
        shadowOf(share.getApplication()).checkActivities(true);
        int[] ids = {R.id.ivFacebook, R.id.ivTwitter, R.id.ivInsta, R.id.ivWhatsapp};
        String[] apps = {"Facebook", "Twitter", "Instagram", "WhatsApp"};
        String[] packages = {"com.facebook.katana", "com.twitter.android", "com.instagram.android", "com.whatsapp"};
        for (int i = 0; i < ids.length; i++) {
            share.findViewById(ids[i]).performClick();
            assertEquals(apps[i] + " doesn't installed", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(share).getNextStartedActivity());

            ComponentName app = new ComponentName(packages[i], packages[i] + ".Share");
            shadowOf(share.getPackageManager()).addActivityIfNotPresent(app);
            // Implicit activity intents are resolved with CATEGORY_DEFAULT, so a filter without
            // that category would not match and the app would still count as missing.
            IntentFilter filter = new IntentFilter(Intent.ACTION_SEND, "image/*");
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            shadowOf(share.getPackageManager()).addIntentFilterForActivity(app, filter);
            share.findViewById(ids[i]).performClick();
            Intent sent = shadowOf(share).getNextStartedActivity();
            assertEquals(packages[i], sent.getPackage());
            assertEquals(image, sent.getParcelableExtra(Intent.EXTRA_STREAM));
        }
    }

    @Test
    public void rateDialogAfterOneAndAHalfSecondsOpensTheStoreAndComesOnce() throws Exception {
        long opened = SystemClock.uptimeMillis();
        ShareActivity share = open();
        // This loop ends only because Flow.idle moves SystemClock forward. Up to 1400 ms after
        // opening there must be no dialog; the extra 200 ms then passes the 1.5 s mark, where the
        // rate dialog must be showing.
        while (SystemClock.uptimeMillis() - opened < 1400) {
            assertNull(ShadowDialog.getLatestDialog());
            Flow.idle(100);
        }
        Flow.idle(200);
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());

        rate.findViewById(R.id.tv_rateNow).performClick();
        // Idling before checking catches the store launch even if it is posted with a delay after
        // the click.
        Flow.idle(1600);
        assertEquals(Uri.parse("market://details?id=bravetor.photolab"), shadowOf(share).getNextStartedActivity().getData());
        assertFalse(rate.isShowing());

        // A second share screen opened after Rate now creates no new dialog: after 2 s the latest
        // dialog is still the first one.
        ShareActivity again = open();
        Flow.idle(2000);
        assertSame(rate, ShadowDialog.getLatestDialog());
        // Back finishes the screen with RESULT_OK, the same result the home button gives.
        again.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
        assertTrue(again.isFinishing());
    }

    @Test
    public void leavingBeforeTheDelayShowsNoRateDialog() throws Exception {
        ShareActivity share = open();
        // Leaving at once and then letting more than the 1.5 s delay pass must leave no dialog
        // ever created.
        share.onBackPressed();
        Flow.idle(1600);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void closeClosesTheRateDialog() throws Exception {
        ShareActivity share = open();
        Flow.idle(1600);
        Dialog rate = ShadowDialog.getLatestDialog();
        rate.findViewById(R.id.ivCloseRate).performClick();
        assertFalse(rate.isShowing());
        Flow.idle(1600);
        // Closing the dialog must start no store page, even after idling past the delay.
        assertNull(shadowOf(share).getNextStartedActivity());
    }
}
