/*
 * Starts the real game in a headless application with a mocked GL. It polls up to 200 times at 50
 * ms, about ten seconds, for a first screen, and expects the main menu.
 */
package com.pridalin.bomberbot;

import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;

import org.junit.Test;

public class DemarrageTest {

	@Test
	public void leJeuOuvreSurLeMenuPrincipal() throws Exception {
		Gdx.gl = Gdx.gl20 = GdxTest.glSimule();
		BomberGame game = new BomberGame();
		HeadlessApplication app = new HeadlessApplication(game);
		for (int i = 0; i < 200 && game.getScreen() == null; i++)
			Thread.sleep(50);
		assertTrue(game.getScreen() instanceof Menu);
		app.exit();
	}
}
