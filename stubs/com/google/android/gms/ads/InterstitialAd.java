/*
 * Stand-in for the ads SDK's interstitial ad: ad services are not rebuilt here. It serves no ad:
 * loadAd only logs that none is served, so the listener never hears of a loaded ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    public static final String TAG = "Ads";
    private String adUnitId;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
    }

    public void loadAd(AdRequest adRequest) {
        Log.i(TAG, "stand-in: no interstitial ad served for " + adUnitId);
    }

    public void show() {
        Log.i(TAG, "stand-in: no interstitial ad to show");
    }
}
