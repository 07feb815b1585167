/*
 * Stand-in for the Android host (the live-wallpaper engine's GL surface cannot run here): runs the
 * real Wallpaper in a portrait LWJGL3 window, with the assets read from the classpath.
 */
package com.zaldaRix.wallpaper;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

public class DesktopLauncher {

    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Nebula");
        config.setWindowedMode(480, 800);
        config.disableAudio(true);
        new Lwjgl3Application(new Wallpaper(), config);
    }
}
