/*
 * Shows the shopping list through a BaseAdapter, one row per key, and takes each row's text from
 * the "Shopping_list" entries that ingre_adapter writes. A second group, "Shopping_status", marks
 * a row as done: any value other than the default "No" paints the row red. Tapping the card
 * toggles between storing "Yes", which turns the row red, and removing the key, which turns it
 * teal. The delete icon asks for confirmation, then removes the entry from "Shopping_list", drops
 * the key from the list and calls notifyDataSetChanged so the list redraws.
 */
package Adapters;

import Custom.Get_Set;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import fennozo.marathibook.R;

import java.util.ArrayList;

public class shoping_Adapter extends BaseAdapter {

    private Context context;
    private ArrayList<String> key;
    /**
     * The inflater is static, so all instances share it and each constructor call overwrites it.
     */
    private static LayoutInflater inflater=null;
    private Get_Set get_set;

    public shoping_Adapter(Context context, ArrayList<String> keys) {
        this.context = context;
        this.key = keys;
        inflater = (LayoutInflater) this.context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        get_set = new Get_Set(this.context);

    }

    @Override
    public int getCount() {
        return key.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the key, so callers that need the key must index
        // the key list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is not reused, so each row's
        // listeners and colours start from the layout defaults.
        final Holder holder = new Holder();
        // A one-element array lets the click listener change the flag. true means the row is not
        // yet marked, and the flag starts false when a status is already stored.
        final boolean[] active = {true};
        View rowView = inflater.inflate(R.layout.layout_shopping_list, null);
        holder.item = (TextView) rowView.findViewById(R.id.shoping_name);
        // The empty-string default makes a row blank when its key has no "Shopping_list" entry.
        holder.item.setText(get_set.get_sp_string("Shopping_list", key.get(position), ""));
        holder.icon = (ImageView) rowView.findViewById(R.id.shoping_item_icon);
        holder.shop_item_card = (CardView) rowView.findViewById(R.id.shop_item_card);
        holder.delete = (ImageView) rowView.findViewById(R.id.shoping_item__delete_icon);

        if (!(get_set.get_sp_string("Shopping_status", key.get(position), "No").equals("No"))) {
                holder.icon.setColorFilter(Color.rgb(234, 67, 53));
                holder.item.setTextColor(Color.rgb(234, 67, 53));
                active[0] = false;
            }

        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new AlertDialog.Builder(context, R.style.MyAlertDialogStyle)
                        .setMessage("Are you sure you want delete This Ingredient?")
                        .setIcon(R.drawable.delete_icon)
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                get_set.rem_sp_string("Shopping_list", key.get(position));

                                // remove(Object) drops the first element of the list that equals
                                // this key.
                                key.remove(key.get(position));
                                // notifyDataSetChanged makes the list call getCount and getView
                                // again, so rows after the removed one shift up.
                                notifyDataSetChanged();

                            }
                        })
                        .setNegativeButton(android.R.string.no, null).show();
            }

        });



        holder.shop_item_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    if (active[0])
                    {
                        // Marked rows use red, rgb(234, 67, 53), and unmarked rows use teal,
                        // rgb(14, 196, 173). Teal is set only by this toggle, so an unmarked row
                        // keeps its layout colours until it has been marked and unmarked.
                        get_set.set_sp_string("Shopping_status", key.get(position), "Yes");
                        holder.icon.setColorFilter(Color.rgb(234, 67, 53));
                        holder.item.setTextColor(Color.rgb(234, 67, 53));
                        active[0] =false;
                    }else {
                        get_set.rem_sp_string("Shopping_status", key.get(position));
                        holder.icon.setColorFilter(Color.rgb(14, 196, 173));
                        holder.item.setTextColor(Color.rgb(14, 196, 173));
                        active[0] =true;
                    }
            }
        });

        return rowView;
    }

    public class Holder
    {
        TextView item;
        ImageView icon,delete;
        CardView shop_item_card;
    }
}
