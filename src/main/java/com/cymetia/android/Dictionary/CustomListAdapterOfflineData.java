/*
 * Binds a list of DictionaryOfflineData entries to rows that show the English and Hindi words,
 * each row with an options button whose clicks go to one registered listener. getView inflates the
 * row layout only when no recycled view is given and caches its child views in a ViewHolder
 * through setTag. On every call it rebinds the text for the position. The inflater is fetched
 * lazily from the activity on the first getView call, and button clicks are dropped until
 * setCustomButtonListnerOfflineData has supplied a listener.
 */
package com.cymetia.android.Dictionary;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.cymetia.android.R;

import java.util.List;


public class CustomListAdapterOfflineData extends BaseAdapter{


    private Activity activity;
    private LayoutInflater inflater;
    /**
     * Read directly on every call, so the row count and contents follow any change to this list
     * once the adapter is notified.
     */
    private List<DictionaryOfflineData> itemsLists;
    CustomListAdapterOfflineData.customButtonListenerOfflineData customListner;
    /**
     * Holds the item bound by the most recent getView call and is overwritten for each row.
     */
    DictionaryOfflineData wordItem;
    String hindi;

    public interface customButtonListenerOfflineData {
        public void onButtonClickListner(int position, String word, boolean isOptionButton);
    }

    public void setCustomButtonListnerOfflineData(CustomListAdapterOfflineData.customButtonListenerOfflineData listener) {
        this.customListner = listener;
    }

    View.OnClickListener listenerbtn;


    public CustomListAdapterOfflineData(Activity activity, List<DictionaryOfflineData> itemsLists) {
        this.activity = activity;
        this.itemsLists = itemsLists;
    }

    @Override
    public int getCount() {
        return itemsLists.size();
    }

    @Override
    public Object getItem(int location) {
        return itemsLists.get(location);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across list changes.
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final CustomListAdapterOfflineData.ViewHolder viewHolder;
        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listviewcontent, null);
            viewHolder = new ViewHolder();
            viewHolder.wordPic = (NetworkImageView) convertView.findViewById(R.id.pic);
            viewHolder.englishWord = (TextView) convertView.findViewById(R.id.wordEnglish);
            viewHolder.hindiWord = (TextView) convertView.findViewById(R.id.wordHindi);
            viewHolder.optionsButton = (Button) convertView.findViewById(R.id.optionButtonMainList);
            convertView.setTag(viewHolder);
        } else {

            viewHolder = (CustomListAdapterOfflineData.ViewHolder) convertView.getTag();
        }

        // Captured as final so the click handler reports the string form of the item bound to this
        // position, not the item the row is later reused for.
        final String temp = getItem(position).toString();

        wordItem = itemsLists.get(position);

        viewHolder.englishWord.setText(wordItem.getwordEnglish());
        viewHolder.hindiWord.setText(wordItem.getwordHindi());

        // A new listener replaces the old one on each bind, so a recycled row never reports its
        // previous position.
        viewHolder.optionsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customListner != null) {
                    customListner.onButtonClickListner(position, temp, true);
                }
            }
        });

        return convertView;
    }

    public class ViewHolder {

    NetworkImageView wordPic;
    TextView englishWord;
    TextView hindiWord;
    Button optionsButton;


}


}
