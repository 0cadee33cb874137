/*
 * Checks that enemies move according to their type and that each end boss stays still until the
 * player crosses its door trigger. Levels are started through the level select, and object
 * positions are polled on the render thread with waitFor. Positions are map positions, positionx +
 * offsetX, so scrolling the view does not count as movement.
 */
package com.zalsarix.crocsworld2;

import static org.junit.jupiter.api.Assertions.*;

import java.util.concurrent.Callable;
import org.junit.jupiter.api.Test;

class EnemiesTest extends GameDriver {
    static float x(int i) throws Exception
    {
        return onRenderThread(() -> game.objects[i].positionx + game.objects[i].offsetX);
    }

    static float y(int i) throws Exception
    {
        return onRenderThread(() -> game.objects[i].positiony + game.objects[i].offsetY);
    }

    /** Starts the level, finds its first object of the type and checks that it moves along x. */
    static int movesAlongX(int level, int typ) throws Exception
    {
        startLevel(level, 1);
        int i = firstVisible(typ);
        float before = x(i);
        // Gives the enemy two seconds to move more than 5 units either way from where it was first
        // seen.
        waitFor(() -> Math.abs(game.objects[i].positionx + game.objects[i].offsetX - before) > 5, 2);
        return i;
    }

    @Test
    void theEnemiesMoveByTheirKind() throws Exception
    {
        movesAlongX(1, 2); // bee
        movesAlongX(2, 4); // snail
        movesAlongX(4, 8); // crab
        int fast = movesAlongX(5, 16); // fast enemy runs at the player
        // A negative dx means the fast enemy is moving toward lower x.
        assertTrue(onRenderThread(() -> game.objects[fast].dx < 0));
        int bug = movesAlongX(7, 15); // poison bug on a sine
        float height = y(bug);
        waitFor(() -> Math.abs(game.objects[bug].positiony + game.objects[bug].offsetY - height) > 5, 2);
        startLevel(2, 1);
        int fish = firstVisible(3);
        float start = y(fish);
        // The fish must rise more than one tile above its first height within three seconds.
        waitFor(() -> game.objects[fish].positiony + game.objects[fish].offsetY > start + game.tileWidth, 3);
        startLevel(6, 1);
        int jumper = firstVisible(17);
        frames(10);
        assertEquals(0, onRenderThread(() -> game.objects[jumper].status)); // the player is far
        // At column 8.2 the jumper must leave status 0 for status 1 and move upward (dy > 0).
        placePlayer(8.2f);
        waitFor(() -> game.objects[jumper].status == 1 && game.objects[jumper].dy > 0, 3);
    }

    /** Walks over the door trigger and returns the end boss, which waits until then. */
    static int enterArena(int level, int world) throws Exception
    {
        startLevel(level, world);
        int boss = onRenderThread(() -> {
            // Scans all 255 object slots for the visible end boss and returns -1 if there is none.
            for (int i = 0; i < 255; i++) if (game.objects[i].visible && game.objects[i].isEndBoss) return i;
            return -1;
        });
        float bx = x(boss), by = y(boss);
        // Twenty frames with at most 0.5 units of drift show the boss stays put before the trigger
        // is crossed.
        frames(20);
        assertEquals(bx, x(boss), 0.5);
        assertEquals(by, y(boss), 0.5);
        // Holding button 1 walks the player right until endbossActive turns on, within ten
        // seconds.
        hold(1);
        waitFor(() -> game.endbossActive, 10);
        release();
        float time = onRenderThread(() -> game.leveltime);
        frames(10);
        assertEquals(time, onRenderThread(() -> game.leveltime), "the timer stops in the fight");
        return boss;
    }

    static Callable<Boolean> thrown(int typ)
    {
        // True as soon as any visible object of the type exists, which is how the boss's drops and
        // throws show.
        return () -> firstVisibleNow(typ) >= 0;
    }

    @Test
    void eachEndBossFightsOnceTheDoorTriggerIsCrossed() throws Exception
    {
        int jumping = enterArena(15, 1);
        waitFor(() -> game.objects[jumping].status == 1, 3);
        enterArena(30, 1);
        waitFor(thrown(28), 3); // drops things from above
        enterArena(15, 2);
        waitFor(thrown(29), 4); // throws at the player
        int swooping = enterArena(30, 2);
        float x = x(swooping);
        waitFor(() -> Math.abs(game.objects[swooping].positionx + game.objects[swooping].offsetX - x) > 5, 2);
    }
}
