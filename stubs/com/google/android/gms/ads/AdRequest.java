// Stand-in for the AdMob library (com.google.android.gms.ads), which no registry here serves.
// Only the members the app calls; a request carries nothing.
package com.google.android.gms.ads;

public class AdRequest {

    AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
