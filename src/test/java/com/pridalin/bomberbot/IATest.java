package com.pridalin.bomberbot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.esotericsoftware.kryonet.Client;
import com.pridalin.bomberbot.entities.EntityBombe;
import com.pridalin.bomberbot.entities.EntityBomberMan;
import com.pridalin.bomberbot.entities.EntityBrique;
import com.pridalin.bomberbot.envoi.EtatBomberMan;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/** Bots on the host: they leave a blast line and bomb bricks. */
public class IATest extends GdxTest {

	TextureLoader tex;
	ListeObstacles liste;
	IA ia;
	List<Integer> bombesDemandees = new ArrayList<Integer>();

	@Before
	public void partie() {
		tex = new TextureLoader();
		Client client = mock(Client.class);
		when(client.getID()).thenReturn(1);
		liste = new ListeObstacles(tex);
		liste.setMulti(true);
		liste.setAdmin(true);
		liste.setClient(client);
		liste.setScore(new Score(tex));
		// Partie hands the bots' moves to its obstacle list and their bombs to the server.
		Partie partie = mock(Partie.class);
		doAnswer(inv -> {
			liste.setEtatBomberMan((EtatBomberMan) inv.getArgument(0));
			return null;
		}).when(partie).setEBM(any());
		doAnswer(inv -> bombesDemandees.add((Integer) inv.getArgument(0))).when(partie).envoiBombe(anyInt());
		ia = new IA(partie);
	}

	EntityBomberMan bomber(int id, int i, int j) {
		EntityBomberMan b = new EntityBomberMan(1, id, liste, tex, i * 48, j * 48, tex.getFont("police18"));
		liste.add(b);
		return b;
	}

	void brique(int i, int j) {
		EntityBrique b = new EntityBrique(1, tex, liste);
		b.setX(i * 48);
		b.setY(j * 48);
		b.setWidth(48);
		b.setHeight(48);
		liste.add(b);
	}

	@Test
	public void leBotQuitteLaLigneDUneBombe() {
		EntityBomberMan joueur = bomber(1, 12, 8);
		EntityBomberMan bot = bomber(2, 4, 5);
		ia.ajouterBot(bot);
		new EntityBombe(liste, joueur, tex, "normale", 5 * 48, 5 * 48);
		liste.update();
		assertNotEquals(1, liste.getDangerCase(4, 5));
		for (int i = 0; i < 120 && liste.getDangerCase(bot.getCaseXIA(), bot.getCaseYIA()) != 1; i++) {
			ia.update(liste);
			liste.update();
		}
		assertEquals(1, liste.getDangerCase(bot.getCaseXIA(), bot.getCaseYIA()));
		assertTrue(bot.getCaseXIA() != 4 || bot.getCaseYIA() != 5);
	}

	@Test
	public void leBotPoseUneBombePresDesBriques() {
		bomber(1, 12, 8);
		EntityBomberMan bot = bomber(2, 3, 5);
		ia.ajouterBot(bot);
		brique(3, 6);
		brique(4, 5);
		for (int i = 0; i < 200 && bombesDemandees.isEmpty(); i++) {
			liste.update();
			ia.update(liste);
		}
		assertTrue(bombesDemandees.contains(2));
	}
}
