/*
 * Stand-in for the ads SDK's AdRequest (the SDK is on no registry reached here): a request
 * carries nothing, and no ad server is reached.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    /** Answers the request: with no ad server here, the listener set at that moment hears of a network error. */
    static void load(AdListener listener) {
        if (listener != null)
            listener.onAdFailedToLoad(ERROR_CODE_NETWORK_ERROR);
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
