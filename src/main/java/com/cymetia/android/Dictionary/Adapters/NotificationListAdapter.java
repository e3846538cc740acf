/*
 * Shows Notification objects as rows in a ListView, using the platform two-line row with the title
 * above the message. getCount treats a null list as empty. getView inflates a row only when no
 * recycled view is passed in, then fills both text views from the item at that position.
 */
package com.cymetia.android.Dictionary.Adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cymetia.android.FCM.Model.Notification;

import java.util.List;

/**
 * Lists notifications as title and message rows. A null list shows no rows.
 */
public class NotificationListAdapter extends BaseAdapter {

    private Activity activity;
    private List<Notification> notificationList;
    private LayoutInflater inflater;

    public NotificationListAdapter(Activity activity, List<Notification> notificationList) {
        this.activity = activity;
        // The caller's list is kept by reference. Changes to it show up after
        // notifyDataSetChanged.
        this.notificationList = notificationList;
    }

    @Override
    public int getCount() {
        return notificationList == null ? 0 : notificationList.size();
    }

    @Override
    public Object getItem(int position) {
        return notificationList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row's position doubles as its id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The inflater is created on the first getView and reused for later rows.
        if (inflater == null) {
            inflater = LayoutInflater.from(activity);
        }
        if (convertView == null) {
            // simple_list_item_2 provides text1 and text2. A recycled view already has both, so it
            // is only refilled.
            convertView = inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        Notification notification = notificationList.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(notification.getTitle());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(notification.getMessage());
        return convertView;
    }
}
