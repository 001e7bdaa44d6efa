/*
 * Runs two complete games in one JVM, a host and a guest, each on a KryonetScreen connected over
 * loopback to a free port, and renders both in turn. Setup waits until the host has id 1, the
 * guest id 2 and the host counts two players. It then adds an Enregistreur to each side's client
 * to collect incoming messages. The tests run in name order, a_ to f_, because they share this
 * static lobby, and each starts where the previous one left off. Reflection reads private fields,
 * and the launch test puts a forwarding mock client on the host's map to drop one UDP message.
 */
package com.pridalin.bomberbot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.AdditionalAnswers.delegatesTo;
import static org.mockito.ArgumentMatchers.argThat;
import static org.mockito.Mockito.doReturn;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.withSettings;

import com.badlogic.gdx.Input.Keys;
import com.esotericsoftware.kryonet.Client;
import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.Listener;
import com.pridalin.bomberbot.envoi.ElementCreationMap;
import com.pridalin.bomberbot.envoi.JoueurPret;
import com.pridalin.bomberbot.envoi.LancementPartie;
import com.pridalin.bomberbot.envoi.MapChargee;
import com.pridalin.bomberbot.envoi.MessageChat;
import com.pridalin.bomberbot.envoi.ParametresPartie;
import com.pridalin.bomberbot.envoi.RetourMenu;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** A host and a second player in the lobby, then the start of the match, over 127.0.0.1. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LobbyTest extends GdxTest {

	/** Keeps every object a client receives, beside the game's own listener. */
	static class Enregistreur extends Listener {
		/**
		 * Synchronized because received may run on a network thread while the test thread reads.
		 */
		final List<Object> recus = Collections.synchronizedList(new ArrayList<Object>());

		@Override
		public void received(Connection connection, Object object) {
			recus.add(object);
		}

		<T> List<T> de(Class<T> type) {
			// Iterating a synchronizedList needs its own monitor; otherwise a concurrent add could
			// throw ConcurrentModificationException.
			synchronized (recus) {
				return recus.stream().filter(type::isInstance).map(type::cast).collect(Collectors.toList());
			}
		}

		<T> T dernier(Class<T> type) {
			// The latest message of that type, or null before any arrives; tests poll it through
			// attendre.
			List<T> l = de(type);
			return l.isEmpty() ? null : l.get(l.size() - 1);
		}
	}

	/**
	 * Static, so every test method shares the same two games and connection, built once in
	 * hoteEtInvite.
	 */
	static BomberGame jeuHote = new BomberGame(), jeuInvite = new BomberGame();
	static KryonetScreen hote, invite;
	static Enregistreur chezHote = new Enregistreur(), chezInvite = new Enregistreur();
	static int port;

	/**
	 * One frame for each game, host first; this is the render step used while waiting.
	 */
	static void images() {
		jeuHote.render();
		jeuInvite.render();
	}

	/**
	 * getDeclaredField only looks at the object's own class, not its superclasses. A null object
	 * gives null, so chained reads return null before the match exists.
	 */
	static Object champ(Object objet, String nom) throws Exception {
		if (objet == null)
			return null;
		Field f = objet.getClass().getDeclaredField(nom);
		f.setAccessible(true);
		return f.get(objet);
	}

	/**
	 * Matches only the map element that places player 2's start.
	 */
	static boolean depart2(Object o) {
		return o instanceof ElementCreationMap && ((ElementCreationMap) o).departJoueur && ((ElementCreationMap) o).id == 2;
	}

	/**
	 * Created once, on the first frame after a map exists; later frames keep the same mock.
	 */
	static Client clientDeLaCarte;

	/** From the frame that builds the host's match on, its map's UDP copy of player 2's start is lost. */
	static void imagesSansLeDepart2() {
		jeuHote.render();
		try {
			// partie and then its map stay null until the host's match is built, and champ passes
			// the null through.
			Map map = (Map) champ(champ(hote, "partie"), "map");
			if (map != null && clientDeLaCarte == null) {
				// Every call is forwarded to the real client, except sendUDP of player 2's start,
				// which returns 0 without sending anything.
				clientDeLaCarte = mock(Client.class, withSettings().defaultAnswer(delegatesTo(map.getClient())));
				doReturn(0).when(clientDeLaCarte).sendUDP(argThat(LobbyTest::depart2));
				// Installed on the map so its later sends go through the mock.
				map.setClient(clientDeLaCarte);
			}
		} catch (Exception e) {
			// Reflection errors become test failures.
			throw new AssertionError(e);
		}
		jeuInvite.render();
	}

	@BeforeClass
	public static void hoteEtInvite() throws Exception {
		port = portLibre();
		Constantes.ipServeur = "127.0.0.1";
		// TCP and UDP use the same free port.
		Constantes.portTCP = Constantes.portUDP = port;
		// The true flag makes the host screen; the guest is built with false and connects to it.
		hote = new KryonetScreen(jeuHote, true);
		jeuHote.setScreen(hote);
		invite = new KryonetScreen(jeuInvite, false);
		jeuInvite.setScreen(invite);
		aucuneTouche();
		relacher();
		// Ids are assigned over the network, so the wait covers connection on both sides for up to
		// five seconds.
		assertTrue(attendre(() -> hote.getIdentifiant() == 1 && invite.getIdentifiant() == 2 && hote.getNombreJoueurs() == 2, LobbyTest::images));
		images();
		// Recorders are attached only now, so they collect lobby traffic from this point on.
		hote.getMenuSelection().getClient().addListener(chezHote);
		invite.getMenuSelection().getClient().addListener(chezInvite);
	}

	@Test
	public void a_mancheGagnantesBorneesEtCarteQuiBoucle() throws Exception {
		clic(650, 515, jeuHote::render); // moins: 1 stays 1
		// The guest receives ParametresPartie even though the value did not change.
		assertTrue(attendre(() -> chezInvite.dernier(ParametresPartie.class) != null, LobbyTest::images));
		assertEquals(1, chezInvite.dernier(ParametresPartie.class).manchesGagnantes);
		// Six increments from 1 would reach 7; the expected 5 shows the count is capped.
		for (int i = 0; i < 6; i++) {
			clic(650, 565, jeuHote::render); // plus
			// Otherwise a click could act on a value the server has not answered yet.
			Thread.sleep(100); // lets the server answer before the next click
			images();
		}
		assertTrue(attendre(() -> chezInvite.dernier(ParametresPartie.class).manchesGagnantes == 5, LobbyTest::images));

		clic(310, 195, jeuHote::render); // precedent: map 0 wraps to the last one
		// Going back from map 0 lands on index 1, the last of the maps.
		assertTrue(attendre(() -> chezInvite.dernier(ParametresPartie.class).mapChoisie == 1, LobbyTest::images));
		assertEquals("Jardin piege", chezInvite.dernier(ParametresPartie.class).nomMap);
		clic(645, 195, jeuHote::render); // suivant: back to the first
		assertTrue(attendre(() -> chezInvite.dernier(ParametresPartie.class).mapChoisie == 0, LobbyTest::images));
		assertEquals("Arene", chezInvite.dernier(ParametresPartie.class).nomMap);
		// Changing the map keeps the five rounds.
		assertEquals(5, chezInvite.dernier(ParametresPartie.class).manchesGagnantes);
	}

	@Test
	public void b_choixDuPersonnageEtPret() throws Exception {
		clic(370, 520, jeuInvite::render); // character 3
		clic(420, 80, jeuInvite::render); // pret
		// The host receives the guest's readiness with its id, 2, and the chosen character.
		assertTrue(attendre(() -> chezHote.dernier(JoueurPret.class) != null, LobbyTest::images));
		JoueurPret pret = chezHote.dernier(JoueurPret.class);
		assertEquals(2, pret.id);
		assertEquals(3, pret.numeroPersonnage);
		// The host readies too; the latest JoueurPret should then carry dernierJoueur.
		clic(420, 80, jeuHote::render);
		assertTrue(attendre(() -> chezHote.dernier(JoueurPret.class).dernierJoueur, LobbyTest::images));
	}

	@Test
	public void c_lHoteAjouteEtRetireUnBot() throws Exception {
		clic(140, 105, jeuHote::render); // ajouter un bot
		// The count is read on the guest, so the bot change must cross the network.
		assertTrue(attendre(() -> invite.getNombreJoueurs() == 3, LobbyTest::images));
		clic(140, 75, jeuHote::render); // supprimer un bot
		assertTrue(attendre(() -> invite.getNombreJoueurs() == 2, LobbyTest::images));
	}

	@Test
	public void d_leMessageArriveAvecLeNumeroDeLExpediteur() throws Exception {
		touche(Keys.SPACE); // opens the bar
		jeuInvite.render();
		// Each letter is pressed for one frame on the guest only.
		taper("salut", jeuInvite::render);
		touche(Keys.SPACE); // types a space
		jeuInvite.render();
		taper("toi", jeuInvite::render);
		touche(Keys.ENTER);
		jeuInvite.render();
		aucuneTouche();
		assertTrue(attendre(() -> chezHote.dernier(MessageChat.class) != null, LobbyTest::images));
		// The letters arrive upper case, with the typed space between the two words.
		assertEquals("SALUT TOI", chezHote.dernier(MessageChat.class).phrase);
		assertEquals(2, chezHote.dernier(MessageChat.class).id);
	}

	@Test
	public void e_goLanceLaPartieChezChacunMemeSiUnDepartSePerd() throws Exception {
		clic(140, 105, jeuHote::render); // a bot for player 3
		assertTrue(attendre(() -> invite.getNombreJoueurs() == 3, LobbyTest::images));
		clic(650, 80, LobbyTest::imagesSansLeDepart2); // go!
		// Both sides must receive LancementPartie and then MapChargee while the map keeps dropping
		// player 2's UDP start.
		assertTrue(attendre(() -> !chezInvite.de(LancementPartie.class).isEmpty() && !chezHote.de(LancementPartie.class).isEmpty(), LobbyTest::imagesSansLeDepart2));
		assertTrue(attendre(() -> !chezInvite.de(MapChargee.class).isEmpty() && !chezHote.de(MapChargee.class).isEmpty(), LobbyTest::imagesSansLeDepart2));
		// The map did try to send that start by UDP, so the message really was dropped.
		verify(clientDeLaCarte).sendUDP(argThat(LobbyTest::depart2));
		// Player 2 is still on both boards even though that UDP message was lost.
		for (KryonetScreen ecran : new KryonetScreen[] {hote, invite})
			assertTrue(((ListeObstacles) champ(champ(ecran, "partie"), "liste")).getListeBomberMan().stream().anyMatch(b -> b.getIdJoueur() == 2));

		// Counted by idEcm, so an element received more than once counts once; the guest must get
		// 165 distinct ones.
		Set<Integer> recus = new HashSet<Integer>();
		for (ElementCreationMap ecm : chezInvite.de(ElementCreationMap.class))
			recus.add(ecm.idEcm);
		assertEquals(165, recus.size());
		// The last start for player 2 the guest received keeps character 3, chosen in b_.
		ElementCreationMap depart2 = chezInvite.de(ElementCreationMap.class).stream()
				.filter(e -> e.departJoueur && e.id == 2).reduce((a, b) -> b).get();
		assertEquals(3, depart2.numeroSkin);
	}

	@Test
	public void f_apresLeGrandVainqueurChacunRevientAuSalon() throws Exception {
		hote.getMenuSelection().getClient().sendTCP(new RetourMenu()); // as Partie does once the grand winner is shown
		assertTrue(attendre(() -> !chezInvite.de(RetourMenu.class).isEmpty(), LobbyTest::images));
		images();
		assertEquals(2, hote.getNombreJoueurs()); // the bot's slot is gone
		ElementCreationMap premier = new ElementCreationMap();
		premier.idEcm = 1;
		invite.setECM(premier); // the next game's elements count from 1 again
		// The element is queued in elementACreer rather than ignored, although its id repeats one
		// from the previous game.
		assertTrue(((List<?>) champ(invite, "elementACreer")).contains(premier));
		clic(420, 80, jeuInvite::render); // the lobby takes "pret" again
		assertTrue(attendre(() -> chezHote.de(JoueurPret.class).size() > 3, LobbyTest::images));
	}
}
