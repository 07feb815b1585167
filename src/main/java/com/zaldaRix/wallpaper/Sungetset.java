/*
 * Holds one shared set of touch and offset values, reached through getInstance, which creates the
 * object on its first call. unprojectPosition overwrites the screen position with camera world
 * coordinates cut to int, so a second call converts them again.
 */
package com.zaldaRix.wallpaper;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector3;

public class Sungetset {
    float offsetDelta;

    boolean enabled;
    boolean paused=false;

    float lastX;
    float releaseX;

    // event data fields
    boolean touched;
    int screenX, screenY;

    /**
     * Starts at 0.5, the middle of the offset range.
     */
    float xOffset = .5f ;

    String label="";

    public void unprojectPosition(OrthographicCamera cam) {

        Vector3 position = new Vector3();
        position.set(screenX, screenY, 0);

        cam.unproject(position);

        screenX = (int)position.x;
        screenY = (int)position.y;

    }

    private static Sungetset instance;

    public static Sungetset getInstance()
    {
        if( instance == null )
        {
            instance = new Sungetset();
        }
        return instance;
    }
}
