/*
 * Exercises the round rules on the host's list from ListeObstaclesTest. The rules covered are
 * blasts, bricks, bonuses, slides, teleporters, victory, the timer and sudden death, contamination
 * and movement. Most tests place entities on cells, step liste.update or images, then read cell
 * codes with getCase and getDangerCase, or inspect envois, which holds what the mocked client
 * sent. The last tests build a real Partie or Map with that client to check how bots and map
 * elements are created. The final test rewrites a map file and restores it in finally.
 */
package com.pridalin.bomberbot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.graphics.Color;
import com.pridalin.bomberbot.entities.EntityBombe;
import com.pridalin.bomberbot.entities.EntityBomberMan;
import com.pridalin.bomberbot.entities.EntityBonus;
import com.pridalin.bomberbot.entities.EntitySlide;
import com.pridalin.bomberbot.entities.EntityTeleporteur;
import com.pridalin.bomberbot.envoi.Contamination;
import com.pridalin.bomberbot.envoi.ElementCreationMap;
import com.pridalin.bomberbot.envoi.EnvoiExplosion;
import com.pridalin.bomberbot.envoi.EtatBomberMan;
import com.pridalin.bomberbot.envoi.MiseAJourPosition;
import com.pridalin.bomberbot.envoi.MurMortSubite;
import com.pridalin.bomberbot.envoi.Timer;
import com.pridalin.bomberbot.envoi.Victoire;

import java.awt.Point;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

/** The rules of a round, on the host's obstacle list as Partie drives it. */
public class PartieReglesTest extends ListeObstaclesTest {

	/**
	 * Plays a power-4 explosion of the given type on cell (5,5): its pixel centre is 5*48+24 = 264
	 * on both axes.
	 */
	void explosion(int id, String type) {
		EnvoiExplosion e = new EnvoiExplosion();
		e.id = id;
		e.x = 5 * 48 + 24;
		e.y = 5 * 48 + 24;
		e.puissance = 4;
		e.type = type;
		e.couleur = Color.WHITE;
		liste.jouerExplosion(e);
	}

	@Test
	public void leSouffleSArreteAuMurEtCasseLaPremiereBrique() {
		// A wall two cells above the centre, and bricks two and three cells to its right.
		mur(5, 7);
		brique(7, 5);
		brique(8, 5);
		explosion(1, "normale");
		images(1);
		// 0 means the blast reaches the cell: (6,5) and (5,6) touch the centre, and (2,5) is three
		// cells left, within power 4.
		assertEquals(0, liste.getDangerCase(6, 5));
		assertEquals(0, liste.getDangerCase(5, 6));
		assertEquals(0, liste.getDangerCase(2, 5));
		assertEquals(1, liste.getDangerCase(5, 8)); // behind the wall
		// After 60 frames the first brick's cell reads 0, while the one behind it still reads 6.
		images(60);
		assertEquals(0, liste.getCase(7, 5));
		assertEquals(6, liste.getCase(8, 5));
	}

	@Test
	public void laNovaTraverseLesBriques() {
		brique(7, 5);
		brique(8, 5);
		// The nova breaks both bricks in the row, not just the first.
		explosion(1, "nova");
		images(60);
		assertEquals(0, liste.getCase(7, 5));
		assertEquals(0, liste.getCase(8, 5));
	}

