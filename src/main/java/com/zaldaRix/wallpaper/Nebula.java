/*
 * Renders a layered space wallpaper with libGDX: a black texture, a selectable rock particle
 * effect, additive nebula and star particle effects and, when Config.carTest is set, box2dLights
 * lights over a Box2D world. show builds everything in order. Each frame, render copies the
 * resolver's offset into the scroll state, and draw reloads any effect or light set that a Config
 * flag requests before drawing. Touch handlers turn horizontal swipes into a clamped offset in the
 * scroll state, and ParallaxScroller turns that offset into the static offsetX that moves the
 * light camera.
 */
package com.zaldaRix.wallpaper;

import box2dLight.DirectionalLight;
import box2dLight.Light;
import box2dLight.PointLight;
import box2dLight.RayHandler;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.World;

import java.util.Random;

public class Nebula extends Base implements InputProcessor{

    /**
     * Set by resize: cropWidth gets the screen height in landscape and the screen width otherwise,
     * and cropHeight gets the other side.
     */
    float cropWidth;
    float cropHeight;
    Box2DDebugRenderer renderer;


    /**
     * Scale factors between pixels and Box2D units at 100 pixels per unit; each is the inverse of
     * the other.
     */
    final static float WORLD_TO_BOX = 0.01f;
    final static float BOX_TO_WORLD = 100f;
    /**
     * Picks the random depth added to the batch transform in each frame of draw.
     */
    Random rn = new Random();
    /**
     * Its state is written by the touch handlers and render, and updateScroll reads it.
     */
    ParallaxScroller scroll = new ParallaxScroller();

    private SpriteBatch batch;

    ParticleEffect rock_effect;
    ParticleEffect star_effect;
    ParticleEffect nebula_effect;

    World world;
    RayHandler rayHandler;
    /**
     * Rebuilt by light_load; they stay null unless it runs with Config.carTest set.
     */
    Light c1,c2,c3,c4;

    Vector3 point = new Vector3();
    Vector2 origin = new Vector2(0, 0);
    private Random noise = new Random();
    boolean smoke_flag = false;
    Texture bg;
    /**
     * Scratch value that rock_effect_load and background_load both overwrite with their parsed
     * Config index.
     */
    int effectIndex;
    int scount = 500;
    int counter = 0;
    /**
     * Light camera viewport, one fifth of the screen size, set in show.
     */
    float lw,lh;
    /**
     * camera spans the full screen for drawing and touch unprojection; camera1 is the reduced view
     * used for the lights.
     */
    private OrthographicCamera camera,camera1;
    int lightpos;
    float position = 0;



    public Nebula(Game g,Resolver r) {
        super(g,r);
        // Registered at construction, before show, so the touch handlers below receive events from
        // the start.
        Gdx.input.setInputProcessor(this);
    }

