/*
 * Drives HebergerScreen with simulated clicks and key presses, then checks the port file and the
 * switch to the lobby. Each test saves the port file first and writes it back afterwards, so the
 * screen's edits never reach the next test. The first test types a free port, validates it and
 * hosts. The second empties the port and expects hosting to be refused.
 */
package com.pridalin.bomberbot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Input.Keys;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Hosting: the port file, its editing, and the server the host joins. */
public class HebergerScreenTest extends GdxTest {

	/**
	 * Relative to the directory the tests run in; readAllBytes in setup throws if the file is
	 * absent, so it must exist there.
	 */
	static final Path PORT = Paths.get("bin/adressesIp/port.txt");
	byte[] portOriginal;
	BomberGame game = new BomberGame();

	@Before
	public void ecran() throws IOException {
		// Saved before any test writes the file; the @After method restores it even when an
		// assertion fails.
		portOriginal = Files.readAllBytes(PORT);
		// Loopback, so the client the host starts reaches the server opened by this test.
		Constantes.ipServeur = "127.0.0.1";
		// Resets the shared input mock: no key is down and the button is up at x = -100, so the
		// first frame sees no click left over from another test.
		aucuneTouche();
		relacher();
	}

	@After
	public void remettrePort() throws IOException {
		// Skipped when no screen was set; otherwise the test's last screen is disposed before the
		// file is restored.
		if (game.getScreen() != null)
			game.getScreen().dispose();
		Files.write(PORT, portOriginal);
	}

	private void effacerPort() {
		// DEL is reported held through 40 rendered frames, then aucuneTouche releases every key so
		// later frames delete nothing.
		when(input.isKeyPressed(Keys.DEL)).thenReturn(true);
		for (int i = 0; i < 40; i++)
			game.render();
		aucuneTouche();
	}

	@Test
	public void lePortSaisiEstSauveEtLeServeurAccueilleLHote() throws Exception {
		// Two lines to start with, so the later check shows the whole file was replaced by the
		// typed port.
		Files.write(PORT, "1\n9\n".getBytes(StandardCharsets.UTF_8));
		game.setScreen(new HebergerScreen(game));
		// ServerSocket(0) gets a port from the system and closes at once, leaving it free for the
		// hosted server.
		String port = String.valueOf(portLibre());
		clic(600, 195, game::render); // Modifier
		effacerPort();
		taper(port, game::render);
		clic(730, 195, game::render); // Valider
		// After trim the entire file equals the port, so the earlier lines are gone.
		assertEquals(port, new String(Files.readAllBytes(PORT), StandardCharsets.UTF_8).trim());

		// One held frame and a release are enough here.
		clic(530, 145, 1, game::render); // Heberger la partie
		assertTrue(game.getScreen() instanceof KryonetScreen);
		assertEquals(Integer.parseInt(port), Constantes.portTCP);
		KryonetScreen lobby = (KryonetScreen) game.getScreen();
		// The id comes back over the network, so attendre keeps rendering for up to five seconds.
		assertTrue(attendre(() -> lobby.getIdentifiant() == 1, game::render));
		assertEquals(1, lobby.getNombreJoueurs());
	}

	@Test
	public void unPortVideGardeLEcran() throws Exception {
		// An empty file leaves the field blank, and erasing keeps it blank before Valider.
		Files.write(PORT, new byte[0]);
		game.setScreen(new HebergerScreen(game));
		clic(600, 195, game::render);
		effacerPort();
		clic(730, 195, game::render);
		clic(530, 145, 1, game::render);
		// With no port, hosting is refused and the screen stays.
		assertTrue(game.getScreen() instanceof HebergerScreen);
	}
}
