package com.pridalin.bomberbot;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import editeur.Bouton;

import sound.Sons;

/**
 * classe graphique avec les options
 */

public class ScreenOptions {
	private Bouton fermer, son, quitterPartie, quitterJeu, plus, moins;
	private BitmapFont font;
	private BomberGame game;	// référence sur le jeu pour la fermer si besoin
	private int x, y;	// position sur l'écran
	private boolean enJeu = false;	// permet de savoir si on est dans une partie en cours
	
	/**
	 * constructeur de la classe
	 * @param game référence sur le jeu pour la fermer si besoin
	 * @param tex textureLoader pour charger les textures
	 */
	public ScreenOptions(BomberGame game, TextureLoader tex, int x, int y, boolean enJeu){
		this.game = game;
		this.x = x;
		this.y = y;
		this.enJeu = enJeu;
		
		// The panel is 240 wide during a match and 260 otherwise, so the close button's x offset
		// depends on enJeu.
		if (enJeu)fermer = new Bouton("editeur_map/quitter.png", x+225, y+84, tex);
		else {
			fermer = new Bouton("editeur_map/quitter.png", x+235, y+84, tex);
		}
		fermer.setColorHover(Color.GRAY);
		
		// Initialisation des différents éléments cliquable du menu option
		son = new Bouton("musique/sons",x+60,y+80,tex);
		son.setColorHover(Color.SKY);
		
		moins = new Bouton("-",x+35,y+80,tex);
		moins.setColorHover(Color.SKY);
		
		plus = new Bouton("+",x+235,y+80,tex);
		plus.setColorHover(Color.SKY);
		
		quitterPartie = new Bouton("menu principal",x+60,y+50,tex);
		quitterPartie.setColorHover(Color.SKY);
		
		quitterJeu = new Bouton("fermer le jeu",x+60,y+20,tex);
		quitterJeu.setColorHover(Color.SCARLET);
		
		font = tex.getFont("police18");
	}
	
	/**
	 * fonction d'affichage des différents éléments du menu
	 * @param batch pour déssiner l'image
	 * @param shape pour déssiner les formes géométrique du menu
	 */
	public void render(SpriteBatch batch, ShapeRenderer shape ){
		// Drawing and all click handling happen only while the panel is visible, so clicks on a
		// hidden panel have no effect.
		if(Constantes.VOIR_OPTIONS){
			// The batch is paused so ShapeRenderer can draw, and it is resumed once the shapes are
			// done.
			batch.end();
			shape.begin(ShapeRenderer.ShapeType.Filled);
			shape.setColor(Color.DARK_GRAY);
			// The dark grey rectangle is shifted 4 px down and left of the panel, which leaves a
			// shadow on those two sides.
			if (enJeu) shape.rect(x-4, y-4, 240, 118);
			else shape.rect(x-4, y-4, 240+20, 118);
			shape.setColor(Color.CHARTREUSE);
			if (enJeu) shape.rect(x, y, 240, 118);
			else shape.rect(x, y, 240+20, 118);
			shape.setColor(Color.SLATE);
			if (enJeu) shape.rect(x+2, y+86, 236, 30);
			else shape.rect(x+2, y+86, 236+20, 30);
			shape.setColor(Color.TEAL);
			if (enJeu) shape.rect(x+2, y+2, 236, 86);
			else shape.rect(x+2, y+2, 236+20, 86);
			shape.end();
			batch.begin();
			
			font.setColor(Color.WHITE);
			font.draw(batch, "options", x+92, y+110-2);
			fermer.render(batch, 3);
			
			// With no match running, the button is greyed out and keeps grey on hover. The click
			// check below also tests PARTIE_EN_COURS, so the click does nothing.
			if (Constantes.PARTIE_EN_COURS){
				quitterPartie.setColor(Color.WHITE);
				quitterPartie.setColorHover(Color.SKY);
			} else {
				quitterPartie.setColor(Color.GRAY);
				quitterPartie.setColorHover(Color.GRAY);
			}
				
			quitterPartie.render(batch, 0, 0);
			quitterJeu.render(batch, 0, 0);
		
			son.render(batch, 0, 0);
			moins.render(batch, 0, 0);
			plus.render(batch, 0, 0);
			
			if (son.isClicked()){
				// The global flag and the audio manager are updated together so they stay in step.
				Constantes.SON_AUTORISE = !Constantes.SON_AUTORISE;
				Sons.getAudioManager().autoriserSons(Constantes.SON_AUTORISE);
			}
			
			if(fermer.isClicked()) Constantes.VOIR_OPTIONS = false;
			
			if (quitterPartie.isClicked() && Constantes.PARTIE_EN_COURS)
				Constantes.QUITTER_PARTIE = true;
			if (quitterJeu.isClicked())
				game.fermer();
			
			if (plus.isClicked())Sons.getAudioManager().monterVolume();
			if (moins.isClicked())Sons.getAudioManager().baisserVolume();
		}
		
		// This check sits outside the visibility test so Escape can open the panel as well as
		// close it. The new state shows on the next frame.
		if(Gdx.input.isKeyJustPressed(Input.Keys.ESCAPE)) Constantes.VOIR_OPTIONS = !Constantes.VOIR_OPTIONS;
	}
	
}
