/*
 * Tests Main's tabs against the test server. The cases cover titles and the offline start page,
 * the recipe grid loading, opening a recipe and refreshing, the internet panel when the server
 * stays silent, slider slides, categories, the saved tab's empty state and list, and shopping-list
 * toggling and deletion. main builds a fully set up Main, offline or not.
 */
package fennozo.marathibook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import Custom.Get_Set;
import Custom.off_re_shared_pre_man;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.daimajia.slider.library.SliderLayout;

import java.lang.reflect.Field;
import java.net.ServerSocket;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MainTest extends AppTest {

    private static Main main(boolean offline) {
        Intent intent = new Intent();
        if (offline) {
            // Only the string "true" switches Main to the saved page.
            intent.putExtra("offline", "true");
        }
        return Robolectric.buildActivity(Main.class, intent).setup().get();
    }

    @Test
    public void mainShowsFourTabsAndOfflineTheSavedOne() {
        TabLayout tabs = (TabLayout) main(false).findViewById(R.id.tabs);
        assertEquals(4, tabs.getTabCount());
        assertEquals("Recipes", tabs.getTabAt(0).getText());
        assertEquals("Shopping List", tabs.getTabAt(3).getText());
        // An offline start lands on page 2, the saved recipes.
        assertEquals(2, ((ViewPager) main(true).findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void recipeGridListsServerRecipesOpensOneAndRefreshes() throws Exception {
        Main main = main(false);
        final RecyclerView grid = (RecyclerView) main.findViewById(R.id.rv_menu);
        final SwipeRefreshLayout swipe = (SwipeRefreshLayout) main.findViewById(R.id.activity_main_swipe_refresh_layout);
        // Waits until rows are bound and the refresh spinner has stopped, which means the first
        // load has finished.
        waitFor(() -> grid.getChildCount() > 0 && !swipe.isRefreshing());
        // The server lists six recipes, and the first is shown first.
        assertEquals(6, grid.getAdapter().getItemCount());
        assertEquals("Kanda Poha", text(grid.getChildAt(0), R.id.tv_ly_main_title));
        assertEquals(View.GONE, main.findViewById(R.id.internet_relative).getVisibility());
        grid.getChildAt(1).performClick();
        // Row 1 opens Single for recipe "2".
        assertOpened(Single.class, "Re_id", "2");

        // The adapter is kept so that the wait below can tell when a refresh has replaced it.
        final RecyclerView.Adapter first = grid.getAdapter();
        // A pull that passes the threshold ends in the listener that Menu_Fragment registered.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        assertTrue(swipe.isRefreshing());
        // A refresh is finished once it has set a new adapter and turned the spinner off.
        waitFor(() -> grid.getAdapter() != first && !swipe.isRefreshing());
        assertEquals(6, grid.getAdapter().getItemCount());
    }

    @Test
    public void recipeGridWithoutServerShowsInternetPanel() throws Exception {
        // The socket binds a port and never accepts, so requests sent to it get no answer until it
        // closes.
        ServerSocket silent = new ServerSocket(0);
        useServer(silent.getLocalPort());
        try {
            Main main = main(false);
            // A second screen is left while its requests still wait; closing the server then fails
            // the requests of both.
            Robolectric.buildActivity(Main.class).setup().pause().stop().destroy();
            silent.close();
            // Exactly two toasts are expected, one from each Main that was built while the port
            // stayed silent.
            waitFor(() -> ShadowToast.shownToastCount() == 2);
            assertEquals("Internet Is Required", ShadowToast.getTextOfLatestToast());
            // The failure shows the internet panel and stops the spinner.
            assertEquals(View.VISIBLE, main.findViewById(R.id.internet_relative).getVisibility());
            assertFalse(((SwipeRefreshLayout) main.findViewById(R.id.activity_main_swipe_refresh_layout)).isRefreshing());
        } finally {
            // Restores the real server's port even if an assertion fails, so later tests are not
            // sent to the closed socket.
            useServer(server.getAddress().getPort());
        }
    }

    @Test
    public void sliderSlidesOpenCategoryOrRecipe() throws Exception {
        final SliderLayout slider = (SliderLayout) main(false).findViewById(R.id.slider);
        // The slider is filled asynchronously, so the test waits for a first slide.
        waitFor(() -> slider.getCurrentSlider() != null);
        assertEquals(View.VISIBLE, slider.getVisibility());
        slider.setCurrentPosition(0);
        slider.getCurrentSlider().getView().performClick();
        // Slide 0 opens category "1", and slide 1 then opens recipe "11".
        assertOpened(Multi_recipe_Categories.class, "cat", "1");
        slider.setCurrentPosition(1);
        slider.getCurrentSlider().getView().performClick();
        assertOpened(Single.class, "Re_id", "11");
    }

    @Test
    public void categoriesListServerCategoriesAndOpenOne() throws Exception {
        final RecyclerView list = (RecyclerView) main(false).findViewById(R.id.rv_categories);
        // The server lists two categories, Breakfast and then Sweets.
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("Breakfast", text(list.getChildAt(0), R.id.tv_cat_name));
        assertEquals("Sweets", text(list.getChildAt(1), R.id.tv_cat_name));
        list.getChildAt(1).performClick();
        assertOpened(Multi_recipe_Categories.class, "cat", "2");
    }

    @Test
    public void savedTabShowsSavedRecipesOrEmptyState() throws Exception {
        ActivityController<Main> controller = Robolectric.buildActivity(Main.class,
                new Intent().putExtra("offline", "true")).setup();
        Main main = controller.get();
        // With nothing saved, the empty-state view is visible.
        assertEquals(View.VISIBLE, main.findViewById(R.id.rv_no_saved).getVisibility());

        new off_re_shared_pre_man().save_recipe(main, "12", "Ukadiche Modak", "[\"Coconut\"]", "Steam them.",
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), "http://recipes-api.example/book_services/img/2.png");
        // Pausing and resuming lets the tab load again and pick up the recipe saved after setup.
        controller.pause().resume();
        final RecyclerView grid = (RecyclerView) main.findViewById(R.id.rv_off_recipes);
        waitFor(() -> grid.getChildCount() == 1);
        assertEquals(View.GONE, main.findViewById(R.id.rv_no_saved).getVisibility());
        assertEquals("Ukadiche Modak", text(grid.getChildAt(0), R.id.tv_ly_main_title));
        grid.getChildAt(0).performClick();
        // A saved row opens Off_Single with the saved id.
        assertOpened(Off_Single.class, "Re_id", "12");
    }

    @Test
    public void shoppingListMarksBoughtAndDeletes() throws Exception {
        final Get_Set get_set = new Get_Set(RuntimeEnvironment.getApplication());
        // One shopping-list entry is stored under key "11_1" before the screen loads.
        get_set.set_sp_string("Shopping_list", "11_1", "Jaggery");
        // Starting offline opens page 2. The pager keeps neighbouring pages created, so
        // Shopping_List on page 3 is built and resumed too.
        final ListView list = (ListView) main(true).findViewById(R.id.lv_shopping);
        waitFor(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("Jaggery", text(row, R.id.shoping_name));

        // Each click on the card flips the entry's "Shopping_status" between "Yes" and "No".
        row.findViewById(R.id.shop_item_card).performClick();
        assertEquals("Yes", get_set.get_sp_string("Shopping_status", "11_1", "No"));
        row.findViewById(R.id.shop_item_card).performClick();
        assertEquals("No", get_set.get_sp_string("Shopping_status", "11_1", "No"));

        row.findViewById(R.id.shoping_item__delete_icon).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> get_set.get_sp_size("Shopping_list") == 0);
        // After the deletion the list's adapter is empty too.
        assertEquals(0, list.getAdapter().getCount());
    }
}
