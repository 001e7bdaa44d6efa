/*
 * Before each test, builds a fresh ListeObstacles set up as the host's list, with a mocked Kryonet
 * client whose id is 1, plus a SpriteBatch and ShapeRenderer for drawing frames. Each object the
 * list sends over TCP is appended to envois. A MurMortSubite is stored as a java.awt.Point of its
 * cell, so tests can find it with contains and Point's equals. Helpers put walls, bricks and
 * bombermen on 48-pixel cells, and images runs whole frames of update followed by render.
 */
package com.pridalin.bomberbot;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.esotericsoftware.kryonet.Client;
import com.pridalin.bomberbot.entities.Entity;
import com.pridalin.bomberbot.entities.EntityBomberMan;
import com.pridalin.bomberbot.entities.EntityBrique;
import com.pridalin.bomberbot.entities.EntityMur;
import com.pridalin.bomberbot.envoi.MurMortSubite;

import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;

/** The host's obstacle list as Partie sets it up (multiplayer, admin, player 1), with a mocked client. */
public abstract class ListeObstaclesTest extends GdxTest {

	TextureLoader tex;
	ListeObstacles liste;
	Client client;
	/** What the host's client sends, copied at the time of sending. */
	List<Object> envois = new ArrayList<Object>();
	SpriteBatch batch;
	ShapeRenderer shape;

	@Before
	public void listeDeLHote() {
		Constantes.pourcentageBonus = 0f;
		tex = new TextureLoader();
		client = mock(Client.class);
		when(client.getID()).thenReturn(1);
		// Runs on every sendTCP call, recording the object in send order.
		doAnswer(inv -> {
			Object o = inv.getArgument(0);
			if (o instanceof MurMortSubite)
				o = new Point(((MurMortSubite) o).x, ((MurMortSubite) o).y);
			envois.add(o);
			return 0;
		}).when(client).sendTCP(any());
		liste = new ListeObstacles(tex);
		liste.setMulti(true);
		liste.setAdmin(true);
		liste.setClient(client);
		liste.setScore(new Score(tex));
		batch = new SpriteBatch();
		shape = new ShapeRenderer();
	}

	/**
	 * Each frame updates the list before drawing it. render sits between begin and end because
	 * SpriteBatch only draws inside that pair.
	 */
	void images(int n) {
		for (int i = 0; i < n; i++) {
			liste.update();
			batch.begin();
			liste.render(batch, shape);
			batch.end();
		}
	}

	/** Places a cell-sized entity on cell (i, j), as Partie.creationMap does. */
	void placer(Entity e, int i, int j) {
		// Cell (i, j) becomes pixel (48 i, 48 j); for example (7,5) becomes (336, 240).
		e.setX(i * 48);
		e.setY(j * 48);
		e.setWidth(48);
		e.setHeight(48);
		liste.add(e);
	}

	void mur(int i, int j) {
		placer(new EntityMur(1, tex, false), i, j);
	}

	void brique(int i, int j) {
		placer(new EntityBrique(1, tex, liste), i, j);
	}

	/**
	 * The bomberman is created at the cell's pixel corner and added to liste; id is the player
	 * number the tests later check.
	 */
	EntityBomberMan bomber(int id, int i, int j) {
		EntityBomberMan b = new EntityBomberMan(1, id, liste, tex, i * 48, j * 48, tex.getFont("police18"));
		liste.add(b);
		return b;
	}
}
