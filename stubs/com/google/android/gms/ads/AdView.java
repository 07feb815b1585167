/*
 * Stand-in for the ads SDK's banner view (the SDK is on no registry reached here): an empty View
 * that a layout can hold; its loads fail as AdRequest says.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    private AdListener listener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        // Here the load fails at once, on the calling thread; the ads SDK loads asynchronously.
        AdRequest.load(listener);
    }

    public void destroy() {
    }
}
