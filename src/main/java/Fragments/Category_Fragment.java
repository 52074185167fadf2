/*
 * Shows a vertical list of recipe categories loaded from a web service. onViewCreated sets up the
 * RecyclerView and starts one Volley request, whose success callback hands the JSON array to
 * al_main_recipes. That method parses the array into two index-aligned lists and attaches a
 * Category_adapter. On a network error the failure is only logged and the list is left without an
 * adapter.
 */
package Fragments;

import Adapters.Category_adapter;

import Custom.SimpleDividerItemDecoration;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import fennozo.marathibook.R;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.mikepenz.itemanimators.ScaleUpAnimator;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class Category_Fragment extends Fragment {
    private RecyclerView rv_menu;
    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    private ArrayList<String> Id,Ca_name;

    public Category_Fragment() {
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


        return inflater.inflate(R.layout.fragment_category_, container, false);
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The list is found through the activity rather than the inflated view, so this depends on
        // the fragment's layout already being in the activity's view hierarchy.
        rv_menu = (RecyclerView) getActivity().findViewById(R.id.rv_categories);
        rv_menu.setItemAnimator(new ScaleUpAnimator());
         // Default vertical orientation, one category per row.
         layoutManager = new LinearLayoutManager(getActivity());
        rv_menu.setLayoutManager(layoutManager);
        rv_menu.setHasFixedSize(true);
        rv_menu.addItemDecoration(new SimpleDividerItemDecoration(getContext()));
        // The second argument picks the response handler in Volley_request; only "main_recipe" is
        // handled.
        Volley_request("http://recipes-api.example/book_services/all_cat","main_recipe");

    }

    /**
     * Builds a new request queue on every call and stops it once the request is answered;
     * for_request selects how a successful JSON array is handled, and unknown values are only
     * logged.
     */
    public void Volley_request(String url,final String for_request){
        // A fresh queue is made per call and stopped in whichever callback fires, so each queue
        // carries only this one request.
        final RequestQueue mRequestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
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
            }
        });
        // DefaultRetryPolicy(60000, 0, 1.0f) allows a single attempt that waits up to 60 seconds,
        // with zero retries, so the backoff multiplier never takes effect.
        int socketTimeout = 60000;//60 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1.0f);
        request.setRetryPolicy(policy);
        mRequestQueue.add(request);

    }

    /**
     * Rebuilds both lists from scratch on every call. An element lacking Ca_Id or Ca_Name throws
     * before either add, so it is skipped whole and the lists stay equal in length, with index i
     * naming the same category in each.
     */
    public void al_main_recipes(JSONArray response){
        Id = new ArrayList<String>();
        Ca_name = new ArrayList<String>();




        for(int i=0;i < response.length();i++){

            try {
                JSONObject jsonObject =  response.getJSONObject(i);
                String id = jsonObject.getString("Ca_Id");
                String Re_Name = jsonObject.getString("Ca_Name");
                Id.add(id);
                Ca_name.add(Re_Name);

                Log.v("cataloguee",id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // A new adapter replaces any earlier one, so a repeat response redraws the list instead of
        // appending to it.
        adapter = new   Category_adapter(getActivity(),Id,Ca_name);
        rv_menu.setAdapter(adapter);

    }



}
