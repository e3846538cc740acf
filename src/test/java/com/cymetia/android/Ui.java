package com.cymetia.android;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cymetia.android.Constant.ConstantVariable;
import com.cymetia.android.Login.SessionManager;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/** Helpers for driving screens: waiting on server replies and reading what a screen shows. */
public final class Ui {

    private static final AtomicInteger USERS = new AtomicInteger();

    private Ui() {
    }

    /** Signs up a new user on the server and stores the session as the app's login does. */
    public static String logIn(Context context) throws Exception {
        String email = "user" + System.nanoTime() + "-" + USERS.incrementAndGet() + "@mail.example";
        String body = "name=New%20User&email=" + URLEncoder.encode(email, "UTF-8") + "&password=secret1&isMobileAuth=true";
        String token = new JSONObject(post(null, "/register", body)).getString("token");
        new SessionManager(context).createLoginSession("New User", email, token);
        return token;
    }

    /** Sends a form POST to the app's server, as the user with this token if any, and returns the reply body. */
    public static String post(String token, String path, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(ConstantVariable.DOMAIN + path).openConnection();
        connection.setDoOutput(true);
        if (token != null) {
            connection.setRequestProperty("Authorization", "Bearer " + token);
        }
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            in.transferTo(bytes);
            return bytes.toString("UTF-8");
        }
    }

    /** Idles the main looper (where Volley delivers) until the condition holds, for 15 s at most. */
    public static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    /** Every shown text under the view, one per line. */
    public static String visibleText(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
