package com.zaldaRix.wallpaper;

/**
 * Supplies the horizontal wallpaper pixel offset.
 */
public interface Resolver {

    float getxPixelOffset();
}
