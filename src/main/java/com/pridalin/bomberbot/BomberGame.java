package com.pridalin.bomberbot;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;

/**
 * la class principale hérite de game.
 * Elle permet de basculer d'écrans.
 */
public class BomberGame extends Game {
	
	@Override
	public void create () {
		setScreen(new Menu(this));
	}
	
	/**
	 * Game.dispose only hides the current screen, so the screen is disposed explicitly first.
	 */
	public void fermer() {
		getScreen().dispose();
		dispose();
		Gdx.app.exit();
	}
}
