/*
 * Creates a fresh BomberGame before each test, with audio mocked so that sound and music calls can
 * be checked. Tests click and press keys on the main menu. The results are read from static
 * Constantes flags: VOIR_OPTIONS for the options panel, SON_AUTORISE for sound, and QUITTER_PARTIE
 * for leaving a match. These flags outlive a test, so setup resets VOIR_OPTIONS and the input
 * first.
 */
package com.pridalin.bomberbot;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The main menu and its options panel. */
public class MenuTest extends GdxTest {

	/**
	 * Every newMusic call returns this one mock, so any music the game creates can be verified
	 * here.
	 */
	static Music musique = mock(Music.class);
	BomberGame game;

	@BeforeClass
	public static void sonsObserves() {
		Audio audio = mock(Audio.class);
		when(audio.newSound(any())).thenReturn(mock(Sound.class));
		when(audio.newMusic(any())).thenReturn(musique);
		Gdx.audio = audio;
	}

	@Before
	public void menu() {
		// Static state survives between tests, so the panel starts closed.
		Constantes.VOIR_OPTIONS = false;
		aucuneTouche();
		relacher();
		game = new BomberGame();
		game.create();
	}

	@Test
	public void echapOuvrePuisFermeLesOptions() {
		// One frame with Escape, then one with no key, before the panel is checked as open.
		touche(Keys.ESCAPE);
		game.render();
		aucuneTouche();
		game.render();
		assertTrue(Constantes.VOIR_OPTIONS);
		touche(Keys.ESCAPE);
		game.render();
		assertFalse(Constantes.VOIR_OPTIONS);
	}

	@Test
	public void leSonEtLeVolumePassentParSons() {
		clic(770, 590, game::render); // options
		assertTrue(Constantes.VOIR_OPTIONS);
		clic(650, 395, game::render); // musique/sons
		assertFalse(Constantes.SON_AUTORISE);
		// Turning sound off pauses the shared music mock.
		verify(musique).pause();
		clic(650, 395, game::render);
		assertTrue(Constantes.SON_AUTORISE);
		clic(650, 395, 1, game::render); // two brief clicks count twice
		clic(650, 395, 1, game::render);
		// The two brief clicks toggled it twice, so sound is back on.
		assertTrue(Constantes.SON_AUTORISE);

		for (int i = 0; i < 10; i++)
			clic(819, 395, game::render); // +
		// verify only requires that this volume was set at some point during the ten clicks.
		verify(musique, atLeastOnce()).setVolume(0.5f * 2f);
		for (int i = 0; i < 15; i++)
			clic(619, 395, game::render); // -
		// After fifteen decrements the music volume has been set to zero at least once.
		verify(musique, atLeastOnce()).setVolume(0f);
	}

	@Test
	public void menuPrincipalDemandeDeQuitterSeulementEnPartie() {
		clic(770, 590, game::render);
		// Outside a match the button leaves QUITTER_PARTIE false; inside one it sets it.
		Constantes.PARTIE_EN_COURS = false;
		clic(650, 365, game::render);
		assertFalse(Constantes.QUITTER_PARTIE);
		Constantes.PARTIE_EN_COURS = true;
		clic(650, 365, game::render);
		assertTrue(Constantes.QUITTER_PARTIE);
	}
}
