/*
 * Shows one recipe fetched from the server by the "Re_id" extra and lets the user save it for
 * offline use. onCreate wires the views and the up button, then sends one Volley request. Its
 * success callback passes the first array element to show_recipe, which stores the fields, fills
 * the title, method text and ingredient list, and starts Picasso loading the image. The save
 * button reads those same fields together with whatever bitmap the image view holds at that
 * moment, and hands them to off_re_shared_pre_man.
 */
package fennozo.marathibook;

import Adapters.ingre_adapter;

import Custom.off_re_shared_pre_man;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One recipe from the server, by the "Re_id" extra; its button saves it for offline use.
 */
public class Single extends AppCompatActivity {
    /**
     * show_recipe sets these fields and the save click reads them. All of them except Re_id stay
     * null until show_recipe has run.
     */
    private String Re_id, Re_name, Re_ing, Re_method, Re_img_link;
    /**
     * Holds the separate ingredient strings for ingre_adapter. Re_ing keeps the same list as JSON
     * text for saving.
     */
    private ArrayList<String> ing_array = new ArrayList<>();
    private TextView tv_re_name, tv_method;
    private ImageView iv_single_re;
    private RecyclerView rv_ingredients;
    private CollapsingToolbarLayout collapsingToolbarLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // The up arrow arrives as android.R.id.home in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        Re_id = getIntent().getStringExtra("Re_id");
        tv_re_name = (TextView) findViewById(R.id.tv_re_name);
        tv_method = (TextView) findViewById(R.id.tv_method);
        iv_single_re = (ImageView) findViewById(R.id.iv_single_re);
        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.toolbar_layout);
        rv_ingredients = (RecyclerView) findViewById(R.id.rv_ingredients);
        rv_ingredients.setLayoutManager(new LinearLayoutManager(this));

        findViewById(R.id.fab_save_recipe).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A bitmap is taken only when the view holds a BitmapDrawable. Otherwise null is
                // passed, and the recipe is saved with an empty image.
                Bitmap image = iv_single_re.getDrawable() instanceof BitmapDrawable
                        ? ((BitmapDrawable) iv_single_re.getDrawable()).getBitmap() : null;
                new off_re_shared_pre_man().save_recipe(getApplicationContext(), Re_id, Re_name, Re_ing, Re_method, image, Re_img_link);
                Toast.makeText(getApplicationContext(), "Recipe Saved For Offline Use.", Toast.LENGTH_SHORT).show();
            }
        });

        final RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
        queue.add(new JsonArrayRequest(
                "http://recipes-api.example/book_services/recipe/" + Re_id, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                // The queue carries only this request, so it is stopped as soon as an answer
                // comes.
                queue.stop();
                try {
                    // The server answers with an array, and only its first object is used. An
                    // empty array or a missing key throws JSONException. It is only printed, and
                    // the screen stays unfilled.
                    show_recipe(response.getJSONObject(0));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                queue.stop();
                Toast.makeText(getApplicationContext(), "Internet Is Required", Toast.LENGTH_LONG).show();
            }
        }));
    }

    private void show_recipe(JSONObject recipe) throws JSONException {
        Re_name = recipe.getString("Re_Name");
        Re_method = recipe.getString("Re_Method");
        Re_img_link = recipe.getString("Re_Img_Link");
        JSONArray ingredients = recipe.getJSONArray("Re_Ing");
        // JSONArray.toString gives the JSON text saved under the "_2" key, for example
        // ["Poha","Onion"]. Off_Single and RecipeTest read that text back.
        Re_ing = ingredients.toString();
        for (int i = 0; i < ingredients.length(); i++) {
            ing_array.add(ingredients.getString(i));
        }
        tv_re_name.setText(Re_name);
        collapsingToolbarLayout.setTitle(Re_name);
        tv_method.setText(Re_method);
        // The adapter also receives Re_id, alongside the ingredient strings.
        rv_ingredients.setAdapter(new ingre_adapter(this, ing_array, Re_id));
        // The image loaded here is the one that a save stores.
        Picasso.with(this).load(Re_img_link).into(iv_single_re);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow behaves like the back button instead of starting a new parent screen.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
