package com.zaldaRix.wallpaper;

import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;

/**
 * The Android live wallpaper service: it starts libGDX with the Wallpaper game.
 */
public class LiveWallpaper extends AndroidLiveWallpaperService {

    @Override
    public void onCreateApplication() {
        // Because Wallpaper implements AndroidWallpaperListener, it also gets the launcher's
        // offset changes.
        initialize(new Wallpaper());
    }
}
