/*
 * Clicks through the main menu, settings, credits, world select, level select and link buttons of
 * the running game. It checks menustate, button sprites, music and the preferences on disk. The
 * tests expect these menustate values: 0 main, 1 credits, 2 settings, 3 level select, 4 world
 * select. Before each test the game is put back on the main menu and given three frames, so
 * rectButton holds the main menu's layout before the first click.
 */
package com.zalsarix.crocsworld2;

import static org.junit.jupiter.api.Assertions.*;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3FileHandle;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Preferences;
import com.badlogic.gdx.math.Rectangle;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class MenuTest extends GameDriver {
    @BeforeEach
    void mainMenu() throws Exception
    {
        run(() -> {
            game.gamestate = 0;
            game.menustate = 0;
        });
        frames(3);
    }

    static int menu() throws Exception
    {
        return onRenderThread(() -> game.menustate);
    }

    @Test
    void playOpensTheWorldSelectAndCreditsAndSettingsOpenAndGoBack() throws Exception
    {
        // Main-menu button 2 opens credits and button 0 there goes back; button 3 opens settings,
        // whose button 2 goes back; button 0 opens the world select, whose button 0 goes back.
        clickButton(2);
        assertEquals(1, menu());
        clickButton(0);
        assertEquals(0, menu());
        clickButton(3);
        assertEquals(2, menu());
        clickButton(2);
        assertEquals(0, menu());
        clickButton(0);
        assertEquals(4, menu());
        clickButton(0);
        assertEquals(0, menu());
    }

    @Test
    void theButtonsAndLogosOpenTheirLinksAndTheLogosSwapOnEachEntry() throws Exception
    {
        // The file named by OPENED_LINKS is expected to get one line per opened link; it is
        // deleted first so only this test's seven clicks count.
        Path opened = Path.of(System.getenv("OPENED_LINKS"));
        Files.deleteIfExists(opened);
        clickButton(1); // Other games
        clickButton(4); // Facebook
        clickButton(5); // Twitter
        // The two logos are clicked before and after the menu is entered again; seven distinct
        // lines show their links differ each time.
        click(onRenderThread(() -> new Rectangle(game.rectButtonLogoCW1)));
        click(onRenderThread(() -> new Rectangle(game.rectButtonLogoCW3)));
        clickButton(2); // Credits, and back: the menu is entered again
        clickButton(0);
        click(onRenderThread(() -> new Rectangle(game.rectButtonLogoCW1)));
        click(onRenderThread(() -> new Rectangle(game.rectButtonLogoCW3)));
        long end = System.currentTimeMillis() + 10000;
        // Links can arrive after the click returns, so the file is polled for up to ten seconds
        // until it has seven lines.
        while ((!Files.exists(opened) || Files.readAllLines(opened).size() < 7) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        List<String> links = Files.readAllLines(opened);
        assertEquals(7, links.size(), links.toString());
        assertTrue(links.get(1).contains("facebook"));
        assertTrue(links.get(2).contains("twitter"));
        assertEquals(7, links.stream().distinct().count(), "the logos' links after the swap differ");
    }

    @Test
    void settingsToggleSoundAndMusicAndKeepThemInThePreferences() throws Exception
    {
        clickButton(3);
        assertTrue(onRenderThread(() -> game.mSound && game.mMusic));
        clickButton(0);
        clickButton(1);
        run(() -> {
            assertFalse(game.mSound);
            assertFalse(game.mMusic);
            assertSame(game.mSpriteGUIButtonOff, game.mSpriteMenuButtons[0]);
            assertSame(game.mSpriteGUIButtonOff, game.mSpriteMenuButtons[1]);
            assertFalse(game.music1.isPlaying() || game.music2.isPlaying());
        });
        // read again from the disk, as the next start does
        Preferences saved = new Lwjgl3Preferences(new Lwjgl3FileHandle(
                new File(System.getProperty("user.home"), ".prefs/CrocsWorld"), com.badlogic.gdx.Files.FileType.Absolute));
        // A fresh Lwjgl3Preferences on the same file under user.home reads what was written to
        // disk, not the game's in-memory copy.
        assertFalse(saved.getBoolean("mSound", true));
        assertFalse(saved.getBoolean("mMusic", true));
        // Turning music back on in the menu restarts music1.
        clickButton(1);
        run(() -> {
            assertTrue(game.mMusic);
            assertSame(game.mSpriteGUIButtonOn, game.mSpriteMenuButtons[1]);
            assertTrue(game.music1.isPlaying()); // the menu's music, not the level's
        });
        // Turns sound back on, so both settings are on again as they were when the test began.
        clickButton(0);
    }

    @Test
    void theWorldSelectOpensTheLevelSelectOfEachWorld() throws Exception
    {
        // From the main menu, Play and then the world select's button 2 open world 2's level
        // select on page 0.
        clickButton(0);
        clickButton(2);
        run(() -> {
            assertEquals(3, game.menustate);
            assertEquals(2, game.worldSelected);
            assertEquals(0, game.page);
        });
        clickButton(0);
        assertEquals(4, menu());
        clickButton(1);
        assertEquals(1, onRenderThread(() -> game.worldSelected));
    }

    @Test
    void theLevelSelectPagesItsCellsIgnoresLockedOnesAndStartsAnUnlockedLevel() throws Exception
    {
        run(() -> {
            game.menustate = 3;
            game.worldSelected = 1;
            game.page = 0;
            // With 16 levels completed, page 0 has 17 items: button 0, cells 1 to 15 and button
            // 16. numberStones 5 and lives 0 are set so the level start below can show they are
            // reset to 0 and 2.
            game.levelsCompleted[1] = 16;
            game.numberStones = 5;
            game.lives = 0;
        });
        frames(2);
        run(() -> {
            assertEquals(17, game.numberOfMenuItems);
            assertSame(game.mSpriteGUIButtonLevelSwamp, game.mSpriteMenuButtons[1]);
            assertSame(game.mSpriteGUIButtonLevelRuins, game.mSpriteMenuButtons[2]);
        });
        // Button 16 turns to page 1, where cell i is level 15 + i: cell 2 is level 17, which is
        // unlocked, and cell 3 is level 18, which is locked.
        clickButton(16);
        frames(2);
        run(() -> {
            assertEquals(1, game.page);
            assertSame(game.mSpriteGUIButtonLevelSwamp, game.mSpriteMenuButtons[2]); // level 17
            assertSame(game.mSpriteGUIButtonLevelLocked, game.mSpriteMenuButtons[3]); // level 18
        });
        // Clicking the locked cell leaves gamestate at 0; the unlocked cell 2 then starts level
        // 17.
        clickButton(3);
        assertEquals(0, onRenderThread(() -> game.gamestate));
        clickButton(2);
        run(() -> {
            assertEquals(1, game.gamestate);
            assertEquals(17, game.mLevel);
            assertEquals(2, game.lives);
            assertEquals(0, game.numberStones);
        });
    }
}
