/*
 * Runs the settings screen: it clears local history, favourites and notifications, and keeps a
 * server-side notification flag in step with a switch. onCreateView stores the device's ANDROID_ID
 * in the static deviceId and binds the views. It then queues a GET for the current flag, and
 * registers the switch listener that POSTs each change through userNotificationOnOff. Volley
 * delivers the GET reply later on the main thread, after the listener is in place. If the server
 * value differs from the switch, setChecked fires that listener, which posts the same value back.
 */
package com.cymetia.android.Dictionary;

import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.cymetia.android.Constant.ConstantVariable;
import com.cymetia.android.FCM.SQLiteHelper.SQLiteHelper;
import com.cymetia.android.R;
import com.cymetia.android.app.AppController;
import com.cymetia.android.app.CustomRequestVolly;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AppSetting extends Fragment {

    Switch notification;
    LinearLayout history, favorite, settingNotificationClean;
    Typeface font;
    TextView settingDeleteFavoritesIcon, settingDeleteHistoryIcon, settingDeleteNotificationIcon, settingShowNotificationIcon, settingSetNotificationIcon, settingShowHistoryIcon, settingShowFavoriteIcon;
    SqLiteHelperFavoriteDatabase dbFavorite;
    SQLiteHelperHistoryClass dbHistory;


    /**
     * Static, so every instance of this fragment shares it; it is overwritten each time a view is
     * created.
     */
    static String deviceId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_app_setting, container, false);
        // ANDROID_ID is the key for both server calls, appended to the GET URL and sent as the
        // "deviceId" POST field.
        deviceId = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);

        // The icon font is applied to all seven icon TextViews below, so their text is drawn as
        // glyphs from that font.
        font = Typeface.createFromAsset(getActivity().getAssets(), "fontawesome-webfont.ttf");
        dbFavorite = new SqLiteHelperFavoriteDatabase(view.getContext());
        dbHistory = new SQLiteHelperHistoryClass(view.getContext());

        history = (LinearLayout) view.findViewById(R.id.settingHistory);
        favorite = (LinearLayout) view.findViewById(R.id.settingFavorite);
        settingNotificationClean = (LinearLayout) view.findViewById(R.id.settingNotificationClean);
        notification = (Switch) view.findViewById(R.id.settingNotification);


        settingDeleteFavoritesIcon = (TextView) view.findViewById(R.id.settingDeleteFavoritesIcon);
        settingDeleteHistoryIcon = (TextView) view.findViewById(R.id.settingDeleteHistoryIcon);
        settingDeleteNotificationIcon = (TextView) view.findViewById(R.id.settingDeleteNotificationIcon);
        settingShowNotificationIcon = (TextView) view.findViewById(R.id.settingShowNotificationIcon);
        settingSetNotificationIcon = (TextView) view.findViewById(R.id.settingSetNotificationIcon);
        settingShowHistoryIcon = (TextView) view.findViewById(R.id.settingShowHistoryIcon);
        settingShowFavoriteIcon = (TextView) view.findViewById(R.id.settingShowFavoriteIcon);

        settingDeleteFavoritesIcon.setTypeface(font);
        settingDeleteHistoryIcon.setTypeface(font);
        settingDeleteNotificationIcon.setTypeface(font);
        settingShowNotificationIcon.setTypeface(font);
        settingSetNotificationIcon.setTypeface(font);
        settingShowHistoryIcon.setTypeface(font);
        settingShowFavoriteIcon.setTypeface(font);


        // Besides deleting the stored rows, this also empties the static list behind the history
        // screen. It then binds a fresh adapter and shows that screen's empty-list hint, so the
        // history screen reflects the deletion.
        history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dbHistory.deleteAllHistory();

                Toast.makeText(view.getContext(), "History Deleted", Toast.LENGTH_LONG).show();
                HistoryOfViewItems.historyWordList.clear();
                HistoryOfViewItems.arrayAdapter = new ArrayAdapter<String>(getView().getContext(), R.layout.history_favorite_list, R.id.textViewForListViww, HistoryOfViewItems.historyWordList);

                HistoryOfViewItems.listofWordsHistory.setAdapter(HistoryOfViewItems.arrayAdapter);
                HistoryOfViewItems.arrayAdapter.notifyDataSetChanged();
                HistoryOfViewItems.hintForHistoyrItem.setVisibility(View.VISIBLE);
            }
        });
        // Only the favourites database is cleared here; no list on screen is refreshed.
        favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dbFavorite.deleteAllFavorites();


                Toast.makeText(view.getContext(), " Favorite Deleted", Toast.LENGTH_LONG).show();

            }
        });

        // Notifications are kept in two stores and both are cleared. The adapter must be opened
        // before its delete and is closed right after, and then the second store is emptied
        // through its own helper.
        settingNotificationClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                NotificationDbAdapter dbHelper = new NotificationDbAdapter(view.getContext());
                dbHelper.open();

                dbHelper.deleteAllNotificatio();
                dbHelper.close();
                new SQLiteHelper(view.getContext()).deleteAllNotification();

                Toast.makeText(view.getContext(), " Notifications Deleted", Toast.LENGTH_LONG).show();

            }
        });

        // The request runs asynchronously, so the switch shows its layout default until the reply
        // arrives.
        userCheckNotificationOnOffStatus(deviceId);

        notification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Both branches send the switch's current state as the string "true" or "false".
                if (isChecked) {

                    userNotificationOnOff(deviceId, notification.isChecked() + "");

                } else {

                    userNotificationOnOff(deviceId, notification.isChecked() + "");

                }

            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Called on every resume, so a screen view is recorded each time the user comes back to
        // this fragment.
        AppController.getInstance().trackScreenView("Setting Page");

    }

    public void userCheckNotificationOnOffStatus(final String device) {


        // Tag used to cancel the request
        String tag_string_req = "req_notification";

        // making fresh volley request and getting json
        StringRequest strReq = new StringRequest(Request.Method.GET, ConstantVariable.GET_STATUS_NOTIFICATION_URL + device,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(final String response) {

                        try {

                            JSONObject obj = new JSONObject(response);

                            // Boolean.valueOf accepts "true" in any letter case and maps every
                            // other string, including "1" or "yes", to false. A reply without a
                            // "status" key throws JSONException, which is only printed.
                            Boolean status = Boolean.valueOf(obj.getString("status"));

                            notification.setChecked(status);

                        } catch (JSONException e) {

                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or server errors are passed to the shared handler along with the hosting
                // activity.
                CustomRequestVolly.handelVollyError(error, getActivity());
            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);


    }


    /**
     * Sends the flag as form fields "deviceId" and "status", and ignores the reply body. Both
     * server calls share the tag "req_notification".
     */
    public void userNotificationOnOff(final String deviceId, final String status) {


        // Tag used to cancel the request
        String tag_string_req = "req_notification";

        // making fresh volley request
        StringRequest strReq = new StringRequest(Request.Method.POST, ConstantVariable.CHECK_STATUS_NOTIFICATION_URL,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(final String response) {
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                CustomRequestVolly.handelVollyError(error, getActivity());

            }

        }) {
            /**
             * Passing the POST body parameters
             */
            @Override
            protected Map<String, String> getParams() {
                // Volley calls getParams when it builds the POST body, so the values captured from
                // the method arguments are the ones sent.
                Map<String, String> params = new HashMap<String, String>();
                params.put("deviceId", deviceId);
                params.put("status", status);

                return params;
            }

        };

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);


    }

}
