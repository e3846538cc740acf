/*
 * Keeps one interstitial ad for an activity and reloads it after each close. adMobs must run
 * first: it creates the ad, attaches the listener and starts the first load. Calling showAdds
 * before that, or before a load finishes, does nothing.
 */
package com.cymetia.android.Functions;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class FullScreenAdMobs {
    Activity activity;
    public InterstitialAd mInterstitialAd;

    public FullScreenAdMobs(Activity activity) {
        this.activity = activity;
    }

    public void adMobs() {
        mInterstitialAd = new InterstitialAd(activity);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        mInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                FullScreenAdMobs.this.requestNewInterstitial();
            }

        });
        FullScreenAdMobs.this.requestNewInterstitial();

    }

    /**
     * Uses mInterstitialAd, so adMobs must have run before this is called.
     */
    public void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }


    public void showAdds() {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded())
            mInterstitialAd.show();
    }

}