	@Test
	public void chaqueBonusModifieLeBomberman() {
		EntityBomberMan b = bomber(1, 1, 1); // character 1: speed 2 (max 3), power 2, 1 bomb
		// One bomb in play out of the one allowed, so none can be placed until the bomb bonus
		// arrives.
		b.setNombreBombesActuelle(1);
		assertFalse(b.peutPoserBombe());
		b.ajouterBonus(new EntityBonus(liste, "bonus/bombebonus.png", tex));
		assertTrue(b.peutPoserBombe());
		b.ajouterBonus(new EntityBonus(liste, "bonus/puissancebonus.png", tex));
		// Power goes from 2 to 3.
		assertEquals(3, b.getPuissanceBombe());
		// Six speed bonuses stop at the maximum of 3.
		for (int i = 0; i < 6; i++)
			b.ajouterBonus(new EntityBonus(liste, "bonus/vitessebonus.png", tex));
		assertEquals(3f, b.getVitesse(), 0f);
		b.ajouterBonus(new EntityBonus(liste, "bonus/kickbonus.png", tex));
		assertTrue(b.peutKick());
		// Pass and kick exclude each other: taking pass removes kick.
		b.ajouterBonus(new EntityBonus(liste, "bonus/passebonus.png", tex));
		assertTrue(b.peutPasserBombe());
		assertFalse(b.peutKick());
		// Each bomb-type bonus replaces the previous type.
		b.ajouterBonus(new EntityBonus(liste, "bonus/novabonus.png", tex));
		assertEquals("nova", b.getTypeBombe());
		b.ajouterBonus(new EntityBonus(liste, "bonus/lavabonus.png", tex));
		assertEquals("lava", b.getTypeBombe());
		b.ajouterBonus(new EntityBonus(liste, "bonus/bouncebonus.png", tex));
		assertEquals("bounce", b.getTypeBombe());
	}

	@Test
	public void uneGlissadeRedirigeUneBombeLancee() {
		EntityBomberMan b = bomber(1, 1, 1);
		// A slide facing up on cell (5,5), two cells right of the bomb at (3,5).
		EntitySlide glissade = new EntitySlide("slideHaut", tex);
		glissade.setX(5 * 48);
		glissade.setY(5 * 48);
		liste.add(glissade);
		new EntityBombe(liste, b, tex, "normale", 3 * 48, 5 * 48);
		EntityBombe bombe = liste.getEntityBombe(3, 5);
		b.setDirection(4);
		bombe.estPousseeParBomberMan(b);
		// Up to 30 updates, until the slide changes the bomb's direction.
		for (int i = 0; i < 30 && bombe.getDirection() == 4; i++)
			liste.update();
		// The bomb is turned to direction 2 and stays at x = 240, the slide's column.
		assertEquals(2, bombe.getDirection());
		assertEquals(5 * 48, bombe.getX(), 0f);
	}

	@Test
	public void unTeleporteurEnvoieLeJoueurSurSonJumeau() {
		// The player at (1,5) walks right onto the teleporter at (2,5); its twin with id 2 stands
		// at (12,5).
		EntityBomberMan b = bomber(1, 1, 5);
		for (int[] c : new int[][] { { 2, 1 }, { 12, 2 } }) {
			EntityTeleporteur t = new EntityTeleporteur("teleporteurRouge", tex);
			t.setX(c[0] * 48);
			t.setY(5 * 48);
			t.setId(c[1]);
			liste.add(t);
		}
		EtatBomberMan droite = new EtatBomberMan();
		droite.id = 1;
		droite.droite = true;
		// The right move is applied again every frame until the list sends a MiseAJourPosition.
		for (int i = 0; i < 40 && envois.stream().noneMatch(o -> o instanceof MiseAJourPosition); i++) {
			liste.setEtatBomberMan(droite);
			liste.update();
		}
		MiseAJourPosition arrivee = (MiseAJourPosition) envois.stream().filter(o -> o instanceof MiseAJourPosition).findFirst().get();
		liste.setMAJP(arrivee); // as every client does when the server sends it back
		// The arrival is the twin's cell: x = 12*48 = 576, y = 240.
		assertEquals(12 * 48, b.getX(), 0f);
		assertEquals(5 * 48, b.getY(), 0f);
	}

	@Test
	public void leDernierDeboutGagneLaManche() throws Exception {
		bomber(1, 1, 1);
		EntityBomberMan perdant = bomber(2, 13, 9);
		perdant.faireMourir();
		// Frames run until the list removes the dead player, up to 200.
		for (int i = 0; i < 200 && liste.getListeBomberMan().size() > 1; i++)
			images(1);
		assertEquals(1, liste.getListeBomberMan().size());
		long debut = System.currentTimeMillis();
		// Up to three seconds of updates for the list to send a Victoire.
		while (envois.stream().noneMatch(o -> o instanceof Victoire) && System.currentTimeMillis() - debut < 3000)
			liste.update();
		Victoire v = (Victoire) envois.stream().filter(o -> o instanceof Victoire).findFirst().get();
		// The survivor, player 1, wins.
		assertEquals(1, v.idVainqueur);
	}

