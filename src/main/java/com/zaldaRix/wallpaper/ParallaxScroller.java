/*
 * Turns a 0 to 1 offset into the static offsetX each frame, easing toward the target, or pins both
 * offsets while state.touched is set.
 */
package com.zaldaRix.wallpaper;

import com.badlogic.gdx.Gdx;

public class ParallaxScroller{
	public static float offsetX, offsetY;
	private static boolean smoothScroll = true;
	public WallpaperState state = WallpaperState.getInstance();
	
	// Moves offsetX a step toward the target offset each frame
	private void easeOffset(float normalizedOffset, float viewWidth) {
		// For example, with height 1920 and width 1080, an offset of 0.5 targets -420; at 60 fps
		// each frame closes 5% of the gap, stopping within 0.1.
		float finalOffsetX = -normalizedOffset * (viewWidth - Gdx.graphics.getWidth());
		if (offsetX > finalOffsetX + 0.1)
			offsetX -= (offsetX - finalOffsetX) * Gdx.graphics.getDeltaTime() * 3;
		if (offsetX < finalOffsetX - 0.1)
			offsetX += (finalOffsetX - offsetX) * Gdx.graphics.getDeltaTime() * 3;
	}

	public void updateScroll(float normalizedOffset) {
		if(!state.touched) {
			if (!smoothScroll) {
				easeOffset(0.5f, Gdx.graphics.getHeight());
			} else {
				easeOffset(normalizedOffset, Gdx.graphics.getHeight());
			}
		} else {
			offsetY = 0;
			if (state.touched)
			{
				offsetX = 0;
				offsetY  = - 100;

			}
		}
	}
}
