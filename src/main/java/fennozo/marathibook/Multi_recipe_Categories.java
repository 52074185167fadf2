/*
 * Shows the recipes of one category in a two-column grid. onCreate reads the "cat" extra, appends
 * it to the server's category path and sends a single Volley request for a JSON array. On success
 * every array element becomes one entry in each of three parallel lists (id, name, image link),
 * which are handed to main_adapter. On failure only a toast is shown and the grid stays empty.
 */
package fennozo.marathibook;

import Adapters.main_adapter;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The recipes of the category in the "cat" extra, in the same grid as the main screen.
 */
public class Multi_recipe_Categories extends AppCompatActivity {
    private RecyclerView rv_cat_recipes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_recipe__categories);

        rv_cat_recipes = (RecyclerView) findViewById(R.id.rv_cat_recipes);
        rv_cat_recipes.setLayoutManager(new GridLayoutManager(this, 2));
        // Each row's size does not depend on the adapter's contents.
        rv_cat_recipes.setHasFixedSize(true);

        String cat = getIntent().getStringExtra("cat");
        // A fresh queue is built for each onCreate and carries only this request. It is stopped in
        // whichever callback runs.
        final RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
        queue.add(new JsonArrayRequest(
                "http://recipes-api.example/book_services/cat/" + cat, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                // Stopping the queue once its one request has answered ends its dispatcher
                // threads.
                queue.stop();
                // The three lists stay index-aligned: entry i of each comes from the same JSON
                // object.
                ArrayList<String> Id = new ArrayList<>(), Re_name = new ArrayList<>(), Re_Image_link = new ArrayList<>();
                for (int i = 0; i < response.length(); i++) {
                    JSONObject recipe = response.optJSONObject(i);
                    // optString gives an empty string for a missing key instead of throwing.
                    Id.add(recipe.optString("Re_Id"));
                    Re_name.add(recipe.optString("Re_Name"));
                    Re_Image_link.add(recipe.optString("Re_Img_Link"));
                }
                // The adapter is set only after the response arrives. A click on a row opens
                // Single with that row's id, as RecipeTest checks.
                rv_cat_recipes.setAdapter(new main_adapter(Multi_recipe_Categories.this, Id, Re_name, Re_Image_link, "Main"));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                queue.stop();
                // Uses the application context because the toast may appear after this screen is
                // gone.
                Toast.makeText(getApplicationContext(), "Internet Is Required", Toast.LENGTH_LONG).show();
            }
        }));
    }
}
