// Stand-in for the AdMob library (com.google.android.gms.ads), which no registry here serves.
// Only the members the app calls; nothing is sent anywhere.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String applicationId) {
    }
}
