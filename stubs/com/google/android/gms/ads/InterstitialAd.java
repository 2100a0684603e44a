/*
 * Stand-in for the Google Mobile Ads interstitial, which cannot be had here: loading reports the
 * ad loaded at once, and a() (show) only logs that the ad was shown.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    private String adUnitId;
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Loaded at once; real loads report later.
     */
    public void loadAd(AdRequest request) {
        Log.i("InterstitialAd", "loaded " + adUnitId);
        if (listener != null) listener.a();
    }

    public void a() {
        Log.i("InterstitialAd", "shown " + adUnitId);
    }
}
