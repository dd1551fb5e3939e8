package bravetor.photolab;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import bravetor.photolab.cheesing.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The way a user reaches an editor: start screen, Start, an editor's button, the gallery's answer. */
public final class Flow {

    private Flow() {
    }

    /** A JPEG photo file: a red field with a blue disc in its middle. */
    public static File photoFile(int width, int height) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        Paint paint = new Paint();
        paint.setColor(Color.BLUE);
        new Canvas(bitmap).drawCircle(width / 2f, height / 2f, Math.min(width, height) / 4f, paint);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    /** Opens the editor behind {@code buttonId} of MainMainActivity with {@code photo} picked. */
    public static <T extends Activity> T openEditor(int buttonId, File photo, Class<T> editor) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnStart).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        MainMainActivity mainMain = Robolectric.buildActivity(MainMainActivity.class, chooser).setup().get();
        mainMain.findViewById(buttonId).performClick();
        Intent pick = shadowOf(mainMain).getNextStartedActivityForResult().intent;
        shadowOf(mainMain).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent next = shadowOf(mainMain).getNextStartedActivity();
        assertEquals(editor.getName(), next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(editor, next).setup().get();
        View loading = activity.findViewById(R.id.processLout);
        for (int i = 0; i == 0 || i < 40 && loading != null && loading.getVisibility() == View.VISIBLE; i++) {
            idle(500);
            render(activity);
        }
        idle(1000);
        return activity;
    }

    /** Draws the activity's window once, as the screen would (some views start loading when drawn). */
    public static Bitmap render(Activity activity) {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Lets background work (AsyncTask, Glide, Picasso, Volley) finish and the main looper run. */
    public static void idle(long millis) {
        for (long waited = 0; waited < millis; waited += 100) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
