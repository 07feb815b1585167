package com.zaldaRix.wallpaper;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.backends.android.AndroidWallpaperListener;

/**
 * The wallpaper's libGDX game. It shows the Nebula scene and is its Resolver: the launcher's
 * latest horizontal offset, from 0 to 1, drives the parallax while the home screen pages it.
 */
public class Wallpaper extends Game implements Resolver, AndroidWallpaperListener {

    private float xOffset;

    @Override
    public void create() {
        // The game is passed twice: once as the Game that owns the screen, and once as the
        // Resolver for the offset.
        setScreen(new Nebula(this, this));
    }

    /** The game only hides its screen when it is disposed, so the scene is released here. */
    @Override
    public void dispose() {
        super.dispose();
        getScreen().dispose();
    }

    @Override
    public float getxOffset() {
        return xOffset;
    }

    @Override
    public void offsetChange(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep,
            int xPixelOffset, int yPixelOffset) {
        // Stored whatever the step is, so getxOffset always returns the latest offset.
        this.xOffset = xOffset;
        // A launcher that pages the wallpaper drives the scroll; touch swipes drive it elsewhere.
        if (xOffsetStep > 0)
            WallpaperState.getInstance().enabled = false;
    }

    @Override
    public void previewStateChange(boolean isPreview) {
    }

    @Override
    public void iconDropped(int x, int y) {
    }
}
