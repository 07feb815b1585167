/*
 * Stand-in for the ads SDK's AdListener (the SDK is on no registry reached here): only the
 * callbacks that this project uses.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
