/*
 * Tests pieces outside any single screen. The first test lays out shakenmake_adapter rows by hand
 * and waits for Picasso to fill a row image from the server. The second reads Real_time_Db values
 * after Main has been set up. The third covers the read, write, count, remove and clear helpers of
 * Get_Set.
 */
package fennozo.marathibook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import Adapters.shakenmake_adapter;

import Custom.Get_Set;
import Custom.Real_time_Db;

import android.app.Application;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PartsTest extends AppTest {

    @Test
    public void shakeAndMakeRowsShowNamesAndServerImages() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RecyclerView list = new RecyclerView(app);
        list.setLayoutManager(new LinearLayoutManager(app));
        // The three lists are parallel: ids, names and image links, with index i of each
        // describing the same row.
        list.setAdapter(new shakenmake_adapter(app, new ArrayList<>(Arrays.asList("1", "2")),
                new ArrayList<>(Arrays.asList("Jaggery", "Coconut")),
                new ArrayList<>(Arrays.asList("http://recipes-api.example/book_services/img/2.png",
                        "http://recipes-api.example/book_services/img/3.png"))));
        // The RecyclerView is not attached to any window. Measuring and laying it out by hand is
        // what makes the adapter create and bind rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // Both rows fit in the 800-pixel height, so both are laid out.
        assertEquals(2, list.getChildCount());
        assertEquals("Coconut", ((TextView) list.getChildAt(1).findViewById(R.id.ing_text)).getText().toString());
        // Row 1 is checked because its name and image come from index 1 of the lists.
        final ImageView image = (ImageView) list.getChildAt(1).findViewById(R.id.ing_image);
        // Picasso resizes what the server sent to 100x100.
        waitFor(() -> image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 100);
    }

    @Test
    public void realTimeDbGivesRemoteConfigDefaultsOnceSet() {
        // Main is set up first, because the test expects its setup to have stored the values
        // get_data returns.
        Robolectric.buildActivity(Main.class).setup();
        Real_time_Db db = new Real_time_Db(RuntimeEnvironment.getApplication());
        assertEquals("http://recipes-api.example/book_services/img/1.png", db.get_data("Img_1"));
        assertEquals("Item", db.get_data("Type_2"));
        assertEquals("2", db.get_data("Id_4"));
        // A key with no stored value gives null.
        assertNull(db.get_data("Img_5"));
    }

    @Test
    public void getSetReadsWritesCountsAndRemoves() {
        Get_Set get_set = new Get_Set(RuntimeEnvironment.getApplication());
        // An empty file gives back the default and counts zero keys.
        assertEquals("00", get_set.get_sp_string("get_set", "First_time_Launce", "00"));
        assertEquals(0, get_set.get_sp_size("get_set"));
        get_set.set_sp_string("get_set", "First_time_Launce", "01");
        get_set.set_sp_int("get_set", "count", 3);
        assertEquals("01", get_set.get_sp_string("get_set", "First_time_Launce", "00"));
        assertEquals(3, get_set.get_sp_int("get_set", "count", 0));
        // A string key and an int key together count as two entries.
        assertEquals(2, get_set.get_sp_size("get_set"));
        // Files are separate by name.
        assertEquals(0, get_set.get_sp_size("Shopping_list"));
        get_set.rem_sp_string("get_set", "count");
        // rem_sp_string also removes the int key, so the default 0 comes back.
        assertEquals(0, get_set.get_sp_int("get_set", "count", 0));
        get_set.clear_sp("get_set");
        // clear_sp empties the whole file.
        assertEquals(0, get_set.get_sp_size("get_set"));
    }
}
