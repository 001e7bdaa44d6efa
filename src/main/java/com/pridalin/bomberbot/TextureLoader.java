/*
 * Loads textures and fonts from internal files once per path string and returns the cached object
 * on later calls. It also builds animations from a sprite sheet, and dispose releases everything
 * it has recorded.
 */
package com.pridalin.bomberbot;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

import java.util.HashMap;
import java.util.Map;

public class TextureLoader {
	private final HashMap<String, Texture>      liste = new HashMap<String, Texture>();
	private final HashMap<String, Animator>     listeAnime = new HashMap<String, Animator>();
	private final HashMap<String, BitmapFont>   listeFont = new HashMap<String, BitmapFont>();

	public Texture getTexture(String chemin) {
		if (liste.containsKey(chemin))
			return liste.get(chemin);
		else if (chemin.contains("bin/")) {
			Texture tex = new Texture(Gdx.files.internal(chemin.substring(4)));
			liste.put(chemin, tex);
			return tex;
		}
		else {
			Texture tex = new Texture(Gdx.files.internal(chemin));
			liste.put(chemin, tex);
			return tex;
		}
	}

	public Animator getAnimation(String chemin, int col, int ligne, float vitesse, Animation.PlayMode play) {			//Alimente automatiquement la liste d'animation à partir d'une planche (col-ligne)
		// Every call builds a new Animator, passing this loader to it, and records it under its
		// path, replacing any earlier entry.
		Animator anim = new Animator(this);

		anim.create(chemin, col, ligne, vitesse, play);
		listeAnime.put(chemin, anim);

		return anim;
	}

	public BitmapFont getFont(String chemin) {
		if (listeFont.containsKey(chemin))
			return listeFont.get(chemin);
		else if (chemin.contains("bin/")) {
			// Fonts come from ui/<name>.fnt and are not flipped: "bin/arial" and "arial" both open
			// ui/arial.fnt.
			BitmapFont font = new BitmapFont(Gdx.files.internal("ui/"+chemin.substring(4) + ".fnt"), false);
			listeFont.put(chemin, font);
			return font;
		}
		else {
			BitmapFont font = new BitmapFont(Gdx.files.internal("ui/"+chemin + ".fnt"), false);
			listeFont.put(chemin, font);
			return font;
		}
	}

	public void dispose() {
		for (Map.Entry<String, Texture> entry : liste.entrySet()) {
			entry.getValue().dispose();
		}

		for (Map.Entry<String, BitmapFont> entry : listeFont.entrySet()) {
			entry.getValue().dispose();
		}

		for (Map.Entry<String, Animator> entry : listeAnime.entrySet()) {
			entry.getValue().dispose();
		}
	}
}
