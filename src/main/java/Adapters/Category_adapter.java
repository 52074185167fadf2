/*
 * Shows one row per category name and, on a tap, opens the Multi_recipe_Categories screen with
 * that row's category id. Ca_id and Ca_name are parallel lists read at the same index, and the row
 * count comes from Ca_name, so Ca_id must hold at least as many entries.
 */
package Adapters;

import Custom.Get_Set;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import fennozo.marathibook.Multi_recipe_Categories;
import fennozo.marathibook.R;

import java.util.ArrayList;

public class Category_adapter extends RecyclerView.Adapter<Category_adapter.category_RecyclerViewHolder> {

    ArrayList<String> Ca_id;
    ArrayList<String> Ca_name;
    Context context;
    Get_Set get_set;

    public Category_adapter(Context context, ArrayList<String> Ca_id, ArrayList<String> Ca_name) {
        this.Ca_id = Ca_id;
        this.Ca_name = Ca_name;
        this.context = context;
        Log.v("list", "ets");
        get_set = new Get_Set(context);
    }

    @Override
    public category_RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_category, parent, false);
        return new Category_adapter.category_RecyclerViewHolder(v);
    }

    @Override
    public void onBindViewHolder(category_RecyclerViewHolder holder, final int position) {
        holder.ca_name.setText(Ca_name.get(position));

        // The listener captures the bind-time position, so tapping the row bound at position 2
        // sends Ca_id.get(2) under the extra "cat".
        holder.li_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(context, Multi_recipe_Categories.class);
                i.putExtra("cat", Ca_id.get(position));
                context.startActivity(i);
            }
        });

    }

    @Override
    public int getItemCount() {
        return Ca_name.size();
    }


    /**
     * Looks up the title text and the tappable container once per inflated row, so binding does no
     * view searches.
     */
    public class category_RecyclerViewHolder extends RecyclerView.ViewHolder {

        TextView ca_name;
        LinearLayout li_layout;

        public category_RecyclerViewHolder(View v) {
            super(v);
            ca_name = (TextView) v.findViewById(R.id.tv_cat_name);
            li_layout = (LinearLayout) v.findViewById(R.id.Li_layout);
        }
    }
}
