/*
 * Keeps the wallpaper's touch, offset and pause state in one instance reached through getInstance.
 * unprojectPosition turns screenX/screenY into camera world coordinates in place and cuts them to
 * int. The public instance field can also be assigned directly.
 */
package com.zaldaRix.wallpaper;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector3;

public class WallpaperState  {
	
	
	
	int screenX,screenY;
	public boolean enabled=true;
	float lastX,releaseX,offsetDelta;
	boolean touched;
	String label="";
	
	/**
	 * Starts at 0.5, so the view is centred.
	 */
	float xOffset = .5f ;
	
	
	public void unprojectPosition(OrthographicCamera cam) {

		// converts the stored screen position into world coordinates
		
		Vector3 position = new Vector3();
		
		position.set(screenX, screenY, 0);
		
		cam.unproject(position);
		
		screenX = (int)position.x; 
		screenY = (int)position.y;

	}
	

	
	boolean paused=false;
	public static WallpaperState instance;

	public static WallpaperState getInstance()
	{
		if( instance == null )
		{
			instance = new WallpaperState();
		}
		return instance;
	}

}
