/*
 * Builds two dialogs that any activity can open: a rating prompt that opens the app's store page,
 * and a course subscription prompt. The subscription dialog first checks the stored login state.
 * It then shows a progress dialog and hands its buttons and message views to courseSubscription,
 * which sends an authorized GET through the shared Volley queue. When the reply arrives, that
 * method switches the same dialog into an already-subscribed, success or failure view and may
 * store the subscription flag in the session. A plain-text share chooser and thin logging wrappers
 * over Methods complete the class.
 */
package com.cymetia.android.Functions;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.cymetia.android.Constant.ConstantVariable;
import com.cymetia.android.Constant.Methods;
import com.cymetia.android.Login.LoginActivity;
import com.cymetia.android.Login.SessionManager;
import com.cymetia.android.R;
import com.cymetia.android.app.AppController;
import com.cymetia.android.app.CustomRequestVolly;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CommonFunction {
    static Activity activity;
    final int REQ_CODE_SPEECH_INPUT = 100;
    /**
     * Tag passed to Methods by the one-argument instance logs and loge.
     */
    String TAG = "Common Function : ";

    /**
     * The parameter shadows the static field of the same name, so the listeners start the store
     * page from the activity the dialog was opened on.
     */
    public static void rateUsFunction(Activity activity) {


        // Store link built from this app's package name; it is tried before the web address
        // fallback below.
        final Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());

        final Dialog dialog = new Dialog(activity, R.style.PauseDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.rate_apps_dialog_layouts);


        Button rateYesRateIt = (Button) dialog.findViewById(R.id.rateYesButton);
        Button rateRemindMelater = (Button) dialog.findViewById(R.id.rateRemindMeLaterButton);
        TextView msg = (TextView) dialog.findViewById(R.id.rateMyAppMessageContent);
        msg.setText(ConstantVariable.msg);


        rateYesRateIt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The choice is recorded in shared static flags before the store is opened, so the
                // flags stay set even if starting the store throws.
                ConstantVariable.rateItAlready = true;
                ConstantVariable.rateItLater = false;


                if (ConstantVariable.rateItAlready == true) {
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    // When no installed app handles the market scheme, startActivity throws
                    // ActivityNotFoundException and the same package is opened through
                    // PLAY_STORE_ADDRESS instead; an exception from that second start is not
                    // caught here.
                    try {
                        activity.startActivity(goToMarket);
                    } catch (ActivityNotFoundException e) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse(ConstantVariable.PLAY_STORE_ADDRESS + activity.getPackageName())));
                    }


                    dialog.dismiss();
                } else {
                    rateYesRateIt.setClickable(false);
                }
            }


        });

        // Dismisses without touching the rating flags, so the postponement is not recorded
        // anywhere.
        rateRemindMelater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

            }
        });
        dialog.show();

    }


    /**
     * The word is passed unchanged as EXTRA_TEXT; an empty word still opens the chooser.
     */
    public static void shareFunction(String word, Activity activity) {

        Intent textShareIntent = new Intent(Intent.ACTION_SEND);
        textShareIntent.putExtra(Intent.EXTRA_TEXT, word);
        textShareIntent.setType("text/plain");

        activity.startActivity(Intent.createChooser(textShareIntent, "Share word with..."));

    }





    /**
     * Every button closes the dialog except subscribe. That button either redirects to login or
     * keeps the dialog open while the request runs and its outcome is shown.
     */
    public static void crashCourseFunction(final Activity activity) {
        activity.getSharedPreferences("userLoginData", 0);

        final SessionManager session = new SessionManager(activity);

        Uri.parse("market://details?id=" + activity.getPackageName());

        final Dialog dialog = new Dialog(activity, R.style.PauseDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.crash_course_subscription_dialog_layouts);


        // Held final because the click listener passes it on, so the response handler can hide it.
        final Button rateYesRateIt = (Button) dialog.findViewById(R.id.subscribeNow);
        Button rateRemindMelater = (Button) dialog.findViewById(R.id.RemindMeLaterButton);
        Button btn_ok = (Button) dialog.findViewById(R.id.btn_ok);
        final TextView SubscriptionMsg = (TextView) dialog.findViewById(R.id.subscribeMessageContent);

        TextView textviewConfirmMSgfailureSubscription = (TextView) dialog.findViewById(R.id.textviewConfirmMSgfailureSubscription);
        TextView textviewConfirmMSgSuccessSubscription = (TextView) dialog.findViewById(R.id.textviewConfirmMSgSuccessSubscription);
        TextView textviewConfirmMSgSubscribeAlready = (TextView) dialog.findViewById(R.id.textviewConfirmMSgSubscribeAlready);


        SubscriptionMsg.setText(ConstantVariable.SubscriptionMsg);


        rateYesRateIt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // When logged out, this closes the dialog, goes to login and finishes the calling
                // activity. The request is never sent.
                if (!session.chechStatusLogInLogout(activity) == true) {

                    Intent i = new Intent(activity, LoginActivity.class);
                    activity.startActivity(i);
                    dialog.dismiss();
                    activity.finish();


                } else {

                    // courseSubscription dismisses this progress dialog on every outcome,
                    // including a network error or an unparseable reply.
                    ProgressDialog progressDialog = new ProgressDialog(activity);
                    progressDialog.setIndeterminate(true);
                    progressDialog.setMessage("Sending data to server .. ");
                    progressDialog.show();
                    // SubscriptionMsg is passed twice, as mainMsg and as the last argument, so
                    // both parameters point at the same message view.
                    courseSubscription(activity, ConstantVariable.COURSE_SUBSCRIPTION, progressDialog, rateYesRateIt, rateRemindMelater,

                            btn_ok, SubscriptionMsg, textviewConfirmMSgSuccessSubscription,

                            textviewConfirmMSgfailureSubscription, textviewConfirmMSgSubscribeAlready, SubscriptionMsg);

                }
            }


        });

        rateRemindMelater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });

        // courseSubscription makes this button visible after any outcome, so it is the way out
        // once a result is shown.
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();


    }


    /**
     * Queues a GET to url and returns at once. The listeners run later and rewrite the visibility
     * of the views passed in, so the result appears in whatever dialog owns those views.
     */
    public static void courseSubscription(final Activity activity, String url, final ProgressDialog progressDialog, final Button subscription, final Button subscribeLater,
                                          final Button btn_ok, final TextView mainMsg, final TextView success, final TextView fail, final TextView alreadySubscribed, final TextView SubscriptionMsg) {
        final SessionManager session = new SessionManager(activity);
        String tag_string_req = "reqCourseCategory";

        StringRequest strReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                logs("course catogery Respons", "****" + response.toString());
                try {
                    JSONObject jsonObject = null;
                    jsonObject = new JSONObject(response);
                    // A missing or null message becomes "false", which matches neither branch
                    // below; for example a reply of {"status":1} ends in the failure view.
                    String responseStatus = jsonObject.isNull("message") ? "false" : jsonObject.getString("message");


                    // Only this exact text, ignoring case, selects the already-subscribed view.
                    // Otherwise a message with a word starting "success" (not "unsuccessful") stores
                    // the subscription and shows the success view; any other message, or none,
                    // shows the failure view.
                    if (responseStatus.equalsIgnoreCase("User Already Subscribed")) {
                        alreadySubscribed.setVisibility(View.VISIBLE);
                        subscribeLater.setVisibility(View.GONE);
                        subscription.setVisibility(View.GONE);
                        // This branch hides the offer text through SubscriptionMsg and the others
                        // through mainMsg; both name the same view when called from
                        // crashCourseFunction.
                        SubscriptionMsg.setVisibility(View.GONE);
                        btn_ok.setVisibility(View.VISIBLE);
                        success.setVisibility(View.GONE);
                        fail.setVisibility(View.GONE);
                        progressDialog.dismiss();
                        // Stored as "true" just as after a successful subscription.
                        session.setSubscriptrion("true");



                    } else {
                        // matches must cover the whole lowercased message, hence .* on both sides,
                        // and (?s) lets them cross line breaks. For example, "Payment
                        // Success\nThank you" becomes "payment success\nthank you" and matches,
                        // while "no subscription" does not.
                        boolean subscribed = responseStatus.toLowerCase().matches("(?s).*\\bsuccess.*");
                        // A failed reply leaves any previously stored subscription value
                        // unchanged.
                        if (subscribed) session.setSubscriptrion("true");

                        subscribeLater.setVisibility(View.GONE);
                        subscription.setVisibility(View.GONE);
                        btn_ok.setVisibility(View.VISIBLE);
                        mainMsg.setVisibility(View.GONE);
                        // Exactly one of the success and failure views ends up visible.
                        success.setVisibility(subscribed ? View.VISIBLE : View.GONE);
                        fail.setVisibility(subscribed ? View.GONE : View.VISIBLE);
                        progressDialog.dismiss();

                    }

                } catch (Exception e) {
                    // A body that is not JSON ends in the failure view, as a network error does.
                    subscribeLater.setVisibility(View.GONE);
                    subscription.setVisibility(View.GONE);
                    btn_ok.setVisibility(View.VISIBLE);
                    mainMsg.setVisibility(View.GONE);
                    fail.setVisibility(View.VISIBLE);
                    progressDialog.dismiss();
                }

            }


        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                subscribeLater.setVisibility(View.GONE);
                subscription.setVisibility(View.GONE);
                btn_ok.setVisibility(View.VISIBLE);
                mainMsg.setVisibility(View.GONE);
                success.setVisibility(View.GONE);
                fail.setVisibility(View.VISIBLE);
                progressDialog.dismiss();
                // The views are reset first, then the error is handed to
                // CustomRequestVolly.handelVollyError with the activity.
                CustomRequestVolly.handelVollyError(error, activity);

            }
        }) {


            // Reads the token from SessionManager.pref each time the request is sent and sends it
            // twice: bare under "token" and with a "Bearer " prefix under Authorization. With no
            // stored token, getString returns null, giving a null token header and the text
            // "Bearer null".
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("token",SessionManager.pref.getString("token", null));
                headers.put("Authorization","Bearer "+SessionManager.pref.getString("token", null));
                return headers;
            }
        };
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
    }

    public void logs(String msg) {
        Methods.logs(TAG, msg);
    }

    /**
     * Static form used by the response listener, which has no CommonFunction instance.
     */
    public static void logs(String title, String msg) {
        Methods.logs(title, msg);
    }

    public void loge(String title, String msg) {
        Methods.loge(title,msg);
    }

    public void loge(String msg) {
        Methods.loge(TAG,msg);
    }
}
