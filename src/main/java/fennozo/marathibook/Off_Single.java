/*
 * Shows one recipe saved for offline use: onCreate reads the Re_id extra and wires up the toolbar,
 * ad banner and delete button, then getdata scans the "offline_recipe" preferences for that
 * recipe's keys. Each matching key fills one part of the screen: the name goes to the text view
 * and toolbar title, an ingredients JSON array goes into ing_array, the method goes to its text
 * view, and a Base64 image becomes a bitmap. The adapter is attached only after the scan, so the
 * list receives every ingredient at once. The delete button asks for confirmation, removes the
 * recipe through off_re_shared_pre_man and closes the screen.
 */
package fennozo.marathibook;

import Adapters.ingre_adapter;

import Custom.off_re_shared_pre_man;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.transition.Explode;
import android.transition.Slide;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class Off_Single extends AppCompatActivity {

    private RecyclerView rv_ingredients;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Ingredient lines taken from the saved JSON array; getdata fills it before set_adapter hands
     * it to the list.
     */
    private ArrayList<String> ing_array;
    /**
     * Re_id comes from the intent extras and the Re_ fields from saved preferences; Likes,
     * Dislikes and Like_or_not are never assigned in this class.
     */
    private String Re_id, Re_name, Re_ing, Re_method, Re_img, Likes, Dislikes, Like_or_not;
    private RecyclerView.Adapter adapter;
    private TextView tv_re_name, tv_method;
    private ImageView iv_loading;
    private ImageView iv_single_re;
    private off_re_shared_pre_man off_re_shared_pre_man;
    private CollapsingToolbarLayout collapsingToolbarLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Content transitions must be requested before setContentView, because window features
        // cannot be requested once content is added. The Slide and Explode transitions are set
        // only on Lollipop and above, where these calls exist.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setEnterTransition(new Slide());
            getWindow().setExitTransition(new Explode());

        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_off__single);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


        // The flag that lets the window draw the system bar backgrounds exists only from Lollipop
        // on, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }


        MobileAds.initialize(getApplicationContext(), "ADMOB_APP_ID_PLACEHOLDER");

        AdView mAdView = (AdView) findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("TEST_DEVICE_ID_PLACEHOLDER").build();

        mAdView.loadAd(adRequest);

        Bundle b = getIntent().getExtras();

        tv_re_name = (TextView) findViewById(R.id.tv_re_name);
        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.toolbar_layout);


        off_re_shared_pre_man = new off_re_shared_pre_man();

        if (b != null) {
            // Re_id stays null when the bundle lacks this key. It is both the key prefix used in
            // getdata and the id passed to remove_recipe.
            Re_id = (String) b.get("Re_id");
        }

        ing_array = new ArrayList<>();


        FloatingActionButton fab_remove_recipe = (FloatingActionButton) findViewById(R.id.fab_remove_recipe);
        fab_remove_recipe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(Off_Single.this, R.style.MyAlertDialogStyle)
                        .setTitle("Remove Recipe ?")
                        .setMessage("Do you really want to Delete This Recipe?")
                        .setIcon(R.drawable.delete_icon)
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Removal runs only on the positive button, and the negative
                                // button just dismisses the dialog. finish() closes the screen
                                // afterwards because the recipe it shows is gone.
                                off_re_shared_pre_man.remove_recipe(getApplicationContext(), Re_id);
                                Toast.makeText(getApplicationContext(), "Recipe Remove Successfully.", Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        })
                        .setNegativeButton(android.R.string.no, null).show();
            }
        });


        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.toolbar_layout);

        rv_ingredients = (RecyclerView) findViewById(R.id.rv_ingredients);

        layoutManager = new LinearLayoutManager(this);

        rv_ingredients.setLayoutManager(layoutManager);

        rv_ingredients.setHasFixedSize(true);

        tv_re_name = (TextView) findViewById(R.id.tv_re_name);
        tv_method = (TextView) findViewById(R.id.tv_method);
        iv_loading = (ImageView) findViewById(R.id.iv_loading);

        iv_single_re = (ImageView) findViewById(R.id.iv_single_re);


        // Re_id is null when the intent has no extras; getdata then matches keys starting
        // with "null_".
        getdata(Re_id);
    }
    /**
     * Sets the recipe name as the collapsing toolbar title. The second pair of appearance calls
     * overrides the first, so ExpandedAppBarPlus1 and CollapsedAppBarPlus1 are the styles in
     * effect.
     */
    private void setCollapsingToolbarLayoutTitle(String title) {
        collapsingToolbarLayout.setTitle(title);
        collapsingToolbarLayout.setExpandedTitleTextAppearance(R.style.ExpandedAppBar);
        collapsingToolbarLayout.setCollapsedTitleTextAppearance(R.style.CollapsedAppBar);

        collapsingToolbarLayout.setExpandedTitleTextAppearance(R.style.ExpandedAppBarPlus1);
        collapsingToolbarLayout.setCollapsedTitleTextAppearance(R.style.CollapsedAppBarPlus1);
    }

    /**
     * Matches keys against the Re_id field; the Id argument is not read. The map from getAll has
     * no set order, so fields are applied in whatever order it yields. That is why the adapter is
     * attached only after the loop ends.
     */
    private void getdata(String Id) {
        SharedPreferences prefs = getSharedPreferences("offline_recipe", Context.MODE_PRIVATE);
        Map<String, ?> keys = prefs.getAll();

        // Saved recipe fields are keyed as "<recipe id>_<field index>"
        for (Map.Entry<String, ?> entry : keys.entrySet()) {
            Log.v("what", entry.getValue().toString());

            // Matches the id as a prefix, so id "1" does not match keys of recipe "11" or "21".
            if (entry.getKey().startsWith(Re_id + "_")) {

                // Keys for field index 0 match here, but nothing is taken from them.
                if (entry.getKey().contains("_0")) {
                }
                // Example: for id "12", key "12_1" passes the prefix test and contains "_1". Its
                // value becomes the recipe name in both the text view and the toolbar title.
                if (entry.getKey().contains("_1")) {
                    Re_name = entry.getValue().toString();
                    tv_re_name.setText(Re_name);


                    setCollapsingToolbarLayoutTitle(entry.getValue().toString());
                }
                if (entry.getKey().contains("_2")) {
                    Re_ing = entry.getValue().toString();

                    try {
                        // JSONArray(String) is there on every version, so no version check.
                        JSONArray jsonArray = new JSONArray(Re_ing);
                        // Each element is cast to String, so the stored array is read as plain
                        // strings. On a parse error the exception is logged, and ing_array keeps
                        // whatever was added before the error.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            ing_array.add((String) jsonArray.get(i));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (entry.getKey().contains("_3")) {
                    Re_method = entry.getValue().toString();
                    tv_method.setText(Re_method);
                }
                if (entry.getKey().contains("_4")) {
                    // The loading placeholder is hidden only when an image entry exists; otherwise
                    // it stays visible.
                    iv_loading.setVisibility(View.GONE);
                    Re_img = entry.getValue().toString();
                    iv_single_re.setImageBitmap(base64ToBitmap(entry.getValue().toString()));
                }
            }
        }
        // Runs even when no key matched, which gives an empty ingredient list.
        set_adapter();
    }

    private void set_adapter() {
        adapter = new ingre_adapter(this, ing_array, Re_id);
        rv_ingredients.setAdapter(adapter);
    }


    /**
     * Decodes standard Base64 text into bytes and then into a Bitmap. BitmapFactory returns null
     * for bytes it cannot decode, which leaves the ImageView without an image.
     */
    private Bitmap base64ToBitmap(String b64) {
        byte[] imageAsBytes = Base64.decode(b64.getBytes(), Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retValue = true;
        switch (item.getItemId()) {

            case android.R.id.home:
                // The toolbar's up arrow acts like back and returns to the previous screen; true
                // marks the event as handled.
                onBackPressed();
                retValue = true;
                break;
            default:
                retValue = super.onOptionsItemSelected(item);
        }
        return retValue;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
