package com.zaldaRix.wallpaper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * The wallpaper's settings, shared by the renderer and the settings screen. They are kept in the
 * "preferences" file under the settings screen's keys; list choices are held as their index in
 * text. The three reload flags are not saved: they ask the renderer to reload its part once.
 */
public class Config {

    public static boolean aesTest = true;
    public static String aesType = "0";
    public static String backgroundlist = "0";
    public static boolean carTest = true;
    public static String lightcolorlist = "3";

    /**
     * Not saved: the settings screen sets them and the renderer clears each one after reloading
     * its part.
     */
    public static boolean background_load, car_load, aes_load;

    private static Preferences preferences() {
        return Gdx.app.getPreferences("preferences");
    }

    /**
     * The defaults match the field initialisers, so a missing file leaves every setting as
     * declared.
     */
    public static void load() {
        Preferences prefs = preferences();
        aesTest = prefs.getBoolean("aesTest", true);
        aesType = prefs.getString("aesType", "0");
        // Two fields are stored under other names: backgroundlist as "backgroundType" and
        // lightcolorlist as "lightcolor".
        backgroundlist = prefs.getString("backgroundType", "0");
        carTest = prefs.getBoolean("carTest", true);
        lightcolorlist = prefs.getString("lightcolor", "3");
    }

    public static void save() {
        Preferences prefs = preferences();
        prefs.putBoolean("aesTest", aesTest);
        prefs.putString("aesType", aesType);
        prefs.putString("backgroundType", backgroundlist);
        prefs.putBoolean("carTest", carTest);
        prefs.putString("lightcolor", lightcolorlist);
        // libGDX writes the puts to storage only on flush.
        prefs.flush();
    }
}
