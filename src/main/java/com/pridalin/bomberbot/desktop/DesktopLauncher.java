/*
 * Starts the game in an 860x600 desktop window through the LWJGL backend, with BomberGame as the
 * application.
 */
package com.pridalin.bomberbot.desktop;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.pridalin.bomberbot.BomberGame;

/**
 * <b>Classe principale du jeu.</b>
 */
public class DesktopLauncher {
    /**
     * Initialisation de la fenêtre de jeu.
     */
    public static void main(String[] arg) {
        LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
        config.width = 860;
        config.height = 600;
        new LwjglApplication(new BomberGame(), config);

    }
}
