/*
 * Starts the app's launcher activity under Robolectric and points it at a catalog server. That
 * server is either the address in the catalog.url system property or a local CatalogServer started
 * here. It then polls the main looper until some RecyclerView in the window has items, prints
 * every visible text and saves a PNG of the screen. The catalog address goes into the static
 * Utils.strURL before the activity is built, so it is in place when the app starts.
 */
package bravetor.photolab;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import bravetor.photolab.cheesing.parser.Utils;

import catalog.CatalogServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the program under Robolectric, its host: the host's part and no more. Not a test (its
 * name keeps the test run from picking it up); README names the command that runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void start() throws Exception {
        // The catalog stand-in, unless -Dcatalog.url names a catalog.
        String catalog = System.getProperty("catalog.url");
        // Stays null when catalog.url is given, and only a server started here is stopped at the
        // end.
        CatalogServer server = null;
        if (catalog == null) {
            server = CatalogServer.start();
            catalog = server.url();
        }
        Utils.strURL = catalog;
        System.out.println("Catalog at " + catalog);
        Context context = RuntimeEnvironment.getApplication();
        // As the system does, connectivity is announced by a sticky broadcast.
        context.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The launcher activity is found through the package manager, so the app's manifest
        // decides which class starts. A package with no launcher activity makes resolveActivity
        // return null and the next line fail.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        ResolveInfo launcher = context.getPackageManager().resolveActivity(main, 0);
        Class<? extends Activity> type = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        // setup() takes the activity through create, start, resume and becoming visible.
        Activity activity = Robolectric.buildActivity(type, main).setup().get();

        View root = activity.getWindow().getDecorView();
        // Each pass sleeps 100 ms of real time for work off the main thread and then runs 100 ms
        // of main-looper time. With at most 100 passes, the wait is capped near 10 s, and the code
        // goes on even if no list arrives.
        for (int i = 0; i < 100 && !listHasCome(root); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // One more second of both clocks lets work started after the list appeared, such as
        // images, finish before the capture.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        printTexts(root);

        // A window with zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and a missing target folder makes
        // FileOutputStream throw.
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + png.getAbsolutePath());
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Searches depth first and stops at the first RecyclerView, whose own children are not
     * searched. An empty list anywhere still lets a later sibling list answer true.
     */
    private static boolean listHasCome(View view) {
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            return list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (listHasCome(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * An invisible or gone view hides its whole subtree. Buttons are TextViews too, so their
     * labels print as well, in tree order.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
