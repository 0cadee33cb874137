/*
 * Drives the in-level dialogs of the running game and checks what they change. It covers the pause
 * screen (state 5), the lost-life screen (3), the game-over screen (2) and the cleared-level
 * screen (4). It clicks their buttons where the last frame drew them, then checks gamestate,
 * sounds, saved preferences and the ad calls logged under the "ads" tag. Every read or write of
 * MyGdxGame goes through GameDriver onto the render thread, and the tests wait frames for the game
 * to react. One game instance serves the whole class, so tests reset what they compare, such as
 * clearing adCalls before the calls they check.
 */
package com.zalsarix.crocsworld2;

import static org.junit.jupiter.api.Assertions.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Rectangle;
import java.util.List;
import org.junit.jupiter.api.Test;

class DialogTest extends GameDriver {
    static int state() throws Exception
    {
        return onRenderThread(() -> game.gamestate);
    }

    static void pause() throws Exception
    {
        // The rectangle is copied inside the render-thread step, so the click uses the position
        // the last frame drew.
        click(onRenderThread(() -> new Rectangle(game.rectButtonSettings)));
        assertEquals(5, state());
    }

    static void fallOut() throws Exception
    {
        // Puts the whole player sprite below y 0, with its top at -1, so he falls out of the map;
        // two frames let the game register the loss.
        run(() -> game.imagePlayer.positiony = -game.imagePlayer.height - 1);
        frames(2);
    }

    @Test
    void pauseTogglesSoundAndMusicReplaysResumesAndLeadsToTheMenu() throws Exception
    {
        startLevel(1, 1);
        // Cleared so that only pausing and resuming are recorded: showAds(1) on pause, then
        // showAds(0) on resume.
        adCalls.clear();
        pause();
        // In the pause dialog button 0 toggles sound and button 1 toggles music; the new sound
        // setting must already be in the CrocsWorld preferences.
        clickButton(0);
        clickButton(1);
        run(() -> {
            assertFalse(game.mSound);
            assertFalse(game.mMusic);
            assertFalse(game.music2.isPlaying());
            assertTrue(Gdx.app.getPreferences("CrocsWorld").getBoolean("mSound", true) == false);
        });
        // Pressing the same two buttons again turns both back on, and the level's music2 plays
        // again.
        clickButton(0);
        clickButton(1);
        assertTrue(onRenderThread(() -> game.mSound && game.music2.isPlaying()));
        clickButton(4); // resume
        assertEquals(1, state());
        assertEquals(List.of("showAds(1)", "showAds(0)"), adCalls);
        // Holding on-screen button 1 for 20 frames moves the player away from the start, so the
        // replay check below is meaningful: he must be back within the first tile column.
        hold(1);
        frames(20);
        release();
        pause();
        clickButton(3); // replay: back at the start
        run(() -> {
            assertEquals(1, game.gamestate);
            assertTrue(game.imagePlayer.positionx + game.imagePlayer.offsetX < game.tileWidth);
        });
        pause();
        clickButton(2); // level list
        run(() -> {
            assertEquals(0, game.gamestate);
            assertEquals(0, game.menustate);
        });
    }

    @Test
    void aLostLifeOffersTheMenuAReplayFromTheCheckpointAndTheVideo() throws Exception
    {
        startLevel(1, 1);
        // Reaching the checkpoint first sets checkpointHit to 1, which the replay below depends
        // on.
        placePlayer(17.5f); // the checkpoint
        run(() -> assertEquals(1, game.checkpointHit));
        fallOut();
        run(() -> {
            // The level select leaves lives at 2, as MenuTest checks, so one fall leaves 1 and
            // opens the lost-life dialog with three buttons.
            assertEquals(3, game.gamestate);
            assertEquals(1, game.lives);
            assertEquals(3, game.numberOfMenuItems); // the stand-in has a video ready
        });
        // Button 1 replays from the checkpoint: the map column, (positionx + offsetX) / tileWidth
        // truncated, comes out as 17.
        clickButton(1);
        run(() -> {
            assertEquals(1, game.gamestate);
            assertEquals(17, (int) ((game.imagePlayer.positionx + game.imagePlayer.offsetX) / game.tileWidth));
        });
        fallOut();
        adCalls.clear();
        // Button 2 shows the video, after which the level counts as cleared; levelsCompleted[1]
        // stays 30 because startLevel set it to 30.
        clickButton(2);
        frames(2);
        run(() -> {
            assertEquals(4, game.gamestate); // counts as cleared
            assertEquals(30, game.levelsCompleted[1]);
        });
        assertEquals(List.of("rewarded video shown"), adCalls);
        startLevel(1, 1);
        fallOut();
        // Button 0 of the lost-life dialog returns to the menu, state 0, where music1 plays
        // instead of the level's music2.
        clickButton(0);
        assertEquals(0, state());
        assertTrue(onRenderThread(() -> game.music1.isPlaying())); // the menu's own music
    }