	@Test
	public void leChronoDecompteEtLaMortSubiteFermeLaCarte() throws Exception {
		TimerFax chrono = new TimerFax(tex.getFont("police18"));
		chrono.start();
		// Just over one second, so the timer has ticked once.
		Thread.sleep(1050);
		assertFalse(chrono.update(client));
		// The last message sent is a Timer reading 149.
		assertEquals(149, ((Timer) envois.get(envois.size() - 1)).timerPartie);

		// A mocked timer fixed at 60 drives MortSubite.
		TimerFax fin = mock(TimerFax.class);
		when(fin.getTime()).thenReturn(60);
		MortSubite mortSubite = new MortSubite(fin, tex, client);
		mortSubite.initialiser(liste.getCasesPourMortSubite());
		mortSubite.update();
		// The sudden-death walls sent include corner cells (13,9) and (1,1), recorded as Points.
		assertTrue(envois.contains(new Point(13, 9)));
		assertTrue(envois.contains(new Point(1, 1)));

		// A sudden-death wall lands on the bomberman's cell, (1,1).
		EntityBomberMan b = bomber(1, 1, 1);
		MurMortSubite mms = new MurMortSubite();
		mms.x = 1;
		mms.y = 1;
		liste.ajouterMurMortSubite(mms);
		images(200);
		// After 200 frames the cell reads 2 and the player is dead.
		assertEquals(2, liste.getCase(1, 1));
		assertFalse(b.isVivant());
	}

	@Test
	public void uneBombeQuiGlisseSurUnBonusLeRamasseEtLibereSaCase() {
		EntityBomberMan b = bomber(1, 1, 1);
		// A bonus on (5,5), in the path of the bomb pushed from (3,5).
		placer(new EntityBonus(liste, "bonus/bombebonus.png", tex), 5, 5);
		new EntityBombe(liste, b, tex, "normale", 3 * 48, 5 * 48);
		b.setDirection(4);
		liste.getEntityBombe(3, 5).estPousseeParBomberMan(b);
		for (int i = 0; i < 60 && liste.getEntityBonus(5, 5) != null; i++)
			liste.update();
		// The bonus is picked up and its cell freed.
		assertEquals(0, liste.getCase(5, 5));
		explosion(1, "normale"); // a ray crosses the cell the bonus left
		// The test passes if this frame runs without error over the freed cell.
		images(1);
	}

	@Test
	public void laMortDUnBotDansLesFlammesPorteSonNumero() {
		// Bot 2 at (4,5), with a flame on (5,5) just to its right.
		EntityBomberMan bot = bomber(2, 4, 5);
		bot.setBot(true);
		liste.ajouterExplosion(5, 5, "centre", Color.WHITE);
		liste.update();
		EtatBomberMan droite = new EtatBomberMan();
		droite.id = 2;
		droite.IA = true;
		droite.droite = true;
		// The bot is walked right into the flame through states flagged as IA, as the host applies
		// them for bots.
		for (int i = 0; i < 30; i++) {
			liste.setEtatBomberMan(droite);
			liste.update();
		}
		List<EtatBomberMan> morts = envois.stream().filter(o -> o instanceof EtatBomberMan && ((EtatBomberMan) o).mort)
				.map(o -> (EtatBomberMan) o).collect(Collectors.toList());
		assertFalse(morts.isEmpty());
		// Every death message names the bot, id 2.
		assertTrue(morts.stream().allMatch(e -> e.id == 2));
	}

	@Test
	public void tenirLeBasNAccumulePasDInertie() {
		EntityBomberMan b = bomber(1, 7, 8);
		EtatBomberMan bas = new EtatBomberMan();
		bas.id = 1;
		bas.bas = true;
		for (int i = 0; i < 40; i++)
			liste.setEtatBomberMan(bas);
		// After 40 identical down states the inertia is one step of speed downward, not 40 steps
		// added together.
		assertEquals(-b.getVitesse(), b.getInertieY(), 0f);
	}

