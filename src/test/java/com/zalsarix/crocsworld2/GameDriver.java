package com.zalsarix.crocsworld2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationLogger;
import com.badlogic.gdx.math.Rectangle;
import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;

/**
 * Starts the game as DesktopLauncher does, in a window of the desktop backend, once for each test
 * class that extends it, and runs test steps on its render thread. The surefire configuration points user.home, and so the Preferences, at
 * target/home.
 */
class GameDriver {
    @BeforeAll
    static void startGame() throws Exception
    {
        start();
    }

    @AfterAll
    static void stopGame()
    {
        stop();
    }

    static MyGdxGame game;
    /** What the ad stand-in was asked, in order. */
    static List<String> adCalls = new CopyOnWriteArrayList<>();

    static MyGdxGame start() throws Exception
    {
        // each test class starts with no saved progress
        new File(System.getProperty("user.home"), ".prefs/CrocsWorld").delete();
        Thread thread = new Thread(() -> DesktopLauncher.main(new String[0]));
        thread.setDaemon(true);
        thread.start();
        long end = System.currentTimeMillis() + 60000;
        while (Gdx.app == null || Gdx.graphics == null || Gdx.graphics.getFrameId() < 2) {
            if (System.currentTimeMillis() > end) throw new IllegalStateException("the game did not start");
            Thread.sleep(50);
        }
        game = (MyGdxGame) Gdx.app.getApplicationListener();
        run(() -> Gdx.app.setApplicationLogger(new Lwjgl3ApplicationLogger() {
            public void log(String tag, String message)
            {
                if (tag.equals("ads")) adCalls.add(message);
                super.log(tag, message);
            }
        }));
        return game;
    }

    static void stop()
    {
        if (Gdx.app != null) Gdx.app.exit();
    }

    /** Runs the step on the render thread, between two frames, and returns its result. */
    static <T> T onRenderThread(Callable<T> step) throws Exception
    {
        CompletableFuture<T> result = new CompletableFuture<>();
        Gdx.app.postRunnable(() -> {
            try {
                result.complete(step.call());
            } catch (Throwable t) {
                result.completeExceptionally(t);
            }
        });
        return result.get(30, TimeUnit.SECONDS);
    }

    static void run(Runnable step) throws Exception
    {
        onRenderThread(() -> { step.run(); return null; });
    }

    static void frames(int n) throws Exception
    {
        long first = onRenderThread(() -> Gdx.graphics.getFrameId());
        while (onRenderThread(() -> Gdx.graphics.getFrameId()) < first + n) {
            Thread.sleep(5);
        }
    }

    /** Presses and releases the mouse at x, y in game coordinates (y up), as pointer 0. */
    static void click(float x, float y) throws Exception
    {
        int screenY = game.mCanvasHeight - (int) y;
        run(() -> game.touchDown((int) x, screenY, 0, 0));
        frames(2);
        run(() -> game.touchUp((int) x, screenY, 0, 0));
        frames(2);
    }

    static void click(Rectangle r) throws Exception
    {
        click(r.x + r.width / 2, r.y + r.height / 2);
    }

    /** Clicks menu button i, where the last frame drew it. */
    static void clickButton(int i) throws Exception
    {
        click(onRenderThread(() -> new Rectangle(game.rectButton[i])));
    }

    static void waitFor(Callable<Boolean> condition, int seconds) throws Exception
    {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!onRenderThread(condition)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(20);
        }
    }

    /** Opens the level select of the world with every level unlocked and clicks the level's cell. */
    static void startLevel(int level, int world) throws Exception
    {
        release();
        run(() -> {
            game.gamestate = 0;
            game.menustate = 3;
            game.worldSelected = world;
            game.levelsCompleted[world] = 30;
            game.page = (level - 1) / 15;
        });
        frames(2);
        clickButton(level - game.page * 15);
        frames(2);
    }

    static Rectangle onscreenButton(int i) throws Exception
    {
        return onRenderThread(() -> new Rectangle(game.rectOnscreenButtonTouch[i]));
    }

    /** Presses an on-screen button with pointer 0 and keeps it held. */
    static void hold(int i) throws Exception
    {
        Rectangle r = onscreenButton(i);
        run(() -> game.touchDown((int) (r.x + r.width / 2), game.mCanvasHeight - (int) (r.y + r.height / 2), 0, 0));
    }

    static void release() throws Exception
    {
        run(() -> game.touchUp(0, 0, 0, 0));
    }

    static int firstVisible(int typ) throws Exception
    {
        return onRenderThread(() -> firstVisibleNow(typ));
    }

    /** On the render thread: the first visible object of the type, or -1. */
    static int firstVisibleNow(int typ)
    {
        for (int i = 0; i < 255; i++) if (game.objects[i].visible && game.objects[i].typ == typ) return i;
        return -1;
    }

    /**
     * Puts the player at the map column x. The view and the objects follow at once, so that no
     * frame compares the player with objects placed for the old view.
     */
    static void placePlayer(float x) throws Exception
    {
        run(() -> {
            game.imagePlayer.positionx = x * game.tileWidth - game.offsetX;
            game.scrollScreen();
            game.objectAI(0);
        });
        frames(3);
    }
}
