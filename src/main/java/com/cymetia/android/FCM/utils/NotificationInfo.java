/*
 * Registers the device for push notifications with the server. The caller's parameter map gets an
 * isFirebase flag, and a POST to ADD_NOTIFICATION_URL is queued on the AppController request
 * queue. The reply is only logged, and errors are ignored.
 */
package com.cymetia.android.FCM.utils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cymetia.android.Constant.ConstantVariable;
import com.cymetia.android.Constant.Methods;
import com.cymetia.android.app.AppController;
import com.cymetia.android.app.CustomRequestVolly;

import java.util.Map;

public class NotificationInfo {

    static String TAG = "Push Notification -- > ";

	public static void sendUserNotificationInfo(final Map<String, String> params) {
        String url = ConstantVariable.ADD_NOTIFICATION_URL;

        // This changes the caller's map itself, so the flag stays in it after the call.
        params.put("isFirebase", "true");

        logs(TAG,"sendUserNotificationInfo --- "+url);

        // Volley sends the map as the POST parameters.
        CustomRequestVolly customRequestVolly = new CustomRequestVolly(Request.Method.POST, url, params,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String s) {

                        logs(TAG,"onResponse ---- notificaztion "+s);

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        });


        // Queueing is asynchronous, so this method returns before the server replies.
        AppController.getInstance().addToRequestQueue(customRequestVolly, "notificationAPI");

	}

    /**
     * Both logs and loge delegate to Methods; the one-argument forms use this class's TAG.
     */
    public static void logs(String msg) {
        Methods.logs(TAG,msg);
    }

    public static void logs(String title,String msg) {
        Methods.logs(title,msg);
    }

    public static void loge(String title, String msg) {
        Methods.loge(title,msg);
    }
    public static void loge(String msg) {
        Methods.loge(TAG,msg);
    }
}
