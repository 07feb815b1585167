package com.zaldaRix.wallpaper;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;

/**
 * Common base of the wallpaper's screens: it keeps the game, the resolver that supplies the
 * launcher's offset, and the screen size taken when the screen is built.
 */
public abstract class Base implements Screen {

    protected Game game;
    protected Resolver resolver;
    protected int sW, sH;

    public Base(Game game, Resolver resolver) {
        this.game = game;
        this.resolver = resolver;
        // Read once at construction; nothing in this class updates sW and sH when the window is
        // resized.
        sW = Gdx.graphics.getWidth();
        sH = Gdx.graphics.getHeight();
    }

    @Override
    public void render(float delta) {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void hide() {
    }
}
