// Stand-in for the AdMob library (com.google.android.gms.ads), which no registry here serves.
// Only the callback the app overrides; the stand-in never calls it.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