    @Override
    public void show() {
        // Runs first because every loader below reads its indices and flags.
        Config.load();
        batch = new SpriteBatch();

        rock_effect_load();

        star_effect = new ParticleEffect();
        star_effect.load(Gdx.files.internal("layers/item.p"),
                Gdx.files.internal("layers"));
        star_effect.setPosition(Gdx.graphics.getWidth() / 2,
                Gdx.graphics.getHeight() / 2);
        // Only the first emitter's spawn area is widened to the full screen, so stars can appear
        // anywhere around the centred position.
        star_effect.getEmitters().get(0).getSpawnWidth().setHighMax(
                Gdx.graphics.getWidth());
        star_effect.getEmitters().get(0).getSpawnHeight().setHighMax(
                Gdx.graphics.getHeight());
        star_effect.start();

        background_load();

        renderer = new Box2DDebugRenderer();

        // The light camera covers a fifth of the screen, e.g. 1080×1920 gives 216×384, with its
        // origin at the lower left after setToOrtho.
        lw = Gdx.graphics.getWidth()  / 5;
        lh = Gdx.graphics.getHeight() / 5;
        camera1 = new OrthographicCamera(lw ,lh);
        camera1.position.set(lw * 0.5f, lh * 0.5f, 0f);
        camera1.setToOrtho(false, lw, lh);
        camera1.update();

        // The RayHandler below is built on this world, and draw steps it only while lights are
        // enabled.
        world = new World(new Vector2(0, -9.8f), false);

        // These static settings are applied before the RayHandler exists, together with its blur,
        // culling and dim ambient light below.
        RayHandler.setGammaCorrection(true);
        RayHandler.useDiffuseLight(true);
        rayHandler = new RayHandler(world);
        rayHandler.setBlur(true);
        rayHandler.setCulling(true);
        rayHandler.setCombinedMatrix(camera1.combined);
        rayHandler.setBlurNum(1);
        rayHandler.setAmbientLight(0.2f,0.2f,0.2f,0.1f);
        // light_load needs both rayHandler and lh, so it must come after them.
        light_load();

        bg = new Texture(  Gdx.files.internal("layers/Black.jpg"));

        resetCamera();
    }
    /**
     * Disposes any previous rock effect, then loads the one chosen by Config.aesType: indices 0 to
     * 7 pick rock1 to rock8, and any other number, negatives included, picks rock9. A non-numeric
     * value makes Integer.valueOf throw.
     */
    private void rock_effect_load(){
        if (rock_effect != null) {
            rock_effect.dispose();
            rock_effect = null;
        }
        effectIndex = Integer.valueOf(Config.aesType);

        rock_effect = new ParticleEffect();

        if (effectIndex == 0) {

            rock_effect.load(Gdx.files.internal("layers/rock1.p"),
                    Gdx.files.internal("planet"));
        } else if (effectIndex == 1) {

            rock_effect.load(Gdx.files.internal("layers/rock2.p"),
                    Gdx.files.internal("planet"));
        } else if (effectIndex == 2) {

            rock_effect.load(Gdx.files.internal("layers/rock3.p"),
                    Gdx.files.internal("planet"));
        } else if (effectIndex == 3) {

            rock_effect.load(Gdx.files.internal("layers/rock4.p"),
                    Gdx.files.internal("planet"));
        }
        else if (effectIndex == 4) {

            rock_effect.load(Gdx.files.internal("layers/rock5.p"),
                    Gdx.files.internal("planet"));
        }
        else if (effectIndex == 5) {

            rock_effect.load(Gdx.files.internal("layers/rock6.p"),
                    Gdx.files.internal("planet"));
        }
        else if (effectIndex == 6) {

            rock_effect.load(Gdx.files.internal("layers/rock7.p"),
                    Gdx.files.internal("planet"));
        }
        else if (effectIndex == 7) {

            rock_effect.load(Gdx.files.internal("layers/rock8.p"),
                    Gdx.files.internal("planet"));
        }
        else{

            rock_effect.load(Gdx.files.internal("layers/rock9.p"),
                    Gdx.files.internal("planet"));
        }

        // The effect is centred on the screen, its first emitter's spawn area is stretched to the
        // full screen, and it is restarted.
        rock_effect.setPosition(Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() / 2);
        rock_effect.getEmitters().get(0).getSpawnWidth().setHighMax(Gdx.graphics.getWidth());
        rock_effect.getEmitters().get(0).getSpawnHeight().setHighMax(Gdx.graphics.getHeight());
        rock_effect.start();
    }
    /**
     * Maps screen pixels to a frame centred on the screen at a tenth of the scale, with y pointing
     * up. For example, on 1080×1920 the point (540, 960) maps to (0, 0) and (0, 0) maps to (-54,
     * 96).
     */
    public Vector2 gdxCoordinateToBox2D(float x, float y){
        return new Vector2(x / 10f - Gdx.graphics.getWidth()  / 20f,
                           Gdx.graphics.getHeight() / 20f - y / 10f);
    }
    /**
     * Removes the four current lights from the ray handler. Only when Config.carTest is set does
     * it rebuild them from Config.lightcolorlist: 0 red, 1 green, 2 blue, and any other number a
     * blue, green, red and white mix. With carTest off, all four stay null after removal.
     */
    public void light_load(){

        if(c1 != null){
            c1.remove();
            c1 = null;
        }
        if(c2 != null){
            c2.remove();
            c2 = null;
        }
        if(c3 != null){
            c3.remove();
            c3 = null;
        }
        if(c4 != null){
            c4.remove();
            c4 = null;
        }
        if(Config.carTest){
            if(Integer.valueOf(Config.lightcolorlist) == 0){
                // The point lights use 120 rays and distance 1000 at the left edge, top (y = lh)
                // and bottom; the directional lights use 200 rays pointing at 180 and 270 degrees.
                c1 = new PointLight(rayHandler,120, Color.RED, 1000, 0, lh);
                c2 = new PointLight(rayHandler,120, Color.RED, 1000, 0, 0);
                c3 = new DirectionalLight(rayHandler,200, Color.RED, 180);
                c4 = new DirectionalLight(rayHandler,200, Color.RED, 270);

                c1.setPosition(0, lh);
                c2.setPosition(0, 0);
                c3.setPosition(lh, lh);
                c4.setPosition(lh, 0);

            } else if(Integer.valueOf(Config.lightcolorlist) == 1){
                c1 = new PointLight(rayHandler,120, Color.GREEN, 1000, 0, lh);
                c2 = new PointLight(rayHandler,120, Color.GREEN, 1000, 0, 0);
                c3 = new DirectionalLight(rayHandler,200, Color.GREEN, 180);
                c4 = new DirectionalLight(rayHandler,200, Color.GREEN, 270);

                c1.setPosition(0, lh);
                c2.setPosition(0, 0);
                c3.setPosition(lh, lh);
                c4.setPosition(lh, 0);

            } else if(Integer.valueOf(Config.lightcolorlist) == 2){
                c1 = new PointLight(rayHandler,120, Color.BLUE, 1000, 0, lh);
                c2 = new PointLight(rayHandler,120, Color.BLUE, 1000, 0, 0);
                c3 = new DirectionalLight(rayHandler,200, Color.BLUE, 180);
                c4 = new DirectionalLight(rayHandler,200, Color.BLUE, 270);

                c1.setPosition(0, lh);
                c2.setPosition(0, 0);
                c3.setPosition(lh, lh);
                c4.setPosition(lh, 0);

            } else{
                c1 = new PointLight(rayHandler,120, Color.BLUE, 1000, 0, lh);
                c2 = new PointLight(rayHandler,120, Color.GREEN, 1000, 0, 0);
                c3 = new DirectionalLight(rayHandler,200, Color.RED, 180);
                c4 = new DirectionalLight(rayHandler,200, Color.WHITE, 270);

                c1.setPosition(0, lh);
                c2.setPosition(0, 0);
                c3.setPosition(lh, lh);
                c4.setPosition(lh, 0);

            }

        }
    }
    /**
     * Disposes the old nebula effect and loads the file that Config.backgroundlist picks from a
     * fixed table for indices 0 to 15; any other number picks galaxy17, and a non-numeric value
     * throws.
     */
    public void background_load(){
        if (nebula_effect != null) {
            nebula_effect.dispose();
            nebula_effect = null;
        }
        effectIndex = Integer.valueOf(Config.backgroundlist);

        nebula_effect = new ParticleEffect();

        if (effectIndex == 0) {
            nebula_effect.load(Gdx.files.internal("data/galaxy1.p"),
                    Gdx.files.internal("data"));
        } else if (effectIndex == 1) {
            nebula_effect.load(Gdx.files.internal("data/galaxy11.p"),
                    Gdx.files.internal("data"));
        } else if(effectIndex == 2) {
            nebula_effect.load(Gdx.files.internal("data/galaxy12.p"),
                    Gdx.files.internal("data"));
        } else if (effectIndex == 3) {
            nebula_effect.load(Gdx.files.internal("data/galaxy14.p"),
                    Gdx.files.internal("data"));
        } else if (effectIndex == 4){
            nebula_effect.load(Gdx.files.internal("data/galaxy5.p"),
                    Gdx.files.internal("data"));
        } else if (effectIndex == 5){
            nebula_effect.load(Gdx.files.internal("data/galaxy6.p"),
                    Gdx.files.internal("data"));
        } else if (effectIndex == 6){
            nebula_effect.load(Gdx.files.internal("data/galaxy7.p"),
                    Gdx.files.internal("data"));
        } else if (effectIndex == 7){
            nebula_effect.load(Gdx.files.internal("data/galaxy8.p"),
                    Gdx.files.internal("data"));
        } else if (effectIndex == 8){
            nebula_effect.load(Gdx.files.internal("data/galaxy9.p"),
                    Gdx.files.internal("data"));
        } else if (effectIndex == 9){
            nebula_effect.load(Gdx.files.internal("data/galaxy10.p"),
                    Gdx.files.internal("data"));
        } else if (effectIndex == 10){
            nebula_effect.load(Gdx.files.internal("data/galaxy11.p"),
                    Gdx.files.internal("data"));
        } else if (effectIndex == 11){
            nebula_effect.load(Gdx.files.internal("data/galaxy12.p"),
                    Gdx.files.internal("data"));
        } else if (effectIndex == 12){
            nebula_effect.load(Gdx.files.internal("data/galaxy13.p"),
                    Gdx.files.internal("data"));
        } else if (effectIndex == 13){
            nebula_effect.load(Gdx.files.internal("data/galaxy14.p"),
                    Gdx.files.internal("data"));
        } else if (effectIndex == 14){
            nebula_effect.load(Gdx.files.internal("data/galaxy15.p"),
                    Gdx.files.internal("data"));
        } else if (effectIndex == 15){
            nebula_effect.load(Gdx.files.internal("data/galaxy16.p"),
                    Gdx.files.internal("data"));
        } else{
            nebula_effect.load(Gdx.files.internal("data/galaxy17.p"),
                    Gdx.files.internal("data"));
        }

        nebula_effect.setPosition(Gdx.graphics.getWidth() / 2,
                Gdx.graphics.getHeight() / 2);
        nebula_effect.getEmitters().get(0).getSpawnWidth().setHighMax(
                Gdx.graphics.getWidth());
        nebula_effect.getEmitters().get(0).getSpawnHeight().setHighMax(
                Gdx.graphics.getHeight());
        // Besides the spawn area, the upper bound of the first emitter's x and y scale is raised
        // to the screen width and height.
        nebula_effect.getEmitters().get(0).getXScale().setHigh(
                Gdx.graphics.getWidth());
        nebula_effect.getEmitters().get(0).getYScale().setHigh(
                Gdx.graphics.getHeight());
        nebula_effect.start();

    }
    /**
     * Releases the batch, the effects, the texture, the ray handler with its lights, the world and
     * the debug renderer.
     */
    @Override
    public void dispose() {
        // Every resource here is created in show, so this assumes show has already run.
        batch.dispose();
        rock_effect.dispose();
        star_effect.dispose();
        nebula_effect.dispose();
        bg.dispose();
        rayHandler.dispose();
        world.dispose();
        renderer.dispose();
        // Leaves the scroll state unpaused after this screen's resources are released.
        scroll.state.paused = false;
    }

