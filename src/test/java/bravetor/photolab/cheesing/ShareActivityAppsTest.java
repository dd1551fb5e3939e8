/*
 * Drives the share screen's list of other apps under Robolectric with native graphics. share()
 * goes through the framing editor's save button and starts the activity that the editor launched,
 * so the share screen gets the editor's own intent. The Catalog rule supplies the expected names
 * (SPLASH), the expected icon colour and a server. The offline test stops that server before the
 * share screen opens, after the main screen has already shown the list.
 */
package bravetor.photolab.cheesing;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import bravetor.photolab.Flow;
import bravetor.photolab.R;
import bravetor.photolab.SecondActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static bravetor.photolab.cheesing.Catalog.SPLASH;
import static bravetor.photolab.cheesing.Catalog.texts;
import static bravetor.photolab.cheesing.Catalog.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The share screen's list of other apps. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareActivityAppsTest {

    @Rule
    public final Catalog catalog = new Catalog();

    /** Saves a framed photo, which opens the share screen. */
    private static ShareActivity share() throws Exception {
        SecondActivity editor = Flow.openEditor(R.id.btnFrame, Flow.photoFile(300, 200), SecondActivity.class);
        editor.findViewById(R.id.ivsave).performClick();
        // The editor starts the share screen for a result. Replaying that exact intent passes on
        // whatever extras the editor put in it.
        Intent share = shadowOf(editor).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(ShareActivity.class, share).setup().get();
    }

    @Test
    public void shareScreenListsTheCatalogsAppsAndATapOpensTheAppsLink() throws Exception {
        ShareActivity share = share();
        View list = share.findViewById(R.id.rv_splash_apps);
        ImageView icon = list.findViewById(R.id.imgLogo);
        // Catalog.until is given a check on the icon's centre pixel, so the names and colour are
        // compared only once the first icon shows RED.
        until(() -> Catalog.centre(icon) == Catalog.RED);
        assertEquals(SPLASH, texts(list, R.id.txtName));
        assertEquals(Catalog.RED, Catalog.centre(icon));

        // findViewById returns the first matching card, so this click opens the first app's store
        // link.
        list.findViewById(R.id.card_view).performClick();
        assertEquals("market://details?id=example.puzzle.garden", shadowOf(share).getNextStartedActivity().getDataString());
    }

    @Test
    public void offlineTheShareScreenShowsTheLastAnswer() throws Exception {
        // The main screen must show the catalog list before the server is stopped; only then are
        // the server and network taken away for the share screen.
        View start = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.rv_splash_apps);
        until(() -> texts(start, R.id.txtName).equals(SPLASH));
        catalog.server.stop();
        Catalog.network(null);
        View list = share().findViewById(R.id.rv_splash_apps);
        // The share screen gets time to try loading before its names are compared with SPLASH.
        Flow.idle(500);
        assertEquals(SPLASH, texts(list, R.id.txtName));
    }
}
