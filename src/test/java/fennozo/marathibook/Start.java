/*
 * Drives the app under Robolectric from the launcher intent to whatever screen Splash hands over
 * to, then reports on that screen. Splash is built first and both of its worker threads are
 * joined. The recorded intent is then replayed to build the next activity. After a fixed
 * three-second pause, the visible texts of that activity's view tree are printed, and the whole
 * window is rendered into a PNG.
 */
package fennozo.marathibook;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app (not a test; `mvn test -Dtest=Start`): the recipe server stand-in, then the
 * launcher activity Splash. Once the splash has passed, it opens the screen that Splash starts,
 * waits for its network answers, prints its activity and texts, and writes a screenshot.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start extends AppTest {

    @Test
    public void start() throws Exception {
        // The same MAIN/LAUNCHER intent the system sends when the app icon is tapped, so Splash
        // sees a normal launch.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup() runs the activity through create, start, postCreate, resume and becomes visible.
        Splash splash = Robolectric.buildActivity(Splash.class, launcher).setup().get();
        // Joining both Splash threads makes sure any activity they start has been recorded before
        // the next started intent is read.
        splash.thread.join();
        splash.offline_thread.join();
        // getNextStartedActivity removes and returns the oldest recorded intent; if none was
        // started it is null and the next line throws.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Passing the recorded intent itself lets the new screen read the same extras and action
        // it was started with.
        Activity screen = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        // The condition only becomes true once 3000 ms of wall-clock time have passed.
        final long end = System.currentTimeMillis() + 3000;
        waitFor(() -> System.currentTimeMillis() > end);

        System.out.println("Screen: " + screen.getClass().getName());
        View root = screen.getWindow().getDecorView();
        printTexts(root);
        // 720 by 1280 pixels is 360 by 640 dp at xhdpi (density 2), matching the @Config
        // qualifiers.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap shot = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // Resolved against the working directory, so target/ must already exist or the stream
        // cannot be opened.
        File file = new File("target/screenshot.png").getAbsoluteFile();
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file);
    }

    /**
     * Walks the tree depth-first in child order. isShown() also needs every ancestor visible, so
     * texts inside hidden parents are skipped.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
