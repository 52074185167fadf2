/*
 * Lists a recipe's ingredients, each with a check box kept in step with the "Shopping_list"
 * entries read and written through get_set. Each key is the recipe id, an underscore and the row
 * position. A box shows as checked when get_set returns a non-null value for its key. Checking
 * stores the ingredient text under that key and shows a toast, and unchecking removes the key.
 */
package Adapters;

import Custom.Get_Set;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import fennozo.marathibook.R;

import java.util.ArrayList;

public class ingre_adapter extends RecyclerView.Adapter<ingre_adapter.ingredient_RecyclerViewHolder> {
    ArrayList<String> Re_ing;
    Context context;
    private Get_Set get_set;
    String Re_id;



    /**
     * Re_id becomes the key prefix: with Re_id "12", the third ingredient uses the key "12_2".
     */
    public ingre_adapter(Context context, ArrayList<String> Re_ing,String Re_id) {
        this.Re_id=Re_id;
        this.Re_ing = Re_ing;
        this.context=context;
        get_set=new Get_Set(context);
        Log.v("list","ets");
    }
    @Override
    public ingre_adapter.ingredient_RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_ingrediants, parent, false);
                return new ingre_adapter.ingredient_RecyclerViewHolder(v);
            }

            @Override
            public void onBindViewHolder(final ingre_adapter.ingredient_RecyclerViewHolder holder, final int position) {
                // The key suffix is the position, so rebinding a row keeps its ingredient's key.
                final String key = Re_id+"_"+position;
                holder.tv_single_ing.setText(Re_ing.get(position));

        // Recycled holders carry the previous row's checked state: the old listener is dropped
        // before the box is set to this ingredient's saved state.
        holder.cb_single_ing.setOnCheckedChangeListener(null);
        // Passing null as the default makes a missing key read as unchecked.
        holder.cb_single_ing.setChecked(get_set.get_sp_string("Shopping_list",key,null) != null);
        holder.cb_single_ing.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                {
                    // The stored value is the ingredient text itself, which is what the shopping
                    // list rows later display.
                    get_set.set_sp_string("Shopping_list",key,Re_ing.get(position));
                    Toast.makeText(context, "Ingredient Add In Shopping List.", Toast.LENGTH_SHORT).show();
                }else {
                    // Removing the key, rather than storing an empty value, is what makes the next
                    // bind read the box as unchecked.
                    get_set.rem_sp_string("Shopping_list",key);
                }

            }
        });

            }

            @Override
            public int getItemCount() {
                return Re_ing.size();
            }

/**
 * Holds the ingredient label and its check box, found once when the row view is inflated.
 */
public class ingredient_RecyclerViewHolder extends RecyclerView.ViewHolder{
    TextView tv_single_ing;
    CheckBox cb_single_ing;

    public ingredient_RecyclerViewHolder(View v) {
        super(v);
        cb_single_ing = (CheckBox) v.findViewById(R.id.cb_single_ing);
        tv_single_ing = (TextView) v.findViewById(R.id.tv_single_ing);
    }
}

}
