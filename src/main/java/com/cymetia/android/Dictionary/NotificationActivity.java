/*
 * Shows every notification returned by SQLiteHelper.getAllNotification in a ListView through
 * NotificationListAdapter, which is built once in onCreate. The logs and loge overloads forward to
 * Methods and use this class's TAG unless a tag is passed.
 */
package com.cymetia.android.Dictionary;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import com.cymetia.android.Constant.Methods;
import com.cymetia.android.Dictionary.Adapters.NotificationListAdapter;
import com.cymetia.android.FCM.Model.Notification;
import com.cymetia.android.FCM.SQLiteHelper.SQLiteHelper;
import com.cymetia.android.R;

import java.util.ArrayList;
import java.util.List;

public class NotificationActivity extends Activity {

    static Typeface font;
    ListView listViewForNotification;
    List<Notification> notificationList;
    public NotificationListAdapter notificationListAdapter;
    SQLiteHelper sqLiteHelper;
    LinearLayout textviewNoNotificationForVehicle;
    String TAG = "Notification activity : ";
    private SimpleCursorAdapter dataAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);

        listViewForNotification = (ListView) findViewById(R.id.listViewForNotification);
        // This empty list is replaced below by the database result, which the adapter then holds.
        notificationList = new ArrayList<>();

        sqLiteHelper = new SQLiteHelper(this);
        notificationList = sqLiteHelper.getAllNotification();

        // Uses the two-argument overload, so the tag here is the asterisks string rather than TAG.
        logs("*****", "onCreate: " + notificationList);

        notificationListAdapter = new NotificationListAdapter(this, notificationList);
        listViewForNotification.setAdapter(notificationListAdapter);
        notificationListAdapter.notifyDataSetChanged();

    }

    /**
     * Single-argument forms use the TAG field, and two-argument forms use the caller's tag.
     */
    public void logs(String msg) {
        Methods.logs(TAG, msg);

    }

    public void logs(String TAG, String msg) {
        Methods.logs(TAG, msg);

    }

    public void loge(String TAG, String msg) {
        Methods.loge(TAG, msg);
    }

    public void loge(String msg) {
        Methods.loge(TAG, msg);
    }
}
