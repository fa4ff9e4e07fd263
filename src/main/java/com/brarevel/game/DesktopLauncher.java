package com.brarevel.game;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

//Starts the game on a desktop in a portrait window of the world's 9:16 shape
public class DesktopLauncher {
    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Brarevel");
        // 450 x 800 is the world's 9:16 shape; the test harness reports the same screen size, so
        // tests see what this window shows.
        config.setWindowedMode(450, 800);
        config.setForegroundFPS(60);
        new Lwjgl3Application(new Main(), config);
    }
}
