package com.cymetia.android.Constant;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.util.Patterns;

import com.cymetia.android.Login.LoginActivity;

/**
 * Shared helpers: logging that follows ConstantVariable.ShowLogs, the two message dialogs and the
 * input checks of the login and sign-up forms.
 */
public class Methods {

    public static void logs(String tag, String msg) {
        if (ConstantVariable.ShowLogs) {
            Log.d(tag, "" + msg);
        }
    }

    public static void loge(String tag, String msg) {
        if (ConstantVariable.ShowLogs) {
            Log.e(tag, "" + msg);
        }
    }

    /**
     * Shows the message in a plain dialog with an OK button. Nothing is shown when the activity is
     * gone or finishing.
     */
    public static void showVollyDialog(Activity activity, String msg) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(msg)
                .setPositiveButton("OK", null)
                .show();
    }

    /**
     * Shows the message with a button that opens the login screen.
     */
    public static void showLoginPromptDialog(final Activity activity, String msg) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(msg)
                .setPositiveButton("Login", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(activity, LoginActivity.class));
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    public static boolean isValidEmailID(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    /**
     * A password needs at least 6 characters.
     */
    public static boolean isValidPassword(String password) {
        return password != null && password.length() >= 6;
    }

    /**
     * A user name needs at least 3 characters, not counting outer spaces.
     */
    public static boolean isValidUserID(String userName) {
        return userName != null && userName.trim().length() >= 3;
    }
}
