/*
 * Fragment that lists the stored push notifications, newest first, and shows a placeholder layout
 * when there are none. onCreateView opens NotificationDbAdapter and counts the rows to decide
 * whether the placeholder is visible. It then loads every notification as a Notification object,
 * closes the database and binds the list to a NotificationListAdapter. The data is read once per
 * view creation, so notifications stored later appear only when the view is recreated.
 */
package com.cymetia.android.Dictionary;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import com.cymetia.android.Dictionary.Adapters.NotificationListAdapter;
import com.cymetia.android.FCM.Model.Notification;
import com.cymetia.android.R;

import java.util.ArrayList;
import java.util.List;

public class PushNotification extends Fragment {

    static Typeface font;
    ListView notificationListView;
    private NotificationDbAdapter dbHelper;
    LinearLayout textviewNoNotificationForVehicle;

    List<Notification> notificationList ;
    private SimpleCursorAdapter dataAdapter;
    private NotificationListAdapter notificationListAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.push_notification, container, false);


        // The font is loaded from the app's assets into a static field shared by every instance of
        // this fragment.
        font = Typeface.createFromAsset(getActivity().getAssets(), "fontawesome-webfont.ttf");

        notificationList = new ArrayList<>();

        // Find the ListView resource.
        notificationListView = (ListView)view.findViewById( R.id.notificationListView );

        textviewNoNotificationForVehicle = (LinearLayout)view.findViewById(R.id.textviewNoNotificationForVehicle);
        // Open the SQlite Database //

        dbHelper = new NotificationDbAdapter(view.getContext());
        dbHelper.open();

        long countNotification = dbHelper.countAllNotification();

        if(countNotification>0){
            textviewNoNotificationForVehicle.setVisibility(LinearLayout.GONE);
        }else{
            textviewNoNotificationForVehicle.setVisibility(LinearLayout.VISIBLE);

        }
        // Load the stored notifications
        notificationList = dbHelper.getAllNotification();
        // The notifications are already copied into memory, so the adapter never reads from the
        // closed database.
        dbHelper.close();

        notificationListAdapter = new NotificationListAdapter(getActivity(),notificationList);
        notificationListView.setAdapter(notificationListAdapter);

        notificationListAdapter.notifyDataSetChanged();


        return  view;
    }
}