    @Override
    public void resize(int width, int height) {

        // Sizes come from Gdx.graphics rather than the arguments. Landscape sets touched, which
        // makes ParallaxScroller pin offsetX to 0 and offsetY to -100; portrait lets the offset
        // ease toward its target.
        if (width > height) {
            cropWidth = Gdx.graphics.getHeight();
            cropHeight = Gdx.graphics.getWidth();
            scroll.state.touched = true;
        } else {
            cropWidth = Gdx.graphics.getWidth();
            cropHeight = Gdx.graphics.getHeight();
            scroll.state.touched = false;
        }
        // sW and sH feed resetCamera and the swipe scaling in touchUp.
        this.sW = width;
        this.sH = height;
        resetCamera();
    }

    @Override
    public void render(float delta) {
        // While scrolling is not enabled, the resolver's offset drives the parallax each
        // frame and overrides any value set by touchUp.
        if(!scroll.state.enabled)
            scroll.state.xOffset = resolver.getxOffset();
        draw(delta);
    }

    private void draw(float delta) {
        super.render(delta);

        // Clears colour and depth before anything is drawn.
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
        Gdx.gl.glEnable(GL20.GL_TEXTURE_2D);

        camera.update();
        batch.setProjectionMatrix(camera.combined);

        // Reload requests are polled once per frame; each set flag runs its loader and is then
        // cleared, so one request causes exactly one reload.
        if(Config.background_load){
            background_load();
            Config.background_load = false;
        }
        if(Config.car_load){
            light_load();
            Config.car_load = false;
        }
        if(Config.aes_load){
            rock_effect_load();
            Config.aes_load = false;
        }
        // Clears to opaque black again before the batch pass.
        GL20 gl = Gdx.graphics.getGL20();
        gl.glClearColor(0, 0, 0, 1);
        gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        batch.begin();
        batch.disableBlending();
        // The background is drawn opaque, without blending, as a square whose side is the screen
        // height, from the lower-left corner.
        batch.draw(bg, 0, 0, Gdx.graphics.getHeight(), Gdx.graphics.getHeight());
        // Each frame the batch transform gets a random z translation from 0 to 99; it is reset to
        // identity after the particles.
        batch.getTransformMatrix().idt().translate	 (0, 0, rn.nextInt(100));
        batch.enableBlending();

        // draw(batch, delta) also advances the effect, so the rock effect stays loaded but does
        // not advance while Config.aesTest is off.
        if(Config.aesTest){
            rock_effect.draw(batch, delta);
        }
        // Additive blending (source alpha, one) makes overlapping nebula and star particles
        // brighten; the standard alpha blend is restored right after.
        batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
        nebula_effect.draw(batch, delta);
        star_effect.draw(batch, delta);
        batch.setBlendFunction (GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        batch.getTransformMatrix().idt();
        batch.disableBlending();
        batch.end();

        if(Config.carTest){
            renderer.render(world, camera1.combined);
            // The light camera follows the parallax: x is a tenth of the screen width minus
            // offsetX/5.5. For example, width 1080 and offsetX -275 give 108 + 50 = 158, while y
            // stays at a tenth of the height.
            camera1.position.set(Gdx.graphics.getWidth() * 0.1f - ParallaxScroller.offsetX / 5.5f  ,Gdx.graphics.getHeight() * 0.1f, 0);
            Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
            camera1.update();
            // Refreshed after camera1.update so the lights use this frame's view rather than the
            // previous one.
            rayHandler.setCombinedMatrix(camera1.combined);
            rayHandler.updateAndRender();
            // A fixed 1/60 s step with 6 velocity and 2 position iterations, independent of delta.
            world.step(1/60f, 6, 2);
        }

        batch.begin();
        // updateScroll eases the static ParallaxScroller.offsetX toward xOffset, and the light
        // camera reads that value on the next frame.
        scroll.updateScroll(scroll.state.xOffset);
        batch.end();
    }

    /**
     * Rebuilds the full-screen camera from sW and sH with (0, 0) at the lower-left corner; the
     * touch handlers unproject with it.
     */
    private void resetCamera() {

        camera = new OrthographicCamera(sW, sH);
        camera.setToOrtho(false, sW, sH);
        camera.position.set(sW / 2f, sH / 2f, 0);
    }

    @Override
    public boolean touchDown(int x, int y, int p, int button) {
        point.set(x, y, 0);
        // point receives the world position of the press.
        camera.unproject(point);
        scroll.state.screenX = x;
        scroll.state.screenY = y;
        scroll.state.unprojectPosition(camera);
        scroll.state.label = "down";
        // Marks where the press started; since touchDragged never updates lastX, touchUp measures
        // the whole gesture from here.
        scroll.state.lastX = x;
        // Returns false, so the event counts as not handled.
        return false;
    }

    @Override
    public boolean touchUp(int x, int y, int p, int button) {
        scroll.state.screenX = x;
        scroll.state.screenY = y;
        scroll.state.unprojectPosition(camera);
        scroll.state.label = "up";
        scroll.state.releaseX = x;
        // Press x minus release x, divided by the screen width and then by 3, so a swipe to the
        // left raises the offset and a swipe to the right lowers it.
        scroll.state.offsetDelta = (scroll.state.lastX - scroll.state.releaseX)/sW/3;
        scroll.state.lastX = scroll.state.releaseX;
        // Clamped to the range 0 to 1; render overwrites it from the resolver whenever scrolling
        // is not enabled.
        scroll.state.xOffset = Math.max(Math.min(scroll.state.xOffset +
                scroll.state.offsetDelta,1),0);
        return false;
    }

    @Override
    public boolean touchDragged(int x, int y, int p) {
        // While dragging, only the position and label change; the offset moves on release.
        scroll.state.screenX = x;
        scroll.state.screenY = y;
        scroll.state.unprojectPosition(camera);
        scroll.state.label = "move";
        return false;
    }

    /**
     * Key, mouse-move and scroll events are all ignored and reported as not handled.
     */
    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }
}
