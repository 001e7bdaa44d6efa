/*
 * Drives the join screen through simulated clicks and typing, then checks what it writes to
 * bin/adressesIp/local.txt and which screen GO leads to. Each test writes its own content into
 * that file. The before step keeps the original bytes and the after step writes them back, so no
 * test depends on another's run. The before step also clears Constantes.CONNECTION_REFUSEE and
 * releases keys and pointer, since the last test asserts that this flag becomes true.
 */
package com.pridalin.bomberbot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Joining: the saved addresses, the creation wizard and the connection. */
public class RejoindreScreenTest extends GdxTest {

	/**
	 * Relative path, so the tests must run from the directory that holds bin; otherwise
	 * readAllBytes in the before step throws an IOException.
	 */
	static final Path LOCAL = Paths.get("bin/adressesIp/local.txt");
	byte[] localOriginal;
	BomberGame game = new BomberGame();

	@Before
	public void fichiers() throws IOException {
		localOriginal = Files.readAllBytes(LOCAL);
		// Static flag shared by every test; it is reset so that a refusal left by another test
		// cannot make the last assertion pass.
		Constantes.CONNECTION_REFUSEE = false;
		aucuneTouche();
		relacher();
	}

	@After
	public void remettreFichiers() throws IOException {
		Files.write(LOCAL, localOriginal);
	}

	private List<String> lignes() throws IOException {
		return Files.readAllLines(LOCAL, StandardCharsets.UTF_8);
	}

	@Test
	public void supprimerUneAdresseGardeLePortDesAutres() throws IOException {
		// Entries have the form name:ip/port. Once the first row is deleted, the remaining row
		// must still carry its own port, 4001.
		Files.write(LOCAL, Arrays.asList("salon:127.0.0.1/4000", "bureau:127.0.0.1/4001"), StandardCharsets.UTF_8);
		game.setScreen(new RejoindreScreen(game));
		clic(53, 455, game::render); // x on the first row
		assertEquals(Arrays.asList("bureau:127.0.0.1/4001"), lignes());
		// Building the screen again checks that it opens on the rewritten one-line file without
		// failing.
		game.setScreen(new RejoindreScreen(game)); // the list opens again
	}

	@Test
	public void lAssistantEnregistreNomIpEtPort() throws IOException {
		// An empty file means the saved list holds only the line the wizard writes.
		Files.write(LOCAL, new byte[0]);
		game.setScreen(new RejoindreScreen(game));
		clic(130, 25, game::render); // Nouvelle adresse (local)
		taper("bureau", game::render);
		clic(390, 295, game::render); // suivant
		taper("127.0.0.1", game::render);
		clic(390, 295, game::render);
		// Only the first five digits, 40029, are kept, as the expected line shows.
		taper("40029999", game::render); // a port holds five digits
		clic(390, 295, game::render);
		clic(490, 295, game::render); // enregistrer
		// The name is stored upper-cased: bureau is saved as BUREAU.
		assertEquals(Arrays.asList("BUREAU:127.0.0.1/40029"), lignes());
	}

	@Test
	public void goRejointLHoteEtUnHoteAbsentRameneAuMenu() throws Exception {
		// The host listens on this port. A second free port, on which nothing is opened, serves as
		// the absent entry.
		int port = portLibre();
		Constantes.ipServeur = "127.0.0.1";
		Constantes.portTCP = Constantes.portUDP = port;
		// The host is created before GO is clicked, so the guest joining it gets identifier 2.
		KryonetScreen hote = new KryonetScreen(new BomberGame(), true);
		int absent = portLibre();
		Files.write(LOCAL, Arrays.asList("hote:127.0.0.1/" + port, "absent:127.0.0.1/" + absent), StandardCharsets.UTF_8);

		game.setScreen(new RejoindreScreen(game));
		clic(392, 455, 1, game::render); // GO on the first row
		KryonetScreen invite = (KryonetScreen) game.getScreen();
		assertTrue(attendre(() -> invite.getIdentifiant() == 2, game::render));
		// Both screens are disposed before the second GO, so no connection from the first join
		// stays open.
		invite.dispose();
		hote.dispose();

		game.setScreen(new RejoindreScreen(game));
		clic(392, 425, 1, game::render); // GO on the second row
		// One more frame lets the refused connection take effect before the flag and the screen
		// are checked.
		game.render();
		assertTrue(Constantes.CONNECTION_REFUSEE);
		assertTrue(game.getScreen() instanceof Menu);
	}
}
