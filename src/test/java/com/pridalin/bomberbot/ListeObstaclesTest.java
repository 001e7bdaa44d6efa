package com.pridalin.bomberbot;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.esotericsoftware.kryonet.Client;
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

	void images(int n) {
		for (int i = 0; i < n; i++) {
			liste.update();
			batch.begin();
			liste.render(batch, shape);
			batch.end();
		}
	}

	void mur(int i, int j) {
		EntityMur m = new EntityMur(1, tex, false);
		m.setX(i * 48);
		m.setY(j * 48);
		m.setWidth(48);
		m.setHeight(48);
		liste.add(m);
	}

	void brique(int i, int j) {
		EntityBrique b = new EntityBrique(1, tex, liste);
		b.setX(i * 48);
		b.setY(j * 48);
		b.setWidth(48);
		b.setHeight(48);
		liste.add(b);
	}

	EntityBomberMan bomber(int id, int i, int j) {
		EntityBomberMan b = new EntityBomberMan(1, id, liste, tex, i * 48, j * 48, tex.getFont("police18"));
		liste.add(b);
		return b;
	}
}
