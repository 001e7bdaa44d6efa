/*
 * Builds and draws the end-of-match results screen. The constructor prepares a victory title and a
 * defeat title, both with a shrinking effect. setIdGV must run before render: it chooses the
 * title, starts the result ambiance, and fills the winner slot and up to four loser slots from the
 * score's player list. render paints background bands with the ShapeRenderer, then the title, then
 * each filled slot twice: the base sprite, then a colour layer tinted with that player's colour.
 */
package com.pridalin.bomberbot;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Scanner;

import sound.Sons;

/**
 * classe graphique s'affichant à la fin de la partie
 */

public class ScreenGrandVainqueur {

	/**
	 * Each base animator has a matching "C" animator that holds the colour layer, tinted with the
	 * colour field of the same suffix; render treats a slot as filled when its base animator is
	 * non-null.
	 */
	private Animator animGV, anim2, anim3, anim4, anim5,
						animGVC, anim2C, anim3C, anim4C, anim5C;
	/**
	 * The winner sits higher (y 350) than the losers (y 200). Slot 5 is leftmost, then 2, 4 and 3,
	 * so losers fill in the order centre-left, right, centre-right, left.
	 */
	private int xGV = 380, yGV = 350, x2 = 350, y2 = 200, x3 = 550,y3 = 200, x4 = 450,y4 = 200, x5 = 250, y5 = 200;
	private ImageAEffet titreVictoire, titreDefaite, titre;
	private TextureLoader loader;
	private Color coulGV, coul2, coul3, coul4, coul5;
	/**
	 * Scale for loser sprites only; the winner is drawn at a fixed factor of 4. For example, a
	 * 16-pixel frame is drawn 48 wide for a loser and 64 wide for the winner.
	 */
	private float coef = 3;
	
	/**
	 * constructeur de la classe
	 * @param loader
	 */
	public ScreenGrandVainqueur(TextureLoader loader){
		this.loader = loader;
		
		titreVictoire = new ImageAEffet(loader, "bin/screens/victoire/titreVictoire.png", 400, 500, 4);
		titreVictoire.setEffet(Constantes.EFFET_RETRECISSEMENT);
		titreVictoire.setVitesseGrossissement(0.2f);
		titreDefaite = new ImageAEffet(loader, "bin/screens/victoire/titreDefaite.png", 400, 500, 4);
		titreDefaite.setEffet(Constantes.EFFET_RETRECISSEMENT);
		titreDefaite.setVitesseGrossissement(0.2f);
	}
	
	/**
	 * fonction déssinant sur le batch ou thape renderer les différents éléments de la classe
	 * @param batch
	 * @param shape
	 */
	public void render(Batch batch, ShapeRenderer shape){
		// The sprite batch is closed while the shape renderer draws, then reopened so the caller
		// still gets an active batch back.
		batch.end();
		shape.begin(ShapeRenderer.ShapeType.Filled);
		shape.setColor(Color.TEAL);
		shape.rect(0, 0, 860, 600);
		shape.setColor(Color.CHARTREUSE);
		// The chartreuse band reaches 410 and the slate band 408, so a 2-pixel chartreuse line
		// separates the slate ground from the teal sky.
		shape.rect(0, 0, 860, 410);
		shape.setColor(Color.SLATE);
		// The four colours are applied per corner; only the third is light gray, so the slate band
		// lightens toward that corner.
		shape.rect(0, 0, 860, 408,Color.SLATE,Color.SLATE,Color.LIGHT_GRAY,Color.SLATE);
		shape.end();
		batch.begin();
		
		// titre is assigned only in setIdGV, so that call has to come before the first render.
		titre.render(batch);
		if (animGV != null){
			animGV.render(batch, xGV, yGV, animGV.getAnimation().getKeyFrame(0).getRegionWidth()*4, animGV.getAnimation().getKeyFrame(0).getRegionHeight()*4, false);
			// The tint affects the next draw only because it is reset to white right after,
			// keeping later sprites untinted.
			batch.setColor(coulGV);
			// The colour layer is sized from the base animation's first frame so both layers
			// overlap exactly.
			animGVC.render(batch, xGV, yGV, animGV.getAnimation().getKeyFrame(0).getRegionWidth()*4, animGV.getAnimation().getKeyFrame(0).getRegionHeight()*4, false);
			batch.setColor(Color.WHITE);
		}
			
		if (anim2 != null){
			anim2.render(batch, x2, y2, anim2.getAnimation().getKeyFrame(0).getRegionWidth()*coef, anim2.getAnimation().getKeyFrame(0).getRegionHeight()*coef, false);
			batch.setColor(coul2);
			anim2C.render(batch, x2, y2, anim2.getAnimation().getKeyFrame(0).getRegionWidth()*coef, anim2.getAnimation().getKeyFrame(0).getRegionHeight()*coef, false);
			batch.setColor(Color.WHITE);
		}
		
		if (anim3 != null){
			anim3.render(batch, x3, y3, anim3.getAnimation().getKeyFrame(0).getRegionWidth()*coef, anim3.getAnimation().getKeyFrame(0).getRegionHeight()*coef, false);
			batch.setColor(coul3);
			anim3C.render(batch, x3, y3, anim3.getAnimation().getKeyFrame(0).getRegionWidth()*coef, anim3.getAnimation().getKeyFrame(0).getRegionHeight()*coef, false);
			batch.setColor(Color.WHITE);
		}
		
		if (anim4 != null){
			anim4.render(batch, x4, y4, anim4.getAnimation().getKeyFrame(0).getRegionWidth()*coef, anim4.getAnimation().getKeyFrame(0).getRegionHeight()*coef, false);
			batch.setColor(coul4);
			anim4C.render(batch, x4, y4, anim4.getAnimation().getKeyFrame(0).getRegionWidth()*coef, anim4.getAnimation().getKeyFrame(0).getRegionHeight()*coef, false);
			batch.setColor(Color.WHITE);
		}
		
		if (anim5 != null){
			anim5.render(batch, x5, y5, anim5.getAnimation().getKeyFrame(0).getRegionWidth()*coef, anim5.getAnimation().getKeyFrame(0).getRegionHeight()*coef, false);
			batch.setColor(coul5);
			anim5C.render(batch, x5, y5, anim5.getAnimation().getKeyFrame(0).getRegionWidth()*coef, anim5.getAnimation().getKeyFrame(0).getRegionHeight()*coef, false);
			batch.setColor(Color.WHITE);
		}
	}
	
