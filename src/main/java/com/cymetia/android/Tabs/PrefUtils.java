/*
 * Reads and writes integers in the app's default shared preferences, keyed by the string a
 * resource id resolves to, so callers pass string resource ids instead of literal keys. Reads fall
 * back to the given default, and writes report false, when the context or preferences are missing.
 */
package com.cymetia.android.Tabs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefUtils {
    public static int getInt(Context context, int resid, int defVal) {
        int ret = defVal;
        if (context != null){
            SharedPreferences sp = PreferenceManager
                    .getDefaultSharedPreferences(context);
            if (sp != null) {
                ret = sp.getInt(context.getString(resid), defVal);
            }
        }
        return ret;
    }

    public static boolean setInt(Context context, int resid, int val) {
        if (context == null)
            return false;

        SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(context);
        if (sp == null)
            return false;

        SharedPreferences.Editor editor = sp.edit();
        if (editor == null)
            return false;

        editor.putInt(context.getString(resid), val);
        // commit writes synchronously and returns whether the value was stored, so the caller
        // learns of a failed write directly.
        return editor.commit();
    }
}
