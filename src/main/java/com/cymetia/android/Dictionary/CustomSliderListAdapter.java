/*
 * Builds the rows of a drawer menu from two parallel arrays. result supplies each row's label, and
 * iconId supplies the text for its icon view, which is drawn in a FontAwesome typeface loaded from
 * assets. The row count comes from result alone, so iconId must be at least as long.
 */
package com.cymetia.android.Dictionary;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cymetia.android.R;

public class CustomSliderListAdapter extends BaseAdapter {
    String[] result;
    Context context;
    int[] iconId;
    private LayoutInflater inflater = null;

    private Activity activity;



    public CustomSliderListAdapter(MainActivity mainActivity, String[] prgmNameList, int[] prgmImages) {
        result=prgmNameList;
        context = mainActivity;

        iconId=prgmImages;
        inflater = ( LayoutInflater )context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return result.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than an element of result.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class Holder
    {
        TextView textViewSliderItemName;
        TextView textViewSliderIcon;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Holder holder=new Holder();
        View rowView;

        // A new row and Holder are built on every call and convertView is not used, so no state
        // carries between rows.
        rowView= inflater.inflate(R.layout.slider_drawer_list_layout, null);

        Typeface fonrAwesome = Typeface.createFromAsset(context.getAssets(),
                "fontawesome-webfont.ttf");
        holder.textViewSliderItemName =(TextView) rowView.findViewById(R.id.textOfMenuNameSliderDrawn);
        holder.textViewSliderIcon=(TextView)rowView.findViewById(R.id.textImageSliderDrawn);
        holder.textViewSliderIcon.setTypeface(fonrAwesome);

        holder.textViewSliderItemName.setText(result[position]);
        // setText with an int looks up a string resource, so iconId holds string resource ids, not
        // drawable ids.
        holder.textViewSliderIcon.setText(iconId[position]);



        return rowView;
    }

}
