/*
 * App widget provider that shows a random word fetched from a server. Each update sends a Volley
 * GET request. Its success listener stores the word and Hindi meaning in instance fields and then
 * redraws every widget id passed to that update. Each widget gets a button that opens the word
 * details screen for that word. Failed requests are only logged, and only when logging is on, so
 * the widgets keep their old content.
 */
package com.cymetia.android.Dictionary;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.cymetia.android.Constant.ConstantVariable;
import com.cymetia.android.Dictionary.Word_Details.Worddetails;
import com.cymetia.android.R;
import com.cymetia.android.app.AppController;

import org.json.JSONException;
import org.json.JSONObject;

public class Widgets_Class extends AppWidgetProvider {
    String TAG = "Tag_Widgets";
    static String url = ConstantVariable.RANDOM_WORD_URL;
    /**
     * Filled by the response listener before updateWidgets runs, which reads it for both the label
     * and the click intent.
     */
    String word;
    String showHindiWord;

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // The widgets are updated when the Volley request answers.
        getRandomItemData(url, context, appWidgetManager, appWidgetIds);
    }

    /**
     * Gives every widget id the same word, each through its own RemoteViews and PendingIntent.
     */
    void updateWidgets(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        final int N = appWidgetIds.length;
        for (int i = 0; i < N; i++) {
            int appWidgetId = appWidgetIds[i];
            if (ConstantVariable.ShowLogs) {
            }

            Intent intent = new Intent(context, Worddetails.class);
            // The extra key "word" carries the fetched word to the details activity.
            intent.putExtra("word", word);
            // The widget's id is the request code, so each widget keeps its own PendingIntent and word.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, appWidgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widgets_layout);
            views.setOnClickPendingIntent(R.id.widgetbutton2, pendingIntent);
            views.setTextViewText(R.id.widgetwordofdaybutton, word);
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }

    /**
     * Asynchronous: the listeners capture the context, manager and ids as finals and use them only
     * when the reply arrives.
     */
    public void getRandomItemData(String url, final Context context, final AppWidgetManager appWidgetManager, final int[] appWidgetIds) {
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // getString throws if a key is missing. A missing hindiMeaning still leaves
                    // word updated, because word is assigned first, but the widgets are not.
                    word = response.getString("word");
                    showHindiWord = response.getString("hindiMeaning");
                    updateWidgets(context, appWidgetManager, appWidgetIds);
                    if (ConstantVariable.ShowLogs) {
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Nothing is redrawn on error; the widgets keep whatever they last showed.
                if (ConstantVariable.ShowLogs) {
                    VolleyLog.d(TAG, "Error: " + error.getMessage());
                }
            }
        });
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq);
    }
}
