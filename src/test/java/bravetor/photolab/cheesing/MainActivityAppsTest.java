/*
 * Tests the start screen's list of other apps from the catalog server the Catalog rule runs. It
 * checks names and the first icon online, that the last answer is reused offline, and that a
 * connectivity broadcast loads the list. It also checks that a failed request keeps what is
 * already shown. Catalog.network swaps the active network and returns the previous one, so a test
 * can go offline and back.
 */
package bravetor.photolab.cheesing;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ImageView;

import bravetor.photolab.Flow;
import bravetor.photolab.R;
import bravetor.photolab.cheesing.parser.Utils;

import java.util.ArrayList;
import java.util.Collections;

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

/** The start screen's list of other apps. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityAppsTest {

    @Rule
    public final Catalog catalog = new Catalog();

    @Test
    public void startScreenListsTheCatalogsAppsWithIconsAndOfflineTheLastAnswer() {
        View list = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.rv_splash_apps);
        ImageView icon = list.findViewById(R.id.imgLogo);
        // findViewById returns the first imgLogo, so this waits until the first app's red icon has
        // loaded.
        until(() -> Catalog.centre(icon) == Catalog.RED);
        assertEquals(SPLASH, texts(list, R.id.txtName));
        assertEquals(Catalog.RED, Catalog.centre(icon));

        // With the server stopped and no network, a new start screen still lists the names, which
        // come from the lists kept by the first screen.
        catalog.server.stop();
        Catalog.network(null);
        View again = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.rv_splash_apps);
        Flow.idle(500);
        assertEquals(SPLASH, texts(again, R.id.txtName));
    }

    @Test
    public void aConnectivityChangeFillsTheListAndAFailedRequestLeavesIt() {
        // Keeps the online network to restore it later.
        NetworkInfo online = Catalog.network(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View list = main.findViewById(R.id.rv_splash_apps);
        Flow.idle(500);
        assertEquals(Collections.emptyList(), texts(list, R.id.txtName));

        Catalog.network(online);
        // The broadcast alone, with no new screen, must make the app fetch and fill the list.
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        until(() -> texts(list, R.id.txtName).equals(SPLASH));
        assertEquals(SPLASH, texts(list, R.id.txtName));

        Utils.splashAppLists = new ArrayList<>();
        // Clearing the lists and pointing at a missing path makes the next fetch fail. The list
        // must keep the four names it already shows.
        Utils.strURL = catalog.server.url() + "/none";
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Flow.idle(1500);
        assertEquals(SPLASH, texts(list, R.id.txtName));
    }
}
