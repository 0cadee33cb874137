/*
 * Exercises interactive objects in running levels. It covers item blocks hit from below, the
 * homing special shot, moving and crumbling platforms, the swinging spiked ball, and the animated
 * water and star tiles. The helpers set imagePlayer's fields directly and then poll the render
 * thread with waitFor until the game reacts.
 */
package com.zalsarix.crocsworld2;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashSet;
import java.util.Set;
import org.junit.jupiter.api.Test;

class ObjectsTest extends GameDriver {
    /** Jumps into the block at column col, row 3, and collects the item it gives, of type item. */
    static void hitFromBelow(int col, int item) throws Exception
    {
        // Sets the player on the ground at map row 2, converting with offsetY the same way
        // placePlayer converts with offsetX.
        run(() -> game.imagePlayer.positiony = 2 * game.tileWidth - game.offsetY); // down on the ground
        // Column col - 0.2 puts the player just left of the block's column, so the jump on button
        // 2 strikes the block.
        placePlayer(col - 0.2f);
        hold(2);
        // The hit is registered once the block's cell at row 3 of layer 1 turns into
        // const_IDStoneblock.
        waitFor(() -> game.getTileGID2(col, 3, 1) == game.const_IDStoneblock, 3);
        release();
        int i = firstVisible(item);
        assertTrue(i >= 0, "item " + item);
        // The item can be collected once its status reaches 1; moving the player onto it must then
        // hide it.
        waitFor(() -> game.objects[i].status == 1, 5);
        run(() -> {
            game.imagePlayer.positionx = game.objects[i].positionx;
            game.imagePlayer.positiony = game.objects[i].positiony;
        });
        waitFor(() -> !game.objects[i].visible, 2);
    }

    @Test
    void blocksHitFromBelowGiveItemsByWhatThePlayerHasAndByTheirKind() throws Exception
    {
        startLevel(9, 1);
        // In level 9 of world 1 the block at column 7 gives a helmet (type 5) when the player has
        // none. With a helmet it gives type 6, worth 20 stones. With one stone and no helmet it
        // gives type 20: 20 more stones and the special shot.
        hitFromBelow(7, 5);
        assertTrue(onRenderThread(() -> game.imagePlayer.hasHelmet));
        hitFromBelow(17, 23);
        assertTrue(onRenderThread(() -> game.imagePlayer.hasFastShoes));
        hitFromBelow(18, 22);
        assertTrue(onRenderThread(() -> game.imagePlayer.hasFireHelmet));
        hitFromBelow(19, 21);
        assertTrue(onRenderThread(() -> game.imagePlayer.invincibleTimer > 5));
        startLevel(9, 1);
        run(() -> game.imagePlayer.hasHelmet = true);
        hitFromBelow(7, 6);
        assertEquals(20, onRenderThread(() -> game.numberStones));
        hitFromBelow(17, 23); // the block is spent: a new level
        startLevel(9, 1);
        run(() -> game.numberStones = 1);
        hitFromBelow(7, 20);
        run(() -> {
            assertEquals(21, game.numberStones);
            assertTrue(game.imagePlayer.hasSpecialShot);
        });
        // with the special shot a stone homes in on the snail on the screen
        placePlayer(8);
        // Button 3 throws a stone; shot 0 must then have typ 1, and its typ2 must hold the index
        // of the first visible snail (type 4).
        hold(3);
        release();
        run(() -> {
            assertEquals(1, game.shot[0].typ);
            assertEquals(firstVisibleNow(4), game.shot[0].typ2);
        });
    }

    /** Drops the player onto the object from above. */
    static void landOn(int object) throws Exception
    {
        run(() -> {
            sprite p = game.objects[object];
            // Starts the player 20 units left of the object and 1.2 of its height above its base,
            // falling at dy -10; the wait ends when standingOnPlatform names the object.
            game.imagePlayer.positionx = p.positionx - 20;
            game.imagePlayer.positiony = p.positiony + p.height * 1.2f;
            game.imagePlayer.dy = -10;
        });
        waitFor(() -> game.imagePlayer.standingOnPlatform == object, 2);
    }

    @Test
    void aMovingPlatformCarriesThePlayerAndACrumblingOneDropsHim() throws Exception
    {
        startLevel(6, 1);
        int platform = firstVisible(9);
        landOn(platform);
        float start = onRenderThread(() -> game.objects[platform].positionx + game.objects[platform].offsetX);
        // gap is the player's offset from the platform; keeping it within 2 units while the
        // platform moves more than 10 shows he is carried along.
        float gap = onRenderThread(() -> game.imagePlayer.positionx - game.objects[platform].positionx);
        waitFor(() -> Math.abs(game.objects[platform].positionx + game.objects[platform].offsetX - start) > 10, 3);
        run(() -> {
            assertEquals(platform, game.imagePlayer.standingOnPlatform);
            assertEquals(gap, game.imagePlayer.positionx - game.objects[platform].positionx, 2);
        });
        startLevel(4, 1);
        int tile = firstVisible(19);
        placePlayer(17.6f); // beside the pit first, so that the view does not jump
        landOn(tile);
        // The crumbling tile (type 19) must vanish within three seconds, and the player then falls
        // through the pit into the lost-life state 3.
        waitFor(() -> !game.objects[tile].visible, 3);
        waitFor(() -> game.gamestate == 3, 5); // down through the pit
    }

    @Test
    void theSpikedBallSwingsAndKillsAndTheWaterAndStarBlocksAnimate() throws Exception
    {
        startLevel(7, 1);
        int ball = firstVisible(10);
        float degrees = onRenderThread(() -> game.objects[ball].degrees);
        frames(20);
        assertNotEquals(degrees, onRenderThread(() -> game.objects[ball].degrees));
        run(() -> {
            // Centres the player on the ball horizontally using playerWidth, and places him half
            // his height below the ball, which must mark him hit within two seconds.
            game.imagePlayer.positionx = game.objects[ball].positionx - game.playerWidth * 0.5f;
            game.imagePlayer.positiony = game.objects[ball].positiony - game.imagePlayer.height * 0.5f;
        });
        waitFor(() -> game.imagePlayer.hit, 2);
        startLevel(2, 1);
        placePlayer(20);
        Set<Integer> water = new HashSet<>();
        Set<Integer> star = new HashSet<>();
        for (int f = 0; f < 20; f++) {
            frames(2);
            run(() -> {
                // Samples layer 2 at (18, 8) and layer 1 at (7, 3) every two frames; more than one
                // distinct GID, all within the expected range, shows the tiles cycle through
                // frames.
                water.add(game.getTileGID2(18, 8, 2));
                star.add(game.getTileGID2(7, 3, 1));
            });
        }
        assertTrue(water.size() > 1 && water.stream().allMatch(g -> g >= 54 && g <= 58), water.toString());
        assertTrue(star.size() > 1 && star.stream().allMatch(g -> g >= 81 && g <= 90), star.toString());
    }
}
