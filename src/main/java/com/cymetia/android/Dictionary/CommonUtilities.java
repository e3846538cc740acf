package com.cymetia.android.Dictionary;

import android.content.Context;
import android.content.Intent;

/**
 * Shared constants and a broadcast helper for messages.
 */
public final class CommonUtilities {

    /**
     * Google API project id registered to use GCM.
     */
    static final String SENDER_ID = "YOUR_GCM_SENDER_ID";
    static final String TAG = "Fleet Fox ";
    /**
     * Intent used to display a message in the screen.
     */
    static final String DISPLAY_MESSAGE_ACTION =
            "com.cymetia.android.DISPLAY_MESSAGE";
    /**
     * Key under which displayMessage puts the text. Receivers of DISPLAY_MESSAGE_ACTION must read
     * this same key.
     */
    static final String EXTRA_MESSAGE = "message";

    /**
     * Notifies UI to display a message.
     */
    static void displayMessage(Context context, String message) {
        // Broadcast by action name, so any receiver registered for DISPLAY_MESSAGE_ACTION gets the
        // message.
        Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
        intent.putExtra(EXTRA_MESSAGE, message);
        context.sendBroadcast(intent);
    }
}
