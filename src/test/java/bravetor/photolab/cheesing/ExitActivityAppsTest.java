/*
 * Tests the exit screen's three grids of other apps, filled from the catalog server that the
 * Catalog rule starts and clears for each test. exit() reaches the screen the way a user would, by
 * pressing back on MainActivity and building ExitActivity from the intent that was started for a
 * result. shown() folds each title's and grid's visibility, plus the grid names, into one string,
 * so a single equals check covers them all. until polls that string while the looper runs.
 */
package bravetor.photolab.cheesing;

import android.view.View;
import android.widget.GridView;

import bravetor.photolab.Flow;
import bravetor.photolab.R;
import bravetor.photolab.cheesing.parser.Utils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static bravetor.photolab.cheesing.Catalog.EXIT;
import static bravetor.photolab.cheesing.Catalog.SPLASH;
import static bravetor.photolab.cheesing.Catalog.texts;
import static bravetor.photolab.cheesing.Catalog.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The exit screen's three grids of other apps. */
@RunWith(RobolectricTestRunner.class)
public class ExitActivityAppsTest {

    /**
     * Before each test the rule resets Utils.splashAppLists and exitAppLists to empty lists and
     * points Utils at a freshly started server.
     */
    @Rule
    public final Catalog catalog = new Catalog();

    /** Back on the start screen opens the exit screen. */
    private static ExitActivity exit() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onBackPressed();
        return Robolectric.buildActivity(ExitActivity.class, shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
    }

    /** The names in the three grids, and which grids and titles show (V shown, G not). */
    private static String shown(ExitActivity exit) {
        // For example, a shown title adds "V" and a shown grid adds "V[Paper Boats, ...]". isShown
        // also needs every ancestor to be visible.
        String shown = "";
        int[] ids = {R.id.tv_recomm_app, R.id.gvAppList, R.id.tv_awsm_app, R.id.gvAppList1, R.id.tv_like_app, R.id.gvAppList2};
        for (int id : ids) {
            View view = exit.findViewById(id);
            shown += (view.isShown() ? "V" : "G") + (view instanceof GridView ? texts(view, R.id.txtname) : "");
        }
        return shown;
    }

    /**
     * The 13 exit apps split six, four and three across the three grids.
     */
    private static final String THREE_GRIDS = "VV" + EXIT.subList(0, 6) + "VV" + EXIT.subList(6, 10) + "VV" + EXIT.subList(10, 13);

    @Test
    public void exitScreenShowsTheCatalogsAppsInThreeGridsAndATapOpensTheAppsLink() {
        ExitActivity exit = exit();
        until(() -> shown(exit).equals(THREE_GRIDS));
        assertEquals(THREE_GRIDS, shown(exit));

        GridView second = exit.findViewById(R.id.gvAppList1);
        // Position 1 of the second grid is EXIT's eighth name, Bubble Count, so its store link
        // ends in example.bubble.count.
        second.performItemClick(second.getChildAt(1), 1, 1);
        assertEquals("market://details?id=example.bubble.count", shadowOf(exit).getNextStartedActivity().getDataString());
    }

    @Test
    public void fewerAppsShowInOneGrid() {
        // The splash path yields only four apps, which all fit in the first grid. The other titles
        // and grids are then hidden and their name lists are empty.
        Utils.strURLExitHalf = "/app_link/bravetor_splash";
        ExitActivity exit = exit();
        String oneGrid = "VV" + SPLASH + "GG[]GG[]";
        until(() -> shown(exit).equals(oneGrid));
        assertEquals(oneGrid, shown(exit));
    }

    @Test
    public void offlineTheExitScreenShowsTheLastAnswerAndATapSaysNoInternet() {
        ExitActivity first = exit();
        until(() -> shown(first).equals(THREE_GRIDS));
        // The catalog is gone and there is no network, yet the next exit screen shows the same
        // grids. The lists filled by the first screen are still held, because the rule clears them
        // only before a test.
        catalog.server.stop();
        Catalog.network(null);

        ExitActivity exit = exit();
        Flow.idle(500);
        assertEquals(THREE_GRIDS, shown(exit));
        GridView grid = exit.findViewById(R.id.gvAppList);
        // Clearing earlier starts makes the null check below see only what this tap starts.
        shadowOf(exit).clearNextStartedActivities();
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(exit).getNextStartedActivity());
    }
}