	/**
	 * fonction permettant de définir le grand vainquer de la partie
	 * @param idGV id du grand vainqueur
	 * @param score le tableau des scores de la partie
	 * @param idJoueur id du joueur pour lui donner un affichage différent s'il a gagné ou non 
	 */
	public void setIdGV(int idGV, Score score, int idJoueur){
		Scanner sc = null;
		int it;
		// Frame counts start at 1 and are not reset between players, so a file shorter than 6 or 8
		// lines keeps the previous player's value.
		int nbrAnimVictoire = 1, nbrAnimDefaite = 1;
		
		Sons.getAudioManager().jouerAmbiance(Constantes.SON_AMBIANCE_RESULTAT, true);
		// Only the local player's id decides which title appears; the winner's sprites are shown
		// either way.
		if (idJoueur == idGV){	// controle du titre en fonction du vainqueur
			titre = titreVictoire;
		}
		else
			titre = titreDefaite;
		
		// Each player becomes the winner or takes the first empty loser slot (2, then 3, 4, 5);
		// any player after four losers is skipped. The slots are never cleared, so on a later call
		// the loser slots stay as first filled.
		for (int i=0; i<score.getListeJoueurs().size(); i++){
			if (score.getListeJoueurs().get(i).getId() == idGV){	// on import les information de l'image du gagnant
				animGV = new Animator(loader);
				animGVC = new Animator(loader);
				try {
					sc = new Scanner(new File("bin/personnage/"+score.getListeJoueurs().get(i).getSkin()+"/animations.txt"));
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				it = 0;
				while (sc.hasNextLine()){
					it++;
					String str = sc.nextLine();
					
					if (it == 6)
						nbrAnimVictoire = Integer.parseInt(str);
					if (it == 8)
						nbrAnimDefaite = Integer.parseInt(str);
				}
				sc.close();
				// The winner gets the victory sheet and its matching colour sheet, with the line-6
				// frame count and 0.1f per frame in ping-pong order.
				animGV.create("bin/personnage/"+score.getListeJoueurs().get(i).getSkin()+"/victoire.png",
						nbrAnimVictoire, 1, 0.1f,  Animation.PlayMode.LOOP_PINGPONG);
				animGVC.create("bin/personnage/"+score.getListeJoueurs().get(i).getSkin()+"/victoireCoul.png",
						nbrAnimVictoire, 1, 0.1f,  Animation.PlayMode.LOOP_PINGPONG);
				// Kept for render, which tints the winner's colour layer with it.
				coulGV = score.getListeJoueurs().get(i).getCouleur();
			}
			else if (anim2 == null){
				anim2 = new Animator(loader);	// puis des autres participants
				anim2C = new Animator(loader);
				try {
					sc = new Scanner(new File("bin/personnage/"+score.getListeJoueurs().get(i).getSkin()+"/animations.txt"));
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				it = 0;
				while (sc.hasNextLine()){
					it++;
					String str = sc.nextLine();
					
					if (it == 6)
						nbrAnimVictoire = Integer.parseInt(str);
					if (it == 8)
						nbrAnimDefaite = Integer.parseInt(str);
				}
				sc.close();
				anim2.create("bin/personnage/"+score.getListeJoueurs().get(i).getSkin()+"/defaite.png",
						nbrAnimDefaite, 1, 0.1f,  Animation.PlayMode.LOOP_PINGPONG);
				anim2C.create("bin/personnage/"+score.getListeJoueurs().get(i).getSkin()+"/defaiteCoul.png",
						nbrAnimDefaite, 1, 0.1f,  Animation.PlayMode.LOOP_PINGPONG);
				coul2 = score.getListeJoueurs().get(i).getCouleur();
			}
			else if (anim3 == null){
				anim3 = new Animator(loader);
				anim3C = new Animator(loader);
				try {
					sc = new Scanner(new File("bin/personnage/"+score.getListeJoueurs().get(i).getSkin()+"/animations.txt"));
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				it = 0;
				while (sc.hasNextLine()){
					it++;
					String str = sc.nextLine();
					
					if (it == 6)
						nbrAnimVictoire = Integer.parseInt(str);
					if (it == 8)
						nbrAnimDefaite = Integer.parseInt(str);
				}
				sc.close();
				anim3.create("bin/personnage/"+score.getListeJoueurs().get(i).getSkin()+"/defaite.png",
						nbrAnimDefaite, 1, 0.1f,  Animation.PlayMode.LOOP_PINGPONG);
				anim3C.create("bin/personnage/"+score.getListeJoueurs().get(i).getSkin()+"/defaiteCoul.png",
						nbrAnimDefaite, 1, 0.1f,  Animation.PlayMode.LOOP_PINGPONG);
				coul3 = score.getListeJoueurs().get(i).getCouleur();
			}
			else if (anim4==null){
				anim4 = new Animator(loader);
				anim4C = new Animator(loader);
				try {
					sc = new Scanner(new File("bin/personnage/"+score.getListeJoueurs().get(i).getSkin()+"/animations.txt"));
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				it = 0;
				while (sc.hasNextLine()){
					it++;
					String str = sc.nextLine();
					
					if (it == 6)
						nbrAnimVictoire = Integer.parseInt(str);
					if (it == 8)
						nbrAnimDefaite = Integer.parseInt(str);
				}
				sc.close();
				anim4.create("bin/personnage/"+score.getListeJoueurs().get(i).getSkin()+"/defaite.png",
						nbrAnimDefaite, 1, 0.1f,  Animation.PlayMode.LOOP_PINGPONG);
				anim4C.create("bin/personnage/"+score.getListeJoueurs().get(i).getSkin()+"/defaiteCoul.png",
						nbrAnimDefaite, 1, 0.1f,  Animation.PlayMode.LOOP_PINGPONG);
				coul4 = score.getListeJoueurs().get(i).getCouleur();
			}
			else if (anim5==null){
				anim5 = new Animator(loader);
				anim5C = new Animator(loader);
				try {
					sc = new Scanner(new File("bin/personnage/"+score.getListeJoueurs().get(i).getSkin()+"/animations.txt"));
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				it = 0;
				while (sc.hasNextLine()){
					it++;
					String str = sc.nextLine();
					
					if (it == 6)
						nbrAnimVictoire = Integer.parseInt(str);
					if (it == 8)
						nbrAnimDefaite = Integer.parseInt(str);
				}
				sc.close();
				anim5.create("bin/personnage/"+score.getListeJoueurs().get(i).getSkin()+"/defaite.png",
						nbrAnimDefaite, 1, 0.1f,  Animation.PlayMode.LOOP_PINGPONG);
				anim5C.create("bin/personnage/"+score.getListeJoueurs().get(i).getSkin()+"/defaiteCoul.png",
						nbrAnimDefaite, 1, 0.1f,  Animation.PlayMode.LOOP_PINGPONG);
				// Last free slot; with five slots, at most one winner and four losers are
				// displayed.
				coul5 = score.getListeJoueurs().get(i).getCouleur();
			}
		}
	}

}
