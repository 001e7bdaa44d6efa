/*
 * Tests IA against the host's obstacle list from ListeObstaclesTest, with Partie mocked. The mock
 * applies each bot's move state to that list and records bomb requests. Each test places
 * bombermen, bricks and walls on cells. It then alternates ia.update and liste.update for a
 * bounded number of frames and checks the result: leaving a blast line, bombing beside bricks,
 * refusing a bomb that would trap the bot, and ending the path search when no cell is safe.
 */
package com.pridalin.bomberbot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;

import com.badlogic.gdx.graphics.Color;
import com.pridalin.bomberbot.entities.EntityBombe;
import com.pridalin.bomberbot.entities.EntityBomberMan;
import com.pridalin.bomberbot.envoi.EtatBomberMan;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/** Bots on the host: they leave a blast line and bomb bricks. */
public class IATest extends ListeObstaclesTest {

	IA ia;
	/**
	 * Every id passed to envoiBombe, in call order.
	 */
	List<Integer> bombesDemandees = new ArrayList<Integer>();

	@Before
	public void bots() {
		// Partie hands the bots' moves to its obstacle list and their bombs to the server.
		Partie partie = mock(Partie.class);
		doAnswer(inv -> {
			liste.setEtatBomberMan((EtatBomberMan) inv.getArgument(0));
			return null;
		}).when(partie).setEBM(any());
		doAnswer(inv -> bombesDemandees.add((Integer) inv.getArgument(0))).when(partie).envoiBombe(anyInt());
		ia = new IA(partie);
	}

	@Test
	public void leBotQuitteLaLigneDUneBombe() {
		// Player 1 at (12,8) owns the bomb. The bot, player 2, starts at (4,5), one cell left of
		// the bomb placed at pixel (240,240), cell (5,5).
		EntityBomberMan joueur = bomber(1, 12, 8);
		EntityBomberMan bot = bomber(2, 4, 5);
		ia.ajouterBot(bot);
		new EntityBombe(liste, joueur, tex, "normale", 5 * 48, 5 * 48);
		liste.update();
		// A value other than 1 means the blast reaches the cell; the bot starts in the bomb's row.
		assertNotEquals(1, liste.getDangerCase(4, 5));
		// Up to 120 frames for the bot to stand on a cell whose danger value is 1.
		for (int i = 0; i < 120 && liste.getDangerCase(bot.getCaseXIA(), bot.getCaseYIA()) != 1; i++) {
			ia.update(liste);
			liste.update();
		}
		assertEquals(1, liste.getDangerCase(bot.getCaseXIA(), bot.getCaseYIA()));
		// The safe cell is not the one it started on.
		assertTrue(bot.getCaseXIA() != 4 || bot.getCaseYIA() != 5);
	}

	@Test
	public void leBotPoseUneBombePresDesBriques() {
		bomber(1, 12, 8);
		// The bot at (3,5) has a brick directly above it at (3,6) and one to its right at (4,5).
		EntityBomberMan bot = bomber(2, 3, 5);
		ia.ajouterBot(bot);
		brique(3, 6);
		brique(4, 5);
		for (int i = 0; i < 200 && bombesDemandees.isEmpty(); i++) {
			liste.update();
			ia.update(liste);
		}
		// Only the bot was given to ia, so a request for id 2 is its own.
		assertTrue(bombesDemandees.contains(2));
	}

	@Test
	public void leBotNePoseRienSiSonSeulRepliEstDansSonSouffle() {
		// a dead end: the only open cell, (1,2), lies in the blast of a power-2 bomb at (1,1)
		EntityBomberMan bot = bomber(2, 1, 1);
		ia.ajouterBot(bot);
		brique(2, 1);
		brique(1, 3);
		mur(0, 1);
		mur(1, 0);
		mur(0, 2);
		mur(2, 2);
		// 200 frames of updates, and the bot must never ask for a bomb.
		for (int i = 0; i < 200; i++) {
			liste.update();
			ia.update(liste);
		}
		assertTrue(bombesDemandees.isEmpty());
	}

	/**
	 * The timeout turns a search that never ends into a failure instead of a hung build.
	 */
	@Test(timeout = 20000)
	public void unBotCerneParLesFlammesFinitSaRecherche() {
		// A wall ring on rows 0 and 10 and columns 0 and 14 encloses the inner cells (1..13,
		// 1..9).
		for (int i = 0; i < 15; i++) {
			mur(i, 0);
			mur(i, 10);
		}
		for (int j = 1; j < 10; j++) {
			mur(0, j);
			mur(14, j);
		}
		EntityBomberMan bot = bomber(2, 1, 1);
		ia.ajouterBot(bot);
		// A centre flame on every inner cell, the bot's included, so no open cell is safe.
		for (int i = 1; i < 14; i++)
			for (int j = 1; j < 10; j++)
				liste.ajouterExplosion(i, j, "centre", Color.WHITE);
		// One update and render lets the list take in the flames before the bot searches.
		images(1);
		ia.update(liste); // every safe cell is a wall: the search must end without a path
		assertFalse(bot.isCheminOk());
	}
}
