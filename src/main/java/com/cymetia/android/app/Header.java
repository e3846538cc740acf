package com.cymetia.android.app;

import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

/**
 * Base screen for activities that warn the user when there is no connection.
 */
public class Header extends FragmentActivity {

    public void checkConnection() {
        if (!ConnectivityReceiver.isConnected()) {
            Toast.makeText(this, "Sorry! Not connected to internet", Toast.LENGTH_SHORT).show();
        }
    }
}
