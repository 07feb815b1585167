package com.zaldaRix.wallpaper;

import android.content.Context;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;

/**
 * Tells the user with a short toast when an ad has loaded or failed to load.
 */
public class ToastAdListener extends AdListener {

    private final Context context;

    public ToastAdListener(Context context) {
        this.context = context;
    }

    @Override
    public void onAdLoaded() {
        Toast.makeText(context, "Ad loaded", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // errorCode is shown as the ads SDK gives it, for example "Ad failed to load (error 2)".
        Toast.makeText(context, "Ad failed to load (error " + errorCode + ")", Toast.LENGTH_SHORT).show();
    }
}
