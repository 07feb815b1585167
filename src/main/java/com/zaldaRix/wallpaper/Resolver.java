package com.zaldaRix.wallpaper;

/**
 * Supplies the horizontal wallpaper offset, from 0 to 1.
 */
public interface Resolver {

    float getxOffset();
}
