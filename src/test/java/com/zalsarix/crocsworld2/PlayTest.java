/*
 * Drives the running game through its on-screen buttons and by setting fields directly, then
 * checks movement, scoring, enemy kills, the order in which damage strips the player, and losing a
 * life. Each test starts a level with startLevel, changes game state inside run or reads it
 * through onRenderThread, and moves time forward with frames or waitFor. The hold and release
 * calls press a button by index: the assertions show that 0 walks left, 1 walks right, 2 jumps and
 * 3 throws a stone.
 */
package com.zalsarix.crocsworld2;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class PlayTest extends GameDriver {
    /**
     * Adds offsetX to positionx so that movement is judged on the sum rather than on either field
     * alone.
     */
    static float playerX() throws Exception
    {
        return onRenderThread(() -> game.imagePlayer.positionx + game.imagePlayer.offsetX);
    }

    @Test
    void theOnScreenButtonsMoveJumpAndThrow() throws Exception
    {
        startLevel(1, 1);
        float x = playerX();
        hold(1);
        frames(20);
        release();
        frames(2);
        assertTrue(playerX() > x);
        // Two frames after the button is let go the horizontal speed is exactly 0, so walking
        // stops with the button.
        assertEquals(0, onRenderThread(() -> game.imagePlayer.dx));
        x = playerX();
        hold(0);
        frames(10);
        release();
        assertTrue(playerX() < x);
        // Walking left also turns the player, and the throw below depends on that to send the
        // stone leftward.
        assertTrue(onRenderThread(() -> game.imagePlayer.flipX));
        float ground = onRenderThread(() -> game.imagePlayer.positiony);
        hold(2);
        // While the button is held, the jump has to climb more than one tile above the starting
        // height.
        waitFor(() -> game.imagePlayer.positiony > ground + game.tileWidth, 2);
        release();
        // The throw only begins once the player is back at the starting height and lockJump is
        // clear.
        waitFor(() -> game.imagePlayer.positiony == ground && !game.imagePlayer.lockJump, 5);
        run(() -> game.numberStones = 2);
        frames(2); // the throw button shows once there are stones
        // With 2 stones, one throw leaves 1 and makes the first shot slot visible.
        hold(3);
        release();
        run(() -> {
            assertEquals(1, game.numberStones);
            assertTrue(game.shot[0].visible);
            assertTrue(game.shot[0].dx < 0); // thrown the way the player faces
        });
    }

    @Test
    void aJewelScoresTenAndTheHundredthGivesALife() throws Exception
    {
        startLevel(1, 1);
        run(() -> {
            game.score = 0;
            // Setting bonus to 98 covers both cases with two jewels: the first gives 10 points and
            // bonus 99, and the second takes bonus to 100, which rolls back to 0 and raises lives
            // to 3.
            game.bonus = 98;
        });
        placePlayer(3);
        run(() -> {
            assertEquals(10, game.score);
            assertEquals(99, game.bonus);
            assertEquals(1, game.jewelsCollected);
        });
        placePlayer(4);
        run(() -> {
            assertEquals(3, game.lives);
            assertEquals(0, game.bonus);
        });
    }

    @Test
    void aStompOrAStoneKillsAnEnemy() throws Exception
    {
        startLevel(2, 1); // a snail between two low walls
        int snail = firstVisible(4);
        run(() -> {
            sprite s = game.objects[snail];
            game.imagePlayer.positionx = s.positionx;
            // Placing the player one snail height above it with dy at -10 drops it onto the snail,
            // which counts as a stomp.
            game.imagePlayer.positiony = s.positiony + s.height;
            game.imagePlayer.dy = -10;
        });
        waitFor(() -> game.objects[snail].hit, 2);
        run(() -> {
            assertEquals(1, game.enemiesKilled);
            assertTrue(game.imagePlayer.dy > 0); // bounced off
        });
        startLevel(3, 1); // a hedgehog, which cannot be stomped
        int hedgehog = firstVisible(7);
        placePlayer(10);
        run(() -> {
            game.numberStones = 3;
            // With flipX false the player faces right, so the stone flies toward the hedgehog.
            game.imagePlayer.flipX = false;
        });
        frames(2);
        hold(3);
        release();
        waitFor(() -> game.objects[hedgehog].hit, 3);
        assertEquals(1, onRenderThread(() -> game.enemiesKilled));
    }

    @Test
    void damageTakesTheSpecialShotTheStonesAndTheHelmetInTurnThenThePlayerDies() throws Exception
    {
        startLevel(2, 1);
        int snail = firstVisible(4);
        run(() -> {
            game.imagePlayer.hasSpecialShot = true;
            game.numberStones = 5;
            game.imagePlayer.hasHelmet = true;
        });
        // Each pass makes one collision with the snail: step 0 takes the special shot, step 1 the
        // stones, step 2 the helmet, and step 3 finally hits the player.
        for (int step = 0; step < 4; step++) {
            run(() -> {
                // Zeroing invincibleTimer before each collision stops the grace time from the
                // previous hit blocking the next one.
                game.imagePlayer.invincibleTimer = 0;
                game.imagePlayer.positionx = game.objects[snail].positionx;
                game.imagePlayer.positiony = game.objects[snail].positiony;
                game.collisionDetection();
            });
            int s = step;
            run(() -> {
                assertFalse(game.imagePlayer.hasSpecialShot);
                assertEquals(s < 1 ? 5 : 0, game.numberStones);
                assertEquals(s < 2, game.imagePlayer.hasHelmet);
                assertEquals(s == 3, game.imagePlayer.hit);
            });
        }
        waitFor(() -> game.gamestate == 3, 5);
        assertEquals(1, onRenderThread(() -> game.lives));
    }

    @Test
    void theFireHelmetAndTheShieldKeepDamageOff() throws Exception
    {
        startLevel(3, 1); // fire at column 19
        run(() -> game.imagePlayer.hasFireHelmet = true);
        // At 18.6 the player overlaps the fire at column 19.
        placePlayer(18.6f);
        frames(20);
        assertFalse(onRenderThread(() -> game.imagePlayer.hit));
        run(() -> {
            game.imagePlayer.hasFireHelmet = false;
            // Without the helmet, a 0.5 invincibleTimer still keeps the player safe for the next 5
            // frames, but it has to run out while the player is still in the fire.
            game.imagePlayer.invincibleTimer = 0.5f;
        });
        frames(5);
        assertFalse(onRenderThread(() -> game.imagePlayer.hit));
        waitFor(() -> game.imagePlayer.hit, 2); // the shield runs out in the fire
    }

    @Test
    void fallingOutOrTheTimerRunningOutCostsALife() throws Exception
    {
        startLevel(2, 1); // a pit of water
        // At 18.5 the player drops into the water pit, and that death leaves 1 life.
        placePlayer(18.5f);
        waitFor(() -> game.gamestate == 3, 5);
        assertEquals(1, onRenderThread(() -> game.lives));
        startLevel(1, 1);
        // A leveltime of 0.01 runs out almost at once and costs a life in the same way as the pit.
        run(() -> game.leveltime = 0.01f);
        waitFor(() -> game.gamestate == 3, 5);
        assertEquals(1, onRenderThread(() -> game.lives));
    }
}
