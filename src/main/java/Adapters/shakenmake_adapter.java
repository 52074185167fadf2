/*
 * Shows rows of ingredients, each with a name and a picture that Picasso loads from Ing_image. The
 * row count comes from Ing_name, and Ing_image is read at the same index, so the image list must
 * be at least as long as the name list. Binding reads only the names and images, although
 * ingredient ids are also passed in and kept.
 */
package Adapters;

import Custom.Get_Set;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fennozo.marathibook.R;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class shakenmake_adapter extends RecyclerView.Adapter<shakenmake_adapter.ingredient_RecyclerViewHolder> {
    ArrayList<String> Ing_id;
    ArrayList<String> Ing_name;
    ArrayList<String> Ing_image;
    Context context;
    Get_Set get_set;

    public shakenmake_adapter(Context context,ArrayList<String> ing_id,ArrayList<String> ing_name,ArrayList<String> ing_image) {


        this.Ing_id = ing_id;
        this.Ing_name = ing_name;
        this.Ing_image=ing_image;
        this.context=context;
        Log.v("list","ets");
        get_set=new Get_Set(context);
    }
    @Override
    public shakenmake_adapter.ingredient_RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_shake_make_ingrediants, parent, false);
        return new shakenmake_adapter.ingredient_RecyclerViewHolder(v);
    }

    @Override
    public void onBindViewHolder(shakenmake_adapter.ingredient_RecyclerViewHolder holder, final int position) {


        // resize(100,100) scales the picture to exactly 100 by 100 pixels and does not keep its
        // aspect ratio, so a 200 by 100 source is squeezed horizontally.
        Picasso.with(context).load(Ing_image.get(position)).resize(100,100).into(holder.img);
        holder.ing_name.setText(Ing_name.get(position));


    }

    @Override
    public int getItemCount() {
        return Ing_name.size();
    }


    /**
     * Finds the picture, the name label and the surrounding layout once when each row view is
     * inflated.
     */
    public class ingredient_RecyclerViewHolder extends RecyclerView.ViewHolder{
        TextView ing_name;
        ImageView img;
        RelativeLayout relative;

        public ingredient_RecyclerViewHolder(View v) {
            super(v);



                img =(ImageView)v.findViewById(R.id.ing_image);
                ing_name= (TextView)v.findViewById(R.id.ing_text);
                relative=(RelativeLayout) v.findViewById(R.id.relative) ;


        }
    }
}
