/*
 * Binds recipe cards with a title and an image, and the activity string chosen at construction
 * decides both where the image comes from and which screen a tap opens. With "Main", the image is
 * a URL loaded by Picasso and a tap starts Single. With "Offline", the image is a Base64 string
 * decoded to a bitmap, and a tap starts Off_Single, on Lollipop and later with a shared-element
 * transition on the image. With any other value, only the title is set, and the image and click
 * listener stay as the reused holder had them. Both launches pass the recipe id and name as
 * "Re_id" and "Re_name".
 */
package Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import fennozo.marathibook.Off_Single;
import fennozo.marathibook.R;
import fennozo.marathibook.Single;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public  class main_adapter extends RecyclerView.Adapter<main_adapter.recipe_RecyclerViewHolder>{
    private ArrayList<String> re_name;
    private ArrayList<String> re_image;
    /**
     * id, re_name and re_image are parallel lists indexed by row position; row count comes from id.
     */
    private ArrayList<String> id;
    private Context context;
    /**
     * Only the exact strings "Main" and "Offline" lead to an image and a click listener being set.
     */
    private String activity;

    public main_adapter(Context context,ArrayList<String> Id, ArrayList<String> Re_name, ArrayList<String> Re_image,String activity) {
        this.re_name = Re_name;
        this.id=Id;
        this.re_image = Re_image;
        this.context = context;
        this.activity=activity;
        Log.v("list", "ets");
    }

    @Override
    public recipe_RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate( R.layout.layout_main, parent, false);
        return new main_adapter.recipe_RecyclerViewHolder(v);
    }



    @Override
    public void onBindViewHolder(final main_adapter.recipe_RecyclerViewHolder holder, final int position) {
        holder.tv_title.setText(re_name.get(position));
        if (activity.equals("Main"))
        {
            holder.cv_main_card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i=new Intent(context, Single.class);
                    i.putExtra("Re_id",id.get(position));
                    i.putExtra("Re_name",re_name.get(position));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                        context.startActivity(i);
                    }else {
                        // Swap without transition
                        context.startActivity(i);
                    }
                }
            });
            // fit() waits until the ImageView is measured and scales the image to its size, and
            // the placeholder shows while the load is pending.
            Picasso.with(context).load(re_image.get(position)).placeholder(R.drawable.card_background).fit().into(holder.iv_recipe);

        }else if (activity.equals("Offline"))
        {
            // Decoding runs on the main thread at every bind, because nothing keeps the decoded
            // bitmap between binds.
            holder.iv_recipe.setImageBitmap(base64ToBitmap(re_image.get(position)));
            holder.cv_main_card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i=new Intent(context, Off_Single.class);
                    i.putExtra("Re_id",id.get(position));
                    i.putExtra("Re_name",re_name.get(position));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                        // Apply activity transition
                        Pair<View, String> pair1 = Pair.create(holder.iv_recipe, "Re_Images");
                        // The cast requires context to be an Activity, because the scene
                        // transition is built from the launching activity.
                        ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity)context,pair1);
                        context.startActivity(i, optionsCompat.toBundle());
                    }else {
                        // Swap without transition
                        context.startActivity(i);
                    }
                }
            });

        }


    }



    @Override
    public int getItemCount() {
        // The row count follows id, so re_name and re_image must be at least as long as id.
        return id.size();
    }

    /**
     * Caches the title, image and card views found in the row layout.
     */
    public static class recipe_RecyclerViewHolder extends RecyclerView.ViewHolder{
        TextView tv_title;
        ImageView iv_recipe;
        CardView cv_title_card,cv_main_card;


        public recipe_RecyclerViewHolder(View v) {
            super(v);
            tv_title = (TextView) v.findViewById(R.id.tv_ly_main_title);
            iv_recipe = (ImageView) v.findViewById(R.id.iv_ly_main_re_image);
            cv_main_card=(CardView)v.findViewById(R.id.cv_ly_main_card);
            cv_title_card=(CardView)v.findViewById(R.id.cv_title_card);

        }}

    /**
     * Base64.DEFAULT accepts line breaks in the input. If the bytes are not a recognised image
     * format, decodeByteArray returns null, and setImageBitmap(null) leaves the view blank.
     */
    private Bitmap base64ToBitmap(String b64) {
        byte[] imageAsBytes = Base64.decode(b64.getBytes(),Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);
    }

}