    @Test
    void losingTheLastLifeEndsTheGameWithAnInterstitialAndLeadsToTheMenu() throws Exception
    {
        startLevel(1, 1);
        // With lives at 0 the next fall drops lives to -1 and opens game over, logging showAds(1)
        // and then showAds(2), the interstitial code of AdControl.
        run(() -> game.lives = 0);
        adCalls.clear();
        fallOut();
        run(() -> {
            assertEquals(2, game.gamestate);
            assertEquals(-1, game.lives);
        });
        assertEquals(List.of("showAds(1)", "showAds(2)"), adCalls);
        clickButton(0);
        run(() -> {
            assertEquals(0, game.gamestate);
            assertEquals(0, game.menustate);
            assertTrue(game.music1.isPlaying());
        });
    }

    /**
     * Zeroes the stored stars of the current level, sets the two counters and waits two frames for
     * the cleared screen to recompute the stars. The index 30 + mLevel fits world 2 only; for
     * level 1 it is 31. The test below expects 3 stars for jewels and a kill, 2 for either one and
     * 1 for neither.
     */
    static int starsFor(int jewels, int enemies) throws Exception
    {
        run(() -> {
            game.levelStars[30 + game.mLevel] = 0;
            game.jewelsCollected = jewels;
            game.enemiesKilled = enemies;
        });
        frames(2);
        return onRenderThread(() -> game.levelStars[30 + game.mLevel]);
    }

    @Test
    void aClearedLevelEarnsStarsStoresThemAndOffersMenuReplayAndNext() throws Exception
    {
        startLevel(1, 2); // world 2 keeps its stars at 31..60
        run(() -> {
            // Zeroing world 2's progress and level 1-1's stars lets the checks below see exactly
            // what this clear adds.
            game.levelsCompleted[2] = 0;
            game.levelStars[1] = 0;
        });
        // Column 23 is the last of the 24-column map, so placing the player there clears the
        // level.
        placePlayer(23);
        assertEquals(4, state());
        assertEquals(3, starsFor(5, 1));
        assertEquals(2, starsFor(5, 0));
        assertEquals(2, starsFor(0, 1));
        assertEquals(1, starsFor(0, 0));
        run(() -> {
            assertEquals(1, game.levelsCompleted[2]);
            assertEquals(0, game.levelStars[1]); // level 1-1 has earned none
        });
        clickButton(2); // next level, saved first
        run(() -> {
            assertEquals(1, game.gamestate);
            assertEquals(2, game.mLevel);
            // Key names carry the world: world 2's progress is levelsCompleted2 and the stars of
            // its level 1 are levelStars31.
            assertEquals(1, Gdx.app.getPreferences("CrocsWorld").getInteger("levelsCompleted2"));
            assertEquals(1, Gdx.app.getPreferences("CrocsWorld").getInteger("levelStars31"));
        });
        placePlayer(23);
        clickButton(1); // replay
        run(() -> {
            assertEquals(1, game.gamestate);
            assertEquals(2, game.mLevel);
        });
        // This second clear, of level 2, raises world 2's progress to 2, which the main-menu
        // button saves.
        placePlayer(23);
        clickButton(0); // main menu
        run(() -> {
            assertEquals(0, game.gamestate);
            assertEquals(2, Gdx.app.getPreferences("CrocsWorld").getInteger("levelsCompleted2"));
        });
        // Level 30 of world 2 has no next level, so forcing state 4 gives the dialog only two
        // buttons.
        startLevel(30, 2);
        run(() -> game.gamestate = 4);
        frames(2);
        assertEquals(2, onRenderThread(() -> game.numberOfMenuItems)); // Game Finished!: no next level
    }
}
