/*
 * Binds leaderboard rows, each showing rank, score and name, to a list view from a list it shares
 * with LeaderBoardUserList; that fragment fills the list and calls notifyDataSetChanged. The log
 * helpers pass messages to Methods, using TAG when no title is given.
 */
package com.cymetia.android.Games;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.cymetia.android.Constant.Methods;
import com.cymetia.android.R;

import java.util.List;

public class LeaderBoardUSerListAdopter extends BaseAdapter {
    String TAG = "Leader board user list adapter : ";
    private Activity activity;
    private LayoutInflater inflater;
    private List<LeaderBoardGEtterSetter> leaderList;

    /**
     * Keeps the caller's list reference, so items the fragment adds later appear once it notifies
     * the adapter.
     */
    public LeaderBoardUSerListAdopter(Activity activity, List<LeaderBoardGEtterSetter> leaderList) {
        this.activity = activity;
        this.leaderList = leaderList;

    }

    @Override
    public int getCount() {
        return leaderList.size();
    }

    @Override
    public Object getItem(int position) {
        return leaderList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change if the list order changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The inflater is fetched once and reused; recycled rows skip inflation but still look up
        // their three views on every call.
        if (inflater == null)
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null)
            convertView = inflater.inflate(R.layout.layout_for_leader_board_user_list, null);

        TextView leaderLBoardContentNumber = (TextView) convertView.findViewById(R.id.leaderLBoardContentNumber);
        Button leaderLBoardContentScore =(Button) convertView.findViewById(R.id.leaderLBoardContentScore);
        TextView  leaderLBoardContentUserName = (TextView) convertView.findViewById(R.id.leaderLBoardContentUserName);

        // getting leader data for the row
        LeaderBoardGEtterSetter m = leaderList.get(position);
        // String concatenation shows a null field as the text "null" instead of throwing.
        leaderLBoardContentNumber.setText(""+m.getNumber());
        leaderLBoardContentScore.setText("" + m.getScore());
        leaderLBoardContentUserName.setText(""+m.getName());
        return convertView;
    }


    public void logs(String msg) {
        Methods.logs(TAG, msg);
    }

    public void logs(String title, String msg) {
        Methods.logs(title, msg);
    }

    public void loge(String title, String msg) {
        Methods.loge(title, msg);
    }

    public void loge(String msg) {
        Methods.loge(TAG, msg);
    }

}
