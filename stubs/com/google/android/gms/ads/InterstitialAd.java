/*
 * Stand-in for the ads SDK's InterstitialAd (the SDK is on no registry reached here): its loads
 * fail as AdRequest says, so it is never loaded and never shows.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        AdRequest.load(listener);
    }

    public boolean isLoaded() {
        // Always false here; the ads SDK returns true once an ad has loaded.
        return false;
    }

    public void show() {
    }
}
