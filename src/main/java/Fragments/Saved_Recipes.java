/*
 * Lists recipes saved for offline use, read from the "offline_recipe" preferences file, in a
 * two-column grid. The lists are created once in onViewCreated and refilled on every onResume, so
 * recipes saved or removed on other screens appear when the user returns. get_off_recipes finds
 * each recipe's id through its "_0" key, reads that recipe's fields, toggles the empty-state view
 * and hands the lists to a main_adapter in "Offline" mode.
 */
package Fragments;

import Adapters.main_adapter;

import Custom.off_re_shared_pre_man;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import fennozo.marathibook.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * A simple {@link Fragment} subclass.
 */
public class Saved_Recipes extends Fragment {
    private RecyclerView rv_off_recipes;
    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    private ArrayList<String> Id,Re_name,Re_images,Re_views;

    public Saved_Recipes() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_saved__recipes, container, false);
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
            // Created here because onResume, which always runs after this, clears and refills
            // them.
            Id = new ArrayList<String>();
            Re_name = new ArrayList<String>();
            Re_images = new ArrayList<String>();
            Re_views = new ArrayList<String>();

        // Found through the activity, so the fragment's layout must already be attached to it.
        rv_off_recipes = (RecyclerView) getActivity().findViewById(R.id.rv_off_recipes);
         layoutManager = new GridLayoutManager(getActivity(),2);
        rv_off_recipes.setLayoutManager(layoutManager);
        rv_off_recipes.setHasFixedSize(true);

    }
    @Override
    public void onResume() {
        super.onResume();
        Id.clear();
        Re_name.clear();
        Re_images.clear();
        get_off_recipes();
    }

    public void get_off_recipes(){
        // Keys take the form <id>_<n>; the loop below treats the value under each key containing
        // "_0" as the id used as that prefix.
        SharedPreferences prefs =  getActivity().getSharedPreferences("offline_recipe", Context.MODE_PRIVATE);
        Map<String,?> keys = prefs.getAll();
        Map<String,String> nameIcons = new HashMap<>();

        // Assumes six keys per saved recipe: for example 12 keys gives 2, and fewer than 6 gives
        // 0, which shows the empty-state view again.
        int saved_count = keys.size()/off_re_shared_pre_man.FIELDS;
        if(saved_count!=0){
            getActivity().findViewById(R.id.rv_no_saved).setVisibility(View.GONE);
        } else {
            getActivity().findViewById(R.id.rv_no_saved).setVisibility(View.VISIBLE);
        }
        ArrayList<String> ids = new ArrayList<String>();
        // Only keys containing "_0" add to ids, giving one id per saved recipe.
        for(Map.Entry<String,?> entry : keys.entrySet()){
            if(entry.getKey().contains("_0")) {
                Log.v("entrys", entry.getValue().toString());
                nameIcons.put(entry.getKey(), entry.getValue().toString());
                ids.add(entry.getValue().toString());
            }
            if(entry.getKey().contains("_1")) {
                Log.v("entrys", entry.getValue().toString());
                nameIcons.put(entry.getKey(), entry.getValue().toString());

            }
            if(entry.getKey().contains("_4")) {
                Log.v("entrys", entry.getValue().toString());
                nameIcons.put(entry.getKey(), entry.getValue().toString());
            }
           }

        // For each id, reads <id>_0, <id>_1 and <id>_4 as id, name and image; for example id "7"
        // reads "7_0", "7_1" and "7_4", and a missing key yields "". The order follows the map's
        // iteration, not the order in which recipes were saved.
        for(int i = 0 ;i<ids.size() ;i++){
            String id = ids.get(i);
            Id.add(prefs.getString(id+"_0",""));
            Re_name.add(prefs.getString(id+"_1",""));
            Re_images.add(prefs.getString(id+"_4",""));
            Re_views.add("0");}

        set_adapter();
    }

    /**
     * A new adapter each reload, so the grid reflects the lists just rebuilt.
     */
    private void set_adapter() {
        adapter = new   main_adapter(getActivity(),Id,Re_name,Re_images,"Offline");
        rv_off_recipes.setAdapter(adapter);

    }
}
