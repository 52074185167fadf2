/*
 * Tests how Splash routes a launch: to Welcome_activity until the welcome flag is stored, to Main
 * with "offline" set to "true" when no network exists, and by the "Id" and "Type" extras to a
 * category or a recipe. launch builds Splash, waits for its chosen thread, then returns the intent
 * that thread started.
 */
package fennozo.marathibook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import Custom.Get_Set;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class LaunchTest extends AppTest {

    private Intent launch(Intent intent, boolean online) throws Exception {
        Splash splash = Robolectric.buildActivity(Splash.class, intent).setup().get();
        (online ? splash.thread : splash.offline_thread).join();
        return nextStarted();
    }

    private void welcomeSeen() {
        // Writes the same value the Welcome button writes.
        new Get_Set(RuntimeEnvironment.getApplication()).set_sp_string("get_set", "First_time_Launce", "01");
    }

    @Test
    public void firstLaunchShowsWelcomeThenMain() throws Exception {
        Intent first = launch(new Intent(), true);
        // With no flag stored, the first launch goes to the welcome screen.
        assertEquals(Welcome_activity.class.getName(), first.getComponent().getClassName());
        welcomeSeen();
        Intent next = launch(new Intent(), true);
        assertEquals(Main.class.getName(), next.getComponent().getClassName());
        // Online, Main gets no "offline" extra.
        assertNull(next.getStringExtra("offline"));
    }

    @Test
    public void offlineLaunchFlagsMain() throws Exception {
        welcomeSeen();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        // Null info for both mobile and Wi-Fi leaves no connection for Splash to find.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        Intent next = launch(new Intent(), false);
        assertEquals(Main.class.getName(), next.getComponent().getClassName());
        assertEquals("true", next.getStringExtra("offline"));
    }

    @Test
    public void deepLinksOpenCategoryOrRecipe() throws Exception {
        welcomeSeen();
        // "Cat" maps "Id" to the "cat" extra and "Item" maps it to "Re_id". Any other type, such
        // as "News", opens Main.
        Intent cat = launch(new Intent().putExtra("Id", "2").putExtra("Type", "Cat"), true);
        assertEquals(Multi_recipe_Categories.class.getName(), cat.getComponent().getClassName());
        assertEquals("2", cat.getStringExtra("cat"));
        Intent item = launch(new Intent().putExtra("Id", "11").putExtra("Type", "Item"), true);
        assertEquals(Single.class.getName(), item.getComponent().getClassName());
        assertEquals("11", item.getStringExtra("Re_id"));
        Intent other = launch(new Intent().putExtra("Id", "11").putExtra("Type", "News"), true);
        assertEquals(Main.class.getName(), other.getComponent().getClassName());
    }

    @Test
    public void welcomeButtonStoresFlagAndOpensMain() {
        Welcome_activity welcome = Robolectric.buildActivity(Welcome_activity.class).setup().get();
        welcome.findViewById(R.id.btn_welcome_start).performClick();
        // The default is "00", so reading "01" proves the click wrote the flag.
        assertEquals("01", new Get_Set(welcome).get_sp_string("get_set", "First_time_Launce", "00"));
        assertEquals(Main.class.getName(), nextStarted().getComponent().getClassName());
        // isFinishing is true once finish has been called.
        assertEquals(true, welcome.isFinishing());
    }
}
