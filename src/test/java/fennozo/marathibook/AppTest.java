/*
 * Base of the Robolectric tests. One HTTP server is started per JVM and kept in a static field,
 * and the JVM's HTTP proxy properties point at its port, so the app's plain-HTTP requests reach it
 * whatever host their URLs name. waitFor polls the main looper with a deadline, nextStarted and
 * assertOpened check the intents that were launched, and text reads a TextView's contents.
 */
package fennozo.marathibook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import recipeserver.RecipeServer;

/** Runs the app under Robolectric with its server URLs sent to the recipe server stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static HttpServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            // Port 0 lets the system choose a free port.
            server = RecipeServer.start(0);
        }
        // Runs for each test class, which undoes any port a previous test left set.
        useServer(server.getAddress().getPort());
    }

    static void useServer(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    /**
     * Runs the main looper, where Volley and Picasso answer, until the condition holds; the clock
     * moves on too, for Picasso's batched completions.
     */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // The deadline is 10 seconds.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) {
                return;
            }
            // Once the deadline has passed, the test fails with "timed out". The sleep gives
            // background threads time to finish.
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void assertOpened(Class<?> activity, String extra, String value) {
        // Each call takes the next started intent, so consecutive calls check launches in order.
        Intent intent = nextStarted();
        assertEquals(activity.getName(), intent.getComponent().getClassName());
        assertEquals(value, intent.getStringExtra(extra));
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
