/*
 * Runs the game for ten frames from launch, then checks the main menu state, the 1024 by 768
 * canvas, that the game receives input, and that every sprite the menu and level need was found in
 * the atlases.
 */
package com.zalsarix.crocsworld2;

import static org.junit.jupiter.api.Assertions.*;

import com.badlogic.gdx.Gdx;
import org.junit.jupiter.api.Test;

class StartTest extends GameDriver {
    @Test
    void drawsTheMainMenuWithEveryAssetLoaded() throws Exception
    {
        frames(10);
        run(() -> {
            assertEquals(0, game.gamestate);
            assertEquals(0, game.menustate);
            assertEquals(1024, game.mCanvasWidth);
            assertEquals(768, game.mCanvasHeight);
            // The game object itself must be the input processor, or the on-screen buttons that
            // PlayTest presses would get no events.
            assertSame(game, Gdx.input.getInputProcessor());
            // every sprite create() asks of the atlases exists
            assertNotNull(game.mSpriteGUIButtonOn);
            for (int i = 0; i < game.mSpriteObjects.length; i++) assertNotNull(game.mSpriteObjects[i][0], "object" + (i + 1) + "-1");
            for (int i = 0; i < game.mSpritePlayerWalk.length; i++) assertNotNull(game.mSpritePlayerWalk[i]);
            assertNotNull(game.mSpriteBackground1);
            // the main menu laid out its six buttons and level 1-1 stands behind it
            assertEquals(6, game.numberOfMenuItems);
            // A mapWidth of 24 shows that level 1-1 is loaded behind the menu.
            assertEquals(24, game.mapWidth);
        });
    }
}
