package bravetor.photolab.cheesing;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import bravetor.photolab.Flow;
import bravetor.photolab.cheesing.parser.Utils;

import catalog.CatalogServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * For the tests of the lists of other apps: the catalog stand-in (as a rule, started before each
 * test and stopped after it), the network, what a list shows.
 */
final class Catalog extends ExternalResource {

    static final List<String> SPLASH = Arrays.asList("Puzzle Garden", "Star Notes", "Rain Timer", "Moon Clock");
    static final List<String> EXIT = Arrays.asList("Paper Boats", "Tiny Piano", "Cloud Diary", "Pixel Farm",
            "Word Ladder", "Sun Dial", "Quick Sketch", "Bubble Count", "Map Pins", "Leaf Album", "Night Sky",
            "Dot Racer", "Card Shuffle");
    /** The first splash app's icon. */
    static final int RED = 0xFFFF0000;

    CatalogServer server;

    @Override
    protected void before() throws IOException {
        server = start();
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** Starts the stand-in, points the app at it, announces the network as the system does. */
    static CatalogServer start() throws IOException {
        CatalogServer server = CatalogServer.start();
        Utils.strURL = server.url();
        Utils.strURLExitHalf = "/app_link/bravetor_exit";
        Utils.splashAppLists = new ArrayList<>();
        Utils.exitAppLists = new ArrayList<>();
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        return server;
    }

    /** Sets the active network (null: offline) and returns the one before. */
    static NetworkInfo network(NetworkInfo info) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo was = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(info);
        return was;
    }

    /** Idles the main looper until done, at most 20 s. */
    static void until(BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Flow.idle(100);
        }
    }

    /** The texts of the views with this id in view, in order. */
    static List<String> texts(View view, int id) {
        List<String> texts = new ArrayList<>();
        if (view.getId() == id) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i), id));
        }
        return texts;
    }

    /** The colour in the middle of the image's bitmap, 0 if it shows none. */
    static int centre(ImageView image) {
        if (!(image.getDrawable() instanceof BitmapDrawable)) {
            return 0;
        }
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }
}
