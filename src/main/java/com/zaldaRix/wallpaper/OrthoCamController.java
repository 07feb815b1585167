/*
 * Pans an orthographic camera by dragging, moving it by the world-space distance between the
 * previous and current touch points so the content follows the finger.
 */
package com.zaldaRix.wallpaper;

import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector3;

public class OrthoCamController extends InputAdapter {

	final OrthographicCamera camera;
	final Vector3 curr = new Vector3();
	/**
	 * (-1, -1, -1) means there is no previous point; since drags always store z = 0, only the
	 * reset in touchUp matches it.
	 */
	final Vector3 last = new Vector3(-1, -1, -1);
	final Vector3 delta = new Vector3();

	public OrthoCamController(OrthographicCamera camera) {
		this.camera = camera;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		camera.unproject(curr.set(screenX, screenY, 0));
		if (!(last.x == -1 && last.y == -1 && last.z == -1)) {
			camera.unproject(delta.set(last.x, last.y, 0));
			delta.sub(curr);
			camera.position.add(delta.x, delta.y, 0);
		}
		last.set(screenX, screenY, 0);
		return false;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		last.set(-1, -1, -1);
		return false;
	}
}
