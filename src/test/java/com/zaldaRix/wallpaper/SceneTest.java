/*
 * End-to-end tests of the wallpaper running in a real desktop window, started once for the whole
 * class. A single host, Wallpaper and Nebula are shared by all tests, so static state such as
 * WallpaperState and ParallaxScroller carries over between them. Test code runs on the test
 * thread, but every touch of the scene goes through onRender, which posts it to the render thread
 * and waits for its result. Other tests then sleep so that later frames can apply the change
 * before it is read.
 */
package com.zaldaRix.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.ScreenUtils;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The wallpaper as the desktop host runs it, in a 480x800 window; each step runs on the render
 * thread between two frames.
 */
public class SceneTest {

    /**
     * The thread that runs the desktop host's blocking main loop.
     */
    private static Thread host;
    private static Wallpaper wallpaper;
    private static Nebula nebula;

    @BeforeClass
    public static void startHost() throws Exception {
        // The scene starts from the default settings.
        new File(System.getProperty("user.home"), ".prefs/preferences").delete();
        host = new Thread(() -> DesktopLauncher.main(new String[0]));
        host.start();
        // Polls for up to 300 × 100 ms = 30 s until the host has set Gdx.app.
        for (int i = 0; i < 300 && Gdx.app == null; i++)
            Thread.sleep(100);
        // The listener is read on the render thread, once create() has run and set the Nebula
        // screen.
        wallpaper = onRender(() -> (Wallpaper) Gdx.app.getApplicationListener());
        nebula = (Nebula) wallpaper.getScreen();
    }

    @AfterClass
    public static void stopHost() throws Exception {
        Gdx.app.exit();
        // Bounded so a host that does not close cannot hang the test run.
        host.join(10000);
    }

    private static <T> T onRender(Callable<T> step) throws Exception {
        CompletableFuture<T> result = new CompletableFuture<>();
        Gdx.app.postRunnable(() -> {
            try {
                // Any failure is passed to the future, so get() rethrows it on the test thread as
                // an ExecutionException and does not leave the render thread broken.
                result.complete(step.call());
            } catch (Throwable t) {
                result.completeExceptionally(t);
            }
        });
        // Waits up to 30 s; posted runnables run between frames, so the step never races a render.
        return result.get(30, TimeUnit.SECONDS);
    }

    @Test
    public void sceneShowsAndKeepsRendering() throws Exception {
        assertTrue(Config.aesTest && Config.carTest);
        long frame = onRender(() -> Gdx.graphics.getFrameId());
        Thread.sleep(1000);
        // More than 10 new frames in one second shows the loop keeps rendering on its own.
        assertTrue(onRender(() -> Gdx.graphics.getFrameId()) > frame + 10);

        byte[] pixels = onRender(() -> {
            wallpaper.render();
            // A 1×1 RGBA read, so pixels[2] is the blue byte.
            return ScreenUtils.getFrameBufferPixels(0, 400, 1, 1, false);
        });
        // The centre shows the dark blue background image, not the black clear colour.
        assertTrue((pixels[2] & 0xff) > 20);
    }

    @Test
    public void pagingLauncherDrivesTheParallax() throws Exception {
        // A zero step leaves the state's flag as it was, expected enabled.
        onRender(() -> { wallpaper.offsetChange(1f, 0f, 0f, 0f, 0, 0); return null; });
        assertTrue(WallpaperState.getInstance().enabled);

        onRender(() -> { wallpaper.offsetChange(1f, 0f, 0.25f, 0f, 0, 0); return null; });
        assertFalse(WallpaperState.getInstance().enabled);
        Thread.sleep(3000);
        float offsetX = onRender(() -> ParallaxScroller.offsetX);
        // With xOffset 1, offsetX must settle within 2 pixels of −(800 − 480) = −320 after three
        // seconds.
        assertEquals(-1f * (800 - 480), offsetX, 2f);
    }

