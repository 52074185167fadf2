package Fragments;

import Adapters.shoping_Adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import fennozo.marathibook.R;

import java.util.ArrayList;

/**
 * Lists the ingredients checked in the recipes, one "Shopping_list" key per row.
 */
public class Shopping_List extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment manager attaches the view itself, so it is not attached to container here.
        return inflater.inflate(R.layout.fragment_shopping__list, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every resume, so ingredients checked in a recipe show on return.
        ArrayList<String> keys = new ArrayList<>(getActivity().getSharedPreferences("Shopping_list", Context.MODE_PRIVATE).getAll().keySet());
        // Looked up through the activity, which holds this fragment's view once onCreateView has
        // returned it.
        ListView lv_shopping = (ListView) getActivity().findViewById(R.id.lv_shopping);
        // A new adapter on each resume. The row order comes from getAll and is not fixed.
        lv_shopping.setAdapter(new shoping_Adapter(getActivity(), keys));
    }
}
