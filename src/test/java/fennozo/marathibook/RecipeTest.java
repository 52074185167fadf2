/*
 * Tests the recipe screens. It covers a category grid, Single loading and saving a server recipe,
 * Off_Single showing saved fields and removing a recipe, and an ingredient checkbox writing to
 * "Shopping_list". save stores a recipe directly with a 4x4 bitmap, so its "_4" image key is never
 * empty.
 */
package fennozo.marathibook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import Custom.off_re_shared_pre_man;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.ImageView;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

public class RecipeTest extends AppTest {

    private static String text(Activity activity, int id) {
        // Searches the decor view, so a view anywhere in the activity's window can be found.
        return text(activity.getWindow().getDecorView(), id);
    }

    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static void save(String id, String name, String ingredients) {
        new off_re_shared_pre_man().save_recipe(RuntimeEnvironment.getApplication(), id, name, ingredients,
                "Method of " + name, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), "http://recipes-api.example/img");
    }

    private static Off_Single offSingle(String id) {
        // Off_Single finds its saved recipe through the "Re_id" extra.
        return Robolectric.buildActivity(Off_Single.class, new Intent().putExtra("Re_id", id)).setup().get();
    }

    @Test
    public void categoryScreenListsOnlyItsRecipes() throws Exception {
        Multi_recipe_Categories screen = Robolectric.buildActivity(Multi_recipe_Categories.class,
                new Intent().putExtra("cat", "2")).setup().get();
        final RecyclerView grid = (RecyclerView) screen.findViewById(R.id.rv_cat_recipes);
        waitFor(() -> grid.getChildCount() > 0);
        // Category 2 has three recipes, and its first, Puran Poli, has id 11.
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals("Puran Poli", text(grid.getChildAt(0), R.id.tv_ly_main_title));
        grid.getChildAt(0).performClick();
        assertOpened(Single.class, "Re_id", "11");
    }

    @Test
    public void recipeScreenShowsServerRecipeAndSavesIt() throws Exception {
        final Single single = Robolectric.buildActivity(Single.class, new Intent().putExtra("Re_id", "11")).setup().get();
        final ImageView image = (ImageView) single.findViewById(R.id.iv_single_re);
        // Waits for the 64-pixel-wide server image to be loaded, since the save stores whatever
        // bitmap the view holds at that moment.
        waitFor(() -> image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 64);
        assertEquals("Puran Poli", text(single, R.id.tv_re_name));
        assertEquals("Cook dal with jaggery, stuff the dough and roll it out, then roast.", text(single, R.id.tv_method));
        // The server recipe has four ingredients.
        assertEquals(4, ((RecyclerView) single.findViewById(R.id.rv_ingredients)).getAdapter().getItemCount());

        single.findViewById(R.id.fab_save_recipe).performClick();
        SharedPreferences saved = prefs("offline_recipe");
        // Six keys means one per field, for the one recipe saved.
        assertEquals(6, saved.getAll().size());
        assertEquals("Puran Poli", saved.getString("11_1", null));
        // "_2" holds the ingredients as JSON array text, and index 1 is Jaggery.
        assertEquals("Jaggery", new JSONArray(saved.getString("11_2", null)).getString(1));
        // A loaded bitmap gives a non-empty Base64 image.
        assertTrue(saved.getString("11_4", "").length() > 0);

        final RecyclerView grid = (RecyclerView) Robolectric.buildActivity(Main.class,
                new Intent().putExtra("offline", "true")).setup().get().findViewById(R.id.rv_off_recipes);
        waitFor(() -> grid.getChildCount() == 1);
        assertEquals("Puran Poli", text(grid.getChildAt(0), R.id.tv_ly_main_title));
        Off_Single offline = offSingle("11");
        assertEquals("Puran Poli", text(offline, R.id.tv_re_name));
        // Off_Single shows the saved image as a bitmap without any request.
        assertTrue(((ImageView) offline.findViewById(R.id.iv_single_re)).getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void savedRecipeShowsItsOwnFieldsAndIsRemoved() throws Exception {
        save("1", "Kanda Poha", "[\"Poha\",\"Onion\"]");
        save("11", "Puran Poli", "[\"Chana dal\",\"Jaggery\",\"Wheat flour\"]");
        Off_Single first = offSingle("1");
        assertEquals("Kanda Poha", text(first, R.id.tv_re_name));
        assertEquals("Method of Kanda Poha", text(first, R.id.tv_method));
        // Recipe 1 shows its own two ingredients, not those of recipe 11.
        assertEquals(2, ((RecyclerView) first.findViewById(R.id.rv_ingredients)).getAdapter().getItemCount());
        // Below KitKat too the saved ingredients are read.
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is set to 18 by reflection so that Off_Single's pre-KitKat path runs. The
        // finally block restores it, so other tests run on the real level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.JELLY_BEAN_MR2);
        Off_Single eleventh;
        try {
            eleventh = offSingle("11");
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertEquals("Puran Poli", text(eleventh, R.id.tv_re_name));
        assertEquals(3, ((RecyclerView) eleventh.findViewById(R.id.rv_ingredients)).getAdapter().getItemCount());

        first.findViewById(R.id.fab_remove_recipe).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Removing recipe 1 deletes its six keys and leaves the six of recipe 11.
        waitFor(() -> prefs("offline_recipe").getAll().size() == 6);
        assertEquals("Puran Poli", prefs("offline_recipe").getString("11_1", null));
        // The screen closes once its recipe is gone.
        assertTrue(first.isFinishing());
    }

    @Test
    public void checkingIngredientAddsItToShoppingList() throws Exception {
        save("1", "Kanda Poha", "[\"Poha\",\"Onion\"]");
        final RecyclerView list = (RecyclerView) offSingle("1").findViewById(R.id.rv_ingredients);
        // Both ingredient rows must be bound before row 1 can be taken.
        waitFor(() -> list.getChildCount() == 2);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(1);
        CheckBox box = (CheckBox) row.itemView.findViewById(R.id.cb_single_ing);
        box.setChecked(true);
        // Checking Onion stores it as a value in "Shopping_list".
        assertTrue(prefs("Shopping_list").getAll().containsValue("Onion"));
        // Scrolling rebinds the row for another ingredient, then for its own one again.
        list.getAdapter().bindViewHolder(row, 0);
        // Bound to Poha, the reused checkbox shows unchecked. Rebound to Onion, it shows checked
        // again, so its state comes from the stored list and not from the view.
        assertFalse(box.isChecked());
        list.getAdapter().bindViewHolder(row, 1);
        assertTrue(box.isChecked());
        box.setChecked(false);
        // Unchecking deletes the entry, which leaves the list empty.
        assertEquals(0, prefs("Shopping_list").getAll().size());
    }
}