    @Test
    public void swipeMovesXOffsetWithinBounds() throws Exception {
        float[] offsets = onRender(() -> {
            InputProcessor input = Gdx.input.getInputProcessor();
            WallpaperState state = WallpaperState.getInstance();
            // Starts at 0.5 so that both bounds can be reached.
            state.xOffset = 0.5f;
            float[] seen = new float[3];
            input.touchDown(400, 300, 0, 0);
            input.touchUp(40, 300, 0, 0);
            seen[0] = state.xOffset;
            input.touchDown(460, 300, 0, 0);
            // 460 pixels left would add 460 / 480 / 3 ≈ 0.32, giving about 1.07, which is clamped
            // to 1.
            input.touchUp(0, 300, 0, 0);
            seen[1] = state.xOffset;
            for (int i = 0; i < 5; i++) {
                input.touchDown(0, 300, 0, 0);
                // Five right swipes of 479 pixels each subtract about 0.33, so the offset reaches
                // 0 and is clamped there.
                input.touchUp(479, 300, 0, 0);
            }
            seen[2] = state.xOffset;
            return seen;
        });
        // A left swipe of 360 of the 480 pixels adds 360 / 480 / 3.
        assertEquals(0.75f, offsets[0], 0.001f);
        assertEquals(1f, offsets[1], 0f);
        assertEquals(0f, offsets[2], 0f);
    }

    @Test
    public void landscapePinsOffsetsAndPortraitEasesAgain() throws Exception {
        // A landscape size must pin offsetX at 0 and offsetY at −100.
        onRender(() -> { wallpaper.resize(800, 480); return null; });
        Thread.sleep(500);
        assertEquals(0f, onRender(() -> ParallaxScroller.offsetX), 0f);
        assertEquals(-100f, onRender(() -> ParallaxScroller.offsetY), 0f);

        onRender(() -> {
            wallpaper.resize(480, 800);
            // Back in portrait with xOffset 0.5, offsetX must move below −1 again within a second.
            WallpaperState.getInstance().xOffset = 0.5f;
            return null;
        });
        Thread.sleep(1000);
        assertTrue(onRender(() -> ParallaxScroller.offsetX) < -1f);
    }

    @Test
    public void backgroundChangeReloadsOnNextFrame() throws Exception {
        onRender(() -> {
            Config.backgroundlist = "2";
            // The renderer must clear the flag on its next frame and rebuild the effect for
            // background "2".
            Config.background_load = true;
            return null;
        });
        Thread.sleep(500);
        assertFalse(Config.background_load);
        assertEquals("galaxy12.png", onRender(() -> nebula.nebula_effect.getEmitters().get(0).getImagePaths().get(0)));
    }

    @Test
    public void cameraControllerPansAgainstTheFinger() throws Exception {
        float[] moves = onRender(() -> {
            OrthographicCamera camera = new OrthographicCamera();
            camera.setToOrtho(false, 480, 800);
            camera.update();
            OrthoCamController controller = new OrthoCamController(camera);
            // The first drag only records the point, so the camera stays at its centre, 240 and
            // 400.
            controller.touchDragged(100, 100, 0);
            float[] seen = {camera.position.x, camera.position.y, 0, 0, 0};
            // A drag of +50 in x and +20 in screen y moves the camera to 240 − 50 = 190 in x and
            // 400 + 20 = 420 in y.
            controller.touchDragged(150, 120, 0);
            seen[2] = camera.position.x;
            seen[3] = camera.position.y;
            // Releasing forgets the last point, so the next drag records it again and leaves x at
            // 190.
            controller.touchUp(150, 120, 0, 0);
            controller.touchDragged(300, 300, 0);
            seen[4] = camera.position.x;
            return seen;
        });
        assertEquals(240f, moves[0], 0f);
        assertEquals(400f, moves[1], 0f);
        assertEquals(190f, moves[2], 0.01f);
        assertEquals(420f, moves[3], 0.01f);
        assertEquals(190f, moves[4], 0.01f);
    }

    @Test
    public void screenPixelsMapToBox2DFrame() throws Exception {
        Vector2 centre = onRender(() -> nebula.gdxCoordinateToBox2D(240, 400));
        Vector2 corner = onRender(() -> nebula.gdxCoordinateToBox2D(0, 0));
        assertEquals(new Vector2(0, 0), centre);
        // 10 pixels per unit, with y flipped: pixel (0, 0) is (0 − 240) / 10 = −24 and (400 − 0) /
        // 10 = 40 from the centre.
        assertEquals(new Vector2(-24, 40), corner);
    }
}
