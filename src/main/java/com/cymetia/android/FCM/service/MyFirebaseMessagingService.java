/*
 * Receives Firebase data messages, turns the payload map into JSON, and reads title, message and
 * notificationType, using an empty string for any missing field. If the app is in the foreground,
 * it sends a local "pushNotification" broadcast, plays a sound and shows a tray notification.
 * Otherwise it only shows the tray notification, with the same three extras. Both branches then
 * store the message through saveMessage. onNewToken sends this device's ANDROID_ID and the new
 * token to the server through NotificationInfo. Failures are logged and not rethrown.
 */
package com.cymetia.android.FCM.service;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;

import com.cymetia.android.Constant.Methods;
import com.cymetia.android.Dictionary.MainActivity;
import com.cymetia.android.Dictionary.NotificationDbAdapter;
import com.cymetia.android.FCM.SQLiteHelper.SQLiteHelper;
import com.cymetia.android.FCM.utils.NotificationInfo;
import com.cymetia.android.FCM.utils.NotificationUtils;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles incoming FCM data messages. In the foreground it also broadcasts in-app; either way it
 * shows a tray notification that opens MainActivity and stores the message locally. A new token
 * registers this device with the server.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = MyFirebaseMessagingService.class.getSimpleName();

    private NotificationUtils notificationUtils;

    SQLiteHelper sqLiteHelper;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        loge(TAG, "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage == null)
            return;

        // Only the data map is handled, so a message whose data map is empty does nothing here.
        if (remoteMessage.getData().size() > 0) {
            loge(TAG, "Data Payload: " + remoteMessage.getData().toString());

            try {

                logs(TAG, "onMessageReceived -- "+remoteMessage.getData().toString());
                // Wrapping the string map in a JSONObject lets handleDataMessage use isNull and
                // getString; the catch keeps a malformed payload from escaping the service.
                JSONObject json = new JSONObject(remoteMessage.getData());
                handleDataMessage(json);
            } catch (Exception e) {
                loge(TAG, "Exception: " + e.getMessage());
            }
        }
        
    }

    @Override
    public void onNewToken(String token) {
        Map<String, String> params = new HashMap<>();
        // Pairs the device's ANDROID_ID with the token so the server can link this device to its
        // latest token.
        params.put("deviceId", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        params.put("token", token);
        NotificationInfo.sendUserNotificationInfo(params);
    }

    private void handleDataMessage(JSONObject json) {
        loge(TAG, "push json: " + json.toString());

        try {
            logs(TAG, "handleDataMessage --- "+json.toString());
            
            // isNull is true both for an absent key and for JSON null, so a missing field becomes
            // "" instead of throwing JSONException.
            String title = json.isNull("title") ? "" : json.getString("title");
            String message = json.isNull("message") ? "" : json.getString("message");
            String notificationType = json.isNull("notificationType") ? "" : json.getString("notificationType");
            // Whole seconds since the epoch, e.g. 12345678 ms becomes "12345".
            Long tsLong = System.currentTimeMillis() / 1000;
            String timestamp = tsLong.toString();

            loge(TAG, "title: " + title);
            loge(TAG, "message: " + message);
            loge(TAG, "notificationType: " + notificationType);

            if (!NotificationUtils.isAppIsInBackground(getApplicationContext())) {

                // app is in foreground, broadcast the push message
                Intent pushNotification = new Intent("pushNotification");
                pushNotification.putExtra("message", message);
                // Lowercased in both branches, so "News" is delivered as "news" whether the app is
                // in the foreground or not.
                pushNotification.putExtra("notificationsData", notificationType.toLowerCase());
                pushNotification.putExtra("notificationsMessage", message);

                LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);

                // play notification sound
                NotificationUtils notificationUtils = new NotificationUtils(getApplicationContext());
                notificationUtils.playNotificationSound();

                // putExtras copies the broadcast's extras, so tapping this notification opens
                // MainActivity with the same extras as the background path.
                showNotificationMessage(getApplicationContext(), title, message, timestamp, new Intent(getApplicationContext(), MainActivity.class).putExtras(pushNotification));

                saveMessage(title,message);

            } else {

                // app is in background, show the notification in notification tray
                Intent resultIntent = new Intent(getApplicationContext(), MainActivity.class);
                resultIntent.putExtra("message", message);
                resultIntent.putExtra("notificationsData", notificationType.toLowerCase());
                resultIntent.putExtra("notificationsMessage", message);


                    showNotificationMessage(getApplicationContext(), title, message, timestamp, resultIntent);

                saveMessage(title,message);

            }
        } catch (JSONException e) {
            loge(TAG, "Json Exception: " + e.getMessage());
        } catch (Exception e) {
            loge(TAG, "Exception: " + e.getMessage());
        }
    }

    /**
     * Showing notification with text only
     */
    private void showNotificationMessage(Context context, String title, String message, String timeStamp, Intent intent) {
        notificationUtils = new NotificationUtils(context);
        // NEW_TASK is needed to start an activity from the service's context, and CLEAR_TASK with
        // it replaces any existing task so MainActivity starts fresh.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The time shown in the notification is new Date().toString() taken at this moment.
        notificationUtils.showNotificationMessage(title, message,  new Date().toString(), intent);

    }

    /**
     * Showing notification with text and image
     */
    private void showNotificationMessageWithBigImage(Context context, String title, String message, String timeStamp, Intent intent, String imageUrl) {
        notificationUtils = new NotificationUtils(context);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Same flags as the text-only variant, but it passes the timeStamp argument and an image
        // URL to NotificationUtils.
        notificationUtils.showNotificationMessage(title, message, timeStamp, intent, imageUrl);
    }

    public void saveMessage(String title, String textMessage) {

        try {
            // A new helper is created on each save and kept in the field.
            sqLiteHelper = new SQLiteHelper(getApplicationContext());

            // The format gives day, abbreviated month, four-digit year and 12-hour time with an
            // AM/PM marker.
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy hh:mm a");
            String currentDateAndTime = sdf.format(new Date());

            sqLiteHelper.addNewNotification(title,textMessage,currentDateAndTime);
            // The message is written to a second store through an opened NotificationDbAdapter; if
            // the first insert throws, this one is skipped because both share one try.
            new NotificationDbAdapter(getApplicationContext()).open().insertNotificationData(title,textMessage);
        }catch (Exception e)
        {
            logs(TAG,"saveMessage - error ---"+e.getMessage());
        }
    }

    /**
     * The logging helpers delegate to Methods, and the one-argument forms use this class's TAG.
     */
    public void logs(String msg) {
        Methods.logs(TAG,msg);
    }

    public void logs(String title,String msg) {
        Methods.logs(title,msg);
    }

    public void loge(String title, String msg) {
        Methods.loge(title,msg);
    }
    public void loge(String msg) {
        Methods.loge(TAG,msg);
    }
}
