/*
 * Hosts a lobby on a free local port, presses its Menu button and inspects the mocked Gdx.gl calls
 * made during the next frame. The calls are collected by method name. glDeleteProgram must appear,
 * and no glDraw call may come after it, so the screen is freed only once drawing has ended. A
 * second host on the same port then checks that the server was closed.
 */
package com.pridalin.bomberbot;

import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.mockingDetails;

import com.badlogic.gdx.Gdx;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

/** Leaving the lobby: the screen is disposed once its batch has ended, and the server closed. */
public class RetourMenuTest extends GdxTest {

	@Test
	public void menuDuSalonFermeLEcranApresSonDessinEtLibereLePort() throws Exception {
		int port = portLibre();
		Constantes.ipServeur = "127.0.0.1";
		Constantes.portTCP = Constantes.portUDP = port;
		BomberGame game = new BomberGame();
		KryonetScreen salon = new KryonetScreen(game, true);
		game.setScreen(salon);
		relacher();
		// Identifier 1 shows that the hosting screen has joined its own server.
		assertTrue(attendre(() -> salon.getIdentifiant() == 1, game::render));

		appuyer(30, 575); // Menu
		// Earlier calls are cleared so that only the frame handling the button is inspected.
		clearInvocations(Gdx.gl);
		game.render();
		relacher();
		List<String> appels = mockingDetails(Gdx.gl).getInvocations().stream()
				.map(i -> i.getMethod().getName()).collect(Collectors.toList());
		int liberation = appels.indexOf("glDeleteProgram");
		assertTrue(liberation >= 0);
		// The tail of the list, from the release onward, must hold no draw call.
		assertTrue(appels.subList(liberation, appels.size()).stream().noneMatch(n -> n.startsWith("glDraw")));
		assertTrue(game.getScreen() instanceof Menu);

		KryonetScreen encore = new KryonetScreen(game, true); // the same port is free again
		game.setScreen(encore);
		assertTrue(attendre(() -> encore.getIdentifiant() == 1, game::render));
		encore.dispose();
	}
}
