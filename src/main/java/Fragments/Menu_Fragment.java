/*
 * Builds the home screen: a two-column grid of recipes from a web service with pull-to-refresh,
 * and an image slider driven by Remote Config. onViewCreated starts the Remote Config fetch, whose
 * completion builds the slider, then wires the grid and swipe layout and issues the first recipe
 * request. Volley_request routes a successful JSON array to al_main_recipes, which fills three
 * index-aligned lists and swaps in a main_adapter; a failure shows a toast and the offline panel.
 * Each slide carries a type and id in its bundle, which onSliderClick uses to open a category or a
 * single recipe.
 */
package Fragments;

import Adapters.main_adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import fennozo.marathibook.Multi_recipe_Categories;
import fennozo.marathibook.R;
import fennozo.marathibook.Single;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.mikepenz.itemanimators.ScaleUpAnimator;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class Menu_Fragment extends Fragment implements BaseSliderView.OnSliderClickListener,
        ViewPagerEx.OnPageChangeListener {
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView rv_menu;
    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Parallel lists filled by al_main_recipes; entry i of each describes the same recipe.
     */
    private ArrayList<String> Id,Re_name,Re_Image_link;
    /**
     * Offline panel: hidden at startup and on success, shown when a recipe request fails.
     */
    private RelativeLayout internet_relative;
    private SliderLayout mDemoSlider ;
    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    /**
     * Seconds that cached Remote Config values stay usable before fetch goes to the network;
     * passed to fetch in real_time_db.
     */
    long cacheExpiration = 3600; // 1 hour in seconds.
    /**
     * Set once slider_adapter has run; onSliderClick ignores taps until then.
     */
    private boolean slider_run = false;
    public Menu_Fragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts the Remote Config fetch first; slider_adapter runs later from its completion
        // listener and uses mDemoSlider, which is assigned further down in this method.
        real_time_db();
        rv_menu = (RecyclerView) getActivity().findViewById(R.id.rv_menu);
       rv_menu.setItemAnimator(new ScaleUpAnimator());
        // Two columns, one recipe per cell.
        layoutManager = new GridLayoutManager(getActivity(),2);
        rv_menu.setLayoutManager(layoutManager);
        rv_menu.setHasFixedSize(true);
        swipeRefreshLayout = (SwipeRefreshLayout) getActivity().findViewById(R.id.activity_main_swipe_refresh_layout);

        // Pull-to-refresh repeats the same request as the first load; the spinner is cleared on
        // success in al_main_recipes and on error in Volley_request.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
            @Override
            public void onRefresh() {


                Volley_request("http://recipes-api.example/book_services","main_recipe");
            }
        });
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // Must run after swipeRefreshLayout is assigned, because Volley_request calls setRefreshing
        // on it immediately.
        Volley_request("http://recipes-api.example/book_services","main_recipe");
          mDemoSlider = (SliderLayout) getActivity().findViewById(R.id.slider);
         // Volley_request's error path makes this panel visible again.
         internet_relative = (RelativeLayout) getActivity().findViewById(R.id.internet_relative);
        internet_relative.setVisibility(View.GONE);

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Applies settings and the bundled remote_config_defaults before fetching, so getString has
     * values to return even when the fetch fails.
     */
    public void real_time_db(){
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();
        mFirebaseRemoteConfig.setConfigSettings(configSettings);
        mFirebaseRemoteConfig.setDefaults(R.xml.remote_config_defaults);
        if (mFirebaseRemoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) {
            cacheExpiration = 0;
        }


        // cacheExpirationSeconds is set to cacheExpiration here, indicating the next fetch request
        // will use fetch data from the Remote Config service, rather than cached parameter values,
        // if cached parameter values are more than cacheExpiration seconds old.
        mFirebaseRemoteConfig.fetch(cacheExpiration)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        // Fetched values replace the active ones only on success, but
                        // slider_adapter runs either way, so after a failed fetch it reads the
                        // defaults or values activated earlier.
                        if (task.isSuccessful()) {
                            mFirebaseRemoteConfig.activateFetched();
                        }
                        slider_adapter();
                    }
                });

    }
    /**
     * Builds one slide per Img_n key, 1 to 4. Iteration follows the HashMap's key set, whose order
     * the map does not promise to be numeric.
     */
    public void slider_adapter(){
        slider_run = true;
        HashMap<String,String> file_maps = new HashMap<String, String>();
        file_maps.put("1", mFirebaseRemoteConfig.getString("Img_1"));
        file_maps.put("2", mFirebaseRemoteConfig.getString("Img_2"));
        file_maps.put("3", mFirebaseRemoteConfig.getString("Img_3"));
        file_maps.put("4",mFirebaseRemoteConfig.getString("Img_4"));

            for(String name : file_maps.keySet()){
                // Each slide shows its number as the description, loads the image from the
                // configured string, and reports clicks to onSliderClick.
                DefaultSliderView textSliderView = new DefaultSliderView(getActivity());
                textSliderView
                        .description(name)

                        .image(file_maps.get(name))
                        .setScaleType(BaseSliderView.ScaleType.Fit)
                        .setOnSliderClickListener(this);
                //add your extra information

                textSliderView.bundle(new Bundle());
                 // Pairs the slide with its own Type_n and Id_n; for example slide "3" gets Type_3
                 // as Image_type and Id_3 as Image_type_id.
                 switch (name) {
                   case  "1":        textSliderView.getBundle().putString("Image_type",mFirebaseRemoteConfig.getString("Type_1"));
                                     textSliderView.getBundle().putString("Image_type_id",mFirebaseRemoteConfig.getString("Id_1"));
                   break;
                   case "2":        textSliderView.getBundle().putString("Image_type",mFirebaseRemoteConfig.getString("Type_2"));
                                    textSliderView.getBundle().putString("Image_type_id",mFirebaseRemoteConfig.getString("Id_2"));
                       break;
                    case "3": textSliderView.getBundle().putString("Image_type",mFirebaseRemoteConfig.getString("Type_3"));
                              textSliderView.getBundle().putString("Image_type_id",mFirebaseRemoteConfig.getString("Id_3"));
                        break;
                    case   "4":       textSliderView.getBundle().putString("Image_type",mFirebaseRemoteConfig.getString("Type_4"));
                                      textSliderView.getBundle().putString("Image_type_id",mFirebaseRemoteConfig.getString("Id_4"));
                                         break;

                   }

              // The test checks only Img_1, for every slide: if Img_1 is null or blank the slider
              // is hidden and none of the four slides is added, even when Img_2 to Img_4 are set;
              // otherwise all four are added.
              if(mFirebaseRemoteConfig.getString("Img_1") == null || mFirebaseRemoteConfig.getString("Img_1").trim().isEmpty())
                mDemoSlider.setVisibility(View.GONE);
               else mDemoSlider.addSlider(textSliderView);
            }
          // Accordion page transition, indicator at bottom centre, animated descriptions, and 4000
          // ms between automatic slide changes.
          mDemoSlider.setPresetTransformer(SliderLayout.Transformer.Accordion);
          mDemoSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
          mDemoSlider.setCustomAnimation(new DescriptionAnimation());
          mDemoSlider.setDuration(4000);
          mDemoSlider.addOnPageChangeListener(this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_menu_, container, false);
    }


    /**
     * Only the "main_recipe" value of for_request is handled, sending the array to
     * al_main_recipes; other values just log the response. Each call makes its own queue and stops
     * it in whichever callback fires, so the queue serves only this request.
     */
    public void Volley_request(String url,final String for_request){
        // Shows the refresh spinner for the whole request; both paths clear it.
        swipeRefreshLayout.setRefreshing(true);
        // The application context outlives this fragment, so the error toast needs no attached
        // fragment.
        final Context context = getActivity().getApplicationContext();
        final RequestQueue mRequestQueue = Volley.newRequestQueue(context);
        JsonArrayRequest request = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                mRequestQueue.stop();
                switch (for_request){
                    case "main_recipe" :  al_main_recipes(response)  ;break;

                }

                Log.v("catalogue_list",response.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.v("erroes", String.valueOf(error));
                mRequestQueue.stop();
                Toast.makeText(context, "Internet Is Required", Toast.LENGTH_LONG).show();
                // Shows the offline panel and ends the spinner, so the user can pull to retry.
                internet_relative.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        // One attempt with a 60-second timeout and no retries, so the 1.0 backoff multiplier is
        // never applied.
        int socketTimeout = 60000;//60 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1.0f);
        request.setRetryPolicy(policy);
        mRequestQueue.add(request);

    }

    /**
     * Replaces all three lists on every call. An element missing Re_Id, Re_Name or Re_Img_Link
     * throws before any add and is skipped, which keeps the lists the same length. "Main" is the
     * mode string given to main_adapter; Saved_Recipes passes "Offline" to the same adapter.
     */
    public void al_main_recipes(JSONArray response){
        Id = new ArrayList<String>();
        Re_name = new ArrayList<String>();
        Re_Image_link = new ArrayList<String>();



        for(int i=0;i < response.length();i++){

            try {
                JSONObject jsonObject =  response.getJSONObject(i);
                String id = jsonObject.getString("Re_Id");
                String Re_Name = jsonObject.getString("Re_Name");
                String Re_img = jsonObject.getString("Re_Img_Link");
                Id.add(id);
                Re_name.add(Re_Name);
                Re_Image_link.add(Re_img);
                Log.v("cataloguee",id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        adapter = new   main_adapter(getActivity(),Id,Re_name,Re_Image_link,"Main");
        rv_menu.setAdapter(adapter);
        // Hides an offline panel left from an earlier failure and ends the spinner started in
        // Volley_request.
        internet_relative.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onStop() {
        // Stops the slider's automatic cycling when the fragment leaves the screen.
        mDemoSlider.stopAutoCycle();
        super.onStop();
    }

    /**
     * Image_type "Cat" opens Multi_recipe_Categories with the id under extra "cat"; "Item" opens
     * Single with it under "Re_id"; any other type does nothing.
     */
    @Override
    public void onSliderClick(BaseSliderView slider) {
        if(slider_run){
        if(slider.getBundle().get("Image_type").equals("Cat")){
        Intent i = new Intent(getContext(), Multi_recipe_Categories.class);
        i.putExtra("cat", slider.getBundle().get("Image_type_id").toString());
        getContext().startActivity(i);
        } else
        if(slider.getBundle().get("Image_type").equals("Item")){
            Intent i = new Intent(getContext(), Single.class);
            i.putExtra("Re_id" ,  slider.getBundle().get("Image_type_id").toString());
            getContext().startActivity(i);

        }
    }}

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Logs each page change; no other action is taken.
        Log.d("Slider Demo", "Page Changed: " + position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
