/*
 * Unit tests of ServeurListener built on Mockito mocks for the server, the lobby screen and each
 * Connection. They call connected, disconnected, received and connectionBot directly and verify
 * what goes out through sendToAllTCP. The first test builds its own listener with a null screen.
 * The others share one built in salonVide on an empty player list, with Constantes.PARTIE_EN_COURS
 * cleared. The helper pret sends a ready message and returns it, so its dernierJoueur field can be
 * read after the listener has handled it.
 */
package com.pridalin.bomberbot;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.argThat;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.esotericsoftware.kryonet.Connection;
import com.pridalin.bomberbot.envoi.Bienvenue;
import com.pridalin.bomberbot.envoi.EnvoiScore;
import com.pridalin.bomberbot.envoi.GrandVainqueur;
import com.pridalin.bomberbot.envoi.JoueurDeco;
import com.pridalin.bomberbot.envoi.JoueurPret;
import com.pridalin.bomberbot.envoi.RelancePartie;
import com.pridalin.bomberbot.envoi.RetourMenu;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

/** The host's server counts the rounds won and names the grand winner. */
public class ServeurListenerTest {

	@Test
	public void lesManchesGagnantesDesignentLeGrandVainqueur() {
		Serveur serveur = mock(Serveur.class);
		// Players with ids 1 and 2; the score sent below is player 2's.
		when(serveur.getListeJoueurs()).thenReturn(new ArrayList<Joueur>(Arrays.asList(new Joueur(1, 1, false), new Joueur(2, 3, false))));
		// With two winning rounds needed, a score of 1 must only restart the game, while a score
		// of 2 names the winner.
		when(serveur.getManchesGagnantes()).thenReturn(2);
		ServeurListener ecoute = new ServeurListener(null, serveur, "serveur");
		Connection hote = mock(Connection.class);

		EnvoiScore score = new EnvoiScore();
		score.scoreJ2 = 1;
		ecoute.received(hote, score);
		RelancePartie relance = new RelancePartie();
		ecoute.received(hote, relance);
		verify(serveur).sendToAllTCP(relance);
		verify(serveur, never()).sendToAllTCP(any(GrandVainqueur.class));

		// The same EnvoiScore object is sent again with scoreJ2 raised to 2. The next restart must
		// then announce player 2 as grand winner.
		score.scoreJ2 = 2;
		ecoute.received(hote, score);
		ecoute.received(hote, new RelancePartie());
		verify(serveur).sendToAllTCP(argThat(o -> o instanceof GrandVainqueur && ((GrandVainqueur) o).id == 2));
	}

	Serveur serveur = mock(Serveur.class);
	KryonetScreen ecran = mock(KryonetScreen.class);
	ServeurListener salon;

	@org.junit.Before
	public void salonVide() {
		// Static flag shared across tests; it is cleared before each one so every test starts
		// outside a game.
		Constantes.PARTIE_EN_COURS = false;
		when(serveur.getListeJoueurs()).thenReturn(new ArrayList<Joueur>());
		salon = new ServeurListener(ecran, serveur, "serveur");
	}

	/**
	 * Mocked Connection whose only stubbed value is its id.
	 */
	static Connection connexion(int id) {
		Connection c = mock(Connection.class);
		when(c.getID()).thenReturn(id);
		return c;
	}

	JoueurPret pret(int id) {
		JoueurPret p = new JoueurPret();
		p.id = id;
		p.numeroPersonnage = 1;
		// The connection id is the same as the player id, as the tests below expect.
		salon.received(connexion(id), p);
		return p;
	}

	@Test
	public void unNouveauVenuPrendLaPlaceLibereeEtLaRendEnPartant() {
		for (int id = 1; id <= 3; id++)
			salon.connected(connexion(id));
		// Connection 2 leaves, which frees player slot 2.
		salon.disconnected(connexion(2));
		salon.connected(connexion(4));
		// Connection 4 is welcomed as player 2, the freed slot, with three players present.
		verify(serveur).sendToAllTCP(argThat(o -> o instanceof Bienvenue && ((Bienvenue) o).id == 2 && ((Bienvenue) o).nombreJoueurs == 3));
		salon.disconnected(connexion(4)); // connection 4 held player 2
		// Two JoueurDeco messages for id 2: one sent when connection 2 left and one when
		// connection 4 left.
		verify(serveur, times(2)).sendToAllTCP(argThat(o -> o instanceof JoueurDeco && ((JoueurDeco) o).id == 2));
		pret(1);
		pret(3);
		// Only players 1 and 3 remain and both are ready, so two humans are reported.
		verify(ecran).setNombreHumains(2);
	}

	@Test
	public void auRetourAuSalonChaqueHumainSeRemetPret() {
		salon.connected(connexion(1));
		salon.connected(connexion(2));
		pret(1);
		pret(2);
		// After the return to the lobby, each human must send ready again. Player 2 answers first
		// and is not last; player 1 completes the group and is marked last.
		salon.received(connexion(1), new RetourMenu());
		assertFalse(pret(2).dernierJoueur);
		assertTrue(pret(1).dernierJoueur);
	}

	@Test
	public void unBotQuiReprendSaPlaceApresLeSalonResteUnBot() {
		salon.connected(connexion(1));
		pret(1);
		salon.connectionBot();
		salon.received(connexion(1), new RetourMenu());
		salon.connectionBot(); // player 2 is still listed from the last game
		// Both bot additions must send a bot ready message with id 2, so the slot still listed
		// from the earlier game is taken again by a bot.
		verify(serveur, times(2)).sendToAllTCP(argThat(o -> o instanceof JoueurPret && ((JoueurPret) o).bot && ((JoueurPret) o).id == 2));
	}
}
