/*
 * Wraps Volley requests so that each call sends a bearer token from the session preferences, skips
 * the cache and returns the raw response body as text. The static error handlers turn a failed
 * request into a dialog. A message field in a JSON error body takes priority; otherwise the
 * handler shows a fixed text chosen by the error type, or nothing when no type matches. Logging
 * goes through shared helpers under one tag.
 */
package com.cymetia.android.app;

import android.app.Activity;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.cymetia.android.Constant.Methods;
import com.cymetia.android.Login.SessionManager;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

//Volly Request -> Includes Authorization
public class CustomRequestVolly extends Request<String> {
    static String TAG = "Custom volly Req ->";

    private Response.Listener<String> listener;
    private Map<String, String> params;

    /**
     * Only spaces in the URL are encoded: "a b" becomes "a%20b", and other characters are passed
     * on unchanged.
     */
    public CustomRequestVolly(int method, String url, Response.Listener<String> reponseListener, Response.ErrorListener errorListener) {
        super(method, url.replaceAll(" ", "%20"), errorListener);
        this.listener = reponseListener;
        setShouldCache(false);
    }

    /**
     * The params map is kept by reference and handed to Volley as the form body; with the first
     * constructor it stays null, so no body params are sent.
     */
    public CustomRequestVolly(int method, String url, Map<String, String> params, Response.Listener<String> reponseListener, Response.ErrorListener errorListener) {
        super(method, url.replaceAll(" ", "%20"), errorListener);
        this.listener = reponseListener;
        this.params = params;
        setShouldCache(false);
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return params;
    }

    //This is the part where authorization is handle and token passed
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        HashMap<String, String> headers = new HashMap<String, String>();
        // The token is read with a null default, so when none is stored the header becomes "Bearer
        // null". SessionManager.pref is read directly and must already be set when the headers are
        // built.
        headers.put("Authorization", "Bearer " + SessionManager.pref.getString("token", null));
        return headers;
    }

    @Override
    protected void deliverResponse(String response) {
        listener.onResponse(response);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        Response<String> result = null;

        try {
            // The charset comes from the Content-Type header, and Volley falls back to ISO-8859-1
            // when that header names none.
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            result = Response.success(jsonString, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            // Any decoding failure becomes a ParseError, which Volley passes to the error listener
            // instead of the response listener.
            result = Response.error(new ParseError(e));
        } catch (Exception e) {
            result = Response.error(new ParseError(e));
        }
        return result;
    }


    /**
     * Shows at most one dialog per error: the server's message if there is one, otherwise a fixed
     * text for connection and timeout failures.
     */
    public static void handelVollyError(VolleyError volleyError, Activity activity) {

        String toast = null;

        NetworkResponse networkResponse = volleyError.networkResponse;
        // Errors with no HTTP response, such as a lost connection or a timeout, skip body parsing
        // and go straight to the type checks.
        if (networkResponse != null) {

            try {
                String body = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers));

                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(body);
                    logs("======^^%%^^=====" + jsonObject.toString());
                    // A message counts only if the key is present and not JSON null; for example,
                    // the body {"message":"Invalid code"} shows "Invalid code" and returns early.
                    toast = jsonObject.isNull("message") ? null : jsonObject.getString("message");

                    if (toast != null) {
                        Methods.showVollyDialog(activity, toast);
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            } catch (UnsupportedEncodingException e) {
                // Couldn't properly decode data to string
                e.printStackTrace();
            }
        }


        // When the body yields no message, only NoConnectionError and TimeoutError get a text
        // here; any other error type shows no dialog.
        if (volleyError instanceof NoConnectionError) {
            toast = "No internet connection ... Please check your connection!";
        } else if (volleyError instanceof TimeoutError) {
            toast = "Connection TimeOut !!";
        }

        if (toast != null) {
            Methods.showVollyDialog(activity, toast);

        }

    }

    /**
     * Follows the same flow as the two-argument handler, but also logs the raw error body and maps
     * more error types to fixed texts.
     */
    public static void handelVollyError(VolleyError volleyError, Activity activity, TextView tv_frgt_pass) {

        String toast = null;

        NetworkResponse networkResponse = volleyError.networkResponse;
        if (networkResponse != null) {

            try {
                String body = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers));
                logs(" getResponseError body :" + body);

                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(body);
                    toast = jsonObject.isNull("message") ? null : jsonObject.getString("message");

                    if (toast != null) {
                        Methods.showVollyDialog(activity, toast);
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            } catch (UnsupportedEncodingException e) {
                // Couldn't properly decode data to string
                e.printStackTrace();
            }
        }


        // The first matching type wins; because Volley's NoConnectionError extends NetworkError, a
        // lost connection shows the NetworkError text.
        if (volleyError instanceof NetworkError) {
            toast = "Unable to connect to Internet ... Please check your connection!";
        } else if (volleyError instanceof ServerError) {
            toast = "Something went wrong. Please try again after some time!!";
        } else if (volleyError instanceof NoConnectionError) {
            toast = "No internet connection ... Please check your connection!";
        } else if (volleyError instanceof TimeoutError) {
            toast = "Connection TimeOut !!";
        }

        if (toast != null) {
            Methods.showVollyDialog(activity, toast);
        }

    }


    /**
     * Static so that the static error handlers can log, using the shared TAG.
     */
    public static void logs(String msg) {
        Methods.logs(TAG, msg);
    }

    public void loge(String msg) {
        Methods.loge(TAG, msg);
    }
}