	@Test
	public void uneContaminationReprendApresLaFinDeLEffet() {
		EntityBomberMan b = bomber(1, 1, 1);
		Contamination c = new Contamination();
		c.idJoueurOrigine = 2;
		c.idJoueurCible = 1;
		c.effet = "ralenti";
		liste.contaminerParVirus(c);
		// 410 bomberman updates, after which the effect must have ended.
		for (int i = 0; i < 410; i++)
			b.update();
		assertFalse(b.isContamine());
		// A second contamination takes effect again.
		liste.contaminerParVirus(c);
		assertTrue(b.isContamine());
	}

	@Test
	public void apresLeClearDeFinDeMancheLaListeSeMetAJour() {
		liste.clear(); // as Partie.setVictoire does, while the frame may still update the list
		explosion(1, "normale");
		images(1);
		// The list still updates its danger map after clear.
		assertEquals(0, liste.getDangerCase(6, 5));
	}

	/** Player starts as the host's Partie receives them, with the character the server gives. */
	static void departs(Partie partie) {
		// Walks the element ids from 1 until recuperationECM returns null, gives each player start
		// character 1 and feeds it back through setECM.
		for (int id = 1; partie.recuperationECM(id) != null; id++)
			if (partie.recuperationECM(id).departJoueur) {
				partie.recuperationECM(id).numeroSkin = 1;
				partie.setECM(partie.recuperationECM(id));
			}
	}

	void images(Partie partie, int n) {
		for (int i = 0; i < n; i++) {
			// Each frame draws the Partie inside begin and end of the shared batch.
			batch.begin();
			partie.render(batch);
			batch.end();
		}
	}

	@Test
	public void lHoteConfieChaqueBotALIA() throws Exception {
		Partie partie = new Partie(1, new BomberGame(), tex, client, 3, 1);
		departs(partie);
		images(partie, 3);
		List<EntityBomberMan> bombermen = ((ListeObstacles) LobbyTest.champ(partie, "liste")).getListeBomberMan();
		assertEquals(3, bombermen.size());
		// Of the three players, every id above 1 must be a bot and player 1 must not.
		for (EntityBomberMan b : bombermen)
			assertEquals(b.getIdJoueur() > 1, b.isBot());
	}

	@Test
	public void unBonusSousUneBriqueCreeLaBrique() throws Exception {
		Partie partie = new Partie(1, new BomberGame(), tex, client, 2, 2);
		ElementCreationMap ecm = new ElementCreationMap();
		ecm.idEcm = 5;
		// The element sits on cell (7,5), at pixel (336,240), and is one cell in size.
		ecm.x = 7 * 48;
		ecm.y = 5 * 48;
		ecm.width = ecm.height = 48;
		ecm.couleurElement = 2;
		ecm.special = "bonusAleatoire";
		ecm.sol = "herbe";
		partie.setECM(ecm);
		images(partie, 1);
		// The cell reads 6, the value a brick cell kept in the blast test, so a brick was created
		// over the bonus.
		assertEquals(6, ((ListeObstacles) LobbyTest.champ(partie, "liste")).getCase(7, 5));
	}

	@Test
	public void unMurSansSkinGardeLeSkinCourant() throws Exception {
		// Relative to the test directory; the original bytes are written back in finally, whatever
		// the assertions do.
		Path base = Paths.get("bin/maps/map1/base.txt");
		byte[] original = Files.readAllBytes(base);
		try {
			Files.write(base, "0/0=3//\n0/1=3:2//\n0/2=3//\n".getBytes(StandardCharsets.UTF_8));
			Map map = new Map("1", client, 2, 2);
			assertEquals(3, map.recuperationECM(1).couleurElement);
			assertEquals(1, map.recuperationECM(1).murs);
			assertEquals(2, map.recuperationECM(3).murs);
		} finally {
			Files.write(base, original);
		}
	}
}
