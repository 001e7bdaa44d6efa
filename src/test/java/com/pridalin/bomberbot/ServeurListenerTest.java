package com.pridalin.bomberbot;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.argThat;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.esotericsoftware.kryonet.Connection;
import com.pridalin.bomberbot.envoi.EnvoiScore;
import com.pridalin.bomberbot.envoi.GrandVainqueur;
import com.pridalin.bomberbot.envoi.RelancePartie;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

/** The host's server counts the rounds won and names the grand winner. */
public class ServeurListenerTest {

	@Test
	public void lesManchesGagnantesDesignentLeGrandVainqueur() {
		Serveur serveur = mock(Serveur.class);
		when(serveur.getListeJoueurs()).thenReturn(new ArrayList<Joueur>(Arrays.asList(new Joueur(1, 1, false), new Joueur(2, 3, false))));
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

		score.scoreJ2 = 2;
		ecoute.received(hote, score);
		ecoute.received(hote, new RelancePartie());
		verify(serveur).sendToAllTCP(argThat(o -> o instanceof GrandVainqueur && ((GrandVainqueur) o).id == 2));
	}
}
