/*
 * Loads every level of both worlds and checks the map size, the player start, jewels, enemies and
 * that every object type and stone item appears somewhere. It then plays level 1-1 to its end and
 * level 1-15 through its boss fight. play calls loadLevel directly, so it has to set
 * checkpointHit, lives and gamestate itself, the way startLevel's click through the menu would.
 */
package com.zalsarix.crocsworld2;

import static org.junit.jupiter.api.Assertions.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import java.util.HashSet;
import java.util.Set;
import org.junit.jupiter.api.Test;

class LevelsTest extends GameDriver {
    /** Starts a level as the level select does. */
    static void play(int level, int world) throws Exception
    {
        run(() -> {
            // Cleared because an earlier test in the same class may have left a checkpoint set.
            game.checkpointHit = 0;
            game.loadLevel(level, world);
            game.lives = 2;
            game.gamestate = 1;
        });
        frames(3);
    }

    @Test
    void everyLevelLoadsWithAStartJewelsEnemiesAndEveryObjectType() throws Exception
    {
        Set<Integer> types = new HashSet<>();
        Set<Integer> tags = new HashSet<>();
        for (int world = 1; world <= 2; world++) {
            for (int level = 1; level <= 30; level++) {
                int w = world, l = level;
                run(() -> {
                    game.checkpointHit = 0;
                    // The old tileset texture is kept before loading so the test can check it was
                    // disposed: a released texture reports handle 0.
                    Texture tiles = game.mSpriteTiles[0];
                    game.loadLevel(l, w);
                    String name = w + "-" + l;
                    assertEquals(0, tiles.getTextureObjectHandle(), "the last tileset is released");
                    assertEquals(24, game.mapWidth, name);
                    assertEquals(9, game.mapHeight, name);
                    assertEquals(l, game.mLevel, name);
                    assertTrue(game.numberOfJewels > 0 && game.numberOfEnemies > 0, name);
                    // the player start marker was turned into the player's position over the ground
                    assertEquals(2 * game.tileWidth, game.imagePlayer.positiony + game.imagePlayer.offsetY, 1, name);
                    // Scans every cell: layer 1 must no longer hold GID 42, and the first
                    // gameFieldType tag is collected so the stone items 1, 2 and 3 can be checked
                    // after the loop.
                    for (int x = 0; x < game.mapWidth; x++) {
                        for (int y = 0; y < game.mapHeight; y++) {
                            assertNotEquals(42, game.getTileGID2(x, y, 1), name);
                            tags.add(game.gameFieldType[x][y][0]);
                        }
                    }
                    for (sprite o : game.objects) {
                        if (o.visible) types.add(o.typ);
                    }
                });
            }
        }
        // jewel, bee, fish, snail, hedgehog, crab, platform, spiked ball, hinge, chain, checkpoint,
        // poison bug, fast enemy, jumper, fire, disappearing tile and the four end bosses
        for (int typ : new int[] {1, 2, 3, 4, 7, 8, 9, 10, 11, 12, 13, 15, 16, 17, 18, 19, 24, 25, 26, 27}) {
            // types collects visible objects across all 60 loads, so each type only has to appear
            // in one level.
            assertTrue(types.contains(typ), "object type " + typ);
        }
        assertTrue(tags.containsAll(Set.of(1, 2, 3)), "stone items");
    }

    @Test
    void walkingRightClearsTheLevelAndStoresProgressAndStars() throws Exception
    {
        play(1, 1);
        // Zeroed so the clear below must raise world 1's progress to exactly 1.
        run(() -> game.levelsCompleted[1] = 0);
        hold(1);
        // Holding right with no other input runs through the whole level within 30 seconds; any
        // state change ends the wait, and the next check requires it to be the cleared screen.
        waitFor(() -> game.gamestate != 1, 30);
        release();
        frames(2);
        run(() -> {
            assertEquals(4, game.gamestate);
            assertEquals(4, game.jewelsCollected); // the fifth is over the star block
            assertEquals(1, game.levelsCompleted[1]);
            assertEquals(1, game.levelStars[1]); // a jewel and the bee are left
        });
        clickButton(0); // main menu saves
        run(() -> {
            assertEquals(0, game.gamestate);
            // World 1's keys carry no world suffix: levelsCompleted and levelStars1, unlike world
            // 2's levelsCompleted2.
            assertEquals(1, Gdx.app.getPreferences("CrocsWorld").getInteger("levelsCompleted"));
            assertEquals(1, Gdx.app.getPreferences("CrocsWorld").getInteger("levelStars1"));
        });
    }

    @Test
    void theDoorTriggerStartsTheBossFightAndDefeatingTheBossOpensTheDoors() throws Exception
    {
        play(15, 1);
        hold(1);
        waitFor(() -> game.endbossActive, 20);
        release();
        run(() -> {
            // walking right, the right foot finds the trigger at column 8 first
            int door = -1;
            // If several objects have typ 30, the last match is the one checked.
            for (int i = 0; i < 255; i++) if (game.objects[i].typ == 30) door = i;
            assertEquals(8, (int) game.objects[door].maxEnergy, "the door behind closes over the trigger");
        });
        // Sixty frames give the fight time to start before the boss is looked up.
        frames(60);
        int boss = onRenderThread(() -> {
            int b = -1;
            for (int i = 0; i < 255; i++) if (game.objects[i].visible && game.objects[i].isEndBoss) b = i;
            return b;
        });
        assertTrue(boss >= 0);
        run(() -> {
            assertEquals(1, game.gamestate);
            // Cell (19, 3) of layer 1 holds GID 40 while the fight lasts.
            assertEquals(40, game.getTileGID2(19, 3, 1)); // the way on is barred
            // the last stomp: the player falls onto the boss with one energy left
            sprite b = game.objects[boss];
            // Energy 1 and status 0 set up a single deciding stomp: the player starts 0.9 of the
            // boss's height above its base, falling at dy -10.
            b.energy = 1;
            b.status = 0;
            game.imagePlayer.positionx = b.positionx;
            game.imagePlayer.positiony = b.positiony + b.height * 0.9f;
            game.imagePlayer.dy = -10;
        });
        // When endbossActive turns off, the boss must be marked hit and no cell of layer 1 may
        // still hold GID 40.
        waitFor(() -> !game.endbossActive, 5);
        run(() -> {
            assertTrue(game.objects[boss].hit);
            for (int x = 0; x < game.mapWidth; x++) {
                for (int y = 0; y < game.mapHeight; y++) assertNotEquals(40, game.getTileGID2(x, y, 1));
            }
        });
    }
}
