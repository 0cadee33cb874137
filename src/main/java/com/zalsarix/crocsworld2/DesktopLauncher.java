package com.zalsarix.crocsworld2;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * Starts the game in a desktop window; the mouse is the touch pointer.
 */
public class DesktopLauncher {
    public static void main(String[] args)
    {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("CrocsWorld");
        config.setWindowedMode(1024, 768);
        new Lwjgl3Application(new MyGdxGame(new DesktopAdControl()), config);
    }
}
