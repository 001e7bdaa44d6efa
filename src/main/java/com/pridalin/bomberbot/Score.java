/*
 * Keeps the players of a series of rounds and draws their portraits in a strip along the top of
 * the screen, each with its frame, colour tint, win count and a death overlay. ajouterJoueur adds
 * each player once by id. ajouterVictoire, joueurMort and nouvellePartie then update them by id,
 * and setScore copies each player's wins into an EnvoiScore. The winner field holds the id of the
 * last player credited with a win, or 0 after nouvellePartie.
 */
package com.pridalin.bomberbot;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.pridalin.bomberbot.envoi.EnvoiScore;

import java.util.ArrayList;

/**
 * Classe gérant l'affichage des portraits pour le listing des scores.
 *
 */

public class Score {

	private ArrayList<Joueur> listeJoueurs;
	private Texture perso1, perso2, perso3, perso4, perso1Coul, perso2Coul, perso3Coul, perso4Coul, portraitMort, cadre;
	/**
	 * Tint of the current portrait. It is kept between loop iterations, so a player whose id is
	 * not 1 to 5 takes the previous player's colour, or white if first.
	 */
	private Color teinte = Color.WHITE;
	/**
	 * Scale factor applied to every portrait and frame texture.
	 */
	private int ratio = 2;
	private final BitmapFont font;
	
	private int winner = 0;
	/**
	 * Vertical position of the portraits, just above the 530 line where the top band starts.
	 */
	private int y = 538;
	
	public Score(TextureLoader tex){
		
		listeJoueurs = new ArrayList<Joueur>();
		
		perso1 = tex.getTexture("personnage/portrait1.png");
		portraitMort = tex.getTexture("personnage/portraitMort.png");
		perso2 = tex.getTexture("personnage/portrait2.png");
		perso3 = tex.getTexture("personnage/portrait3.png");
		perso4 = tex.getTexture("personnage/portrait4.png");

		perso1Coul = tex.getTexture("personnage/portrait1Coul.png");
		perso2Coul = tex.getTexture("personnage/portrait2Coul.png");
		perso3Coul = tex.getTexture("personnage/portrait3Coul.png");
		perso4Coul = tex.getTexture("personnage/portrait4Coul.png");
		
		cadre = tex.getTexture("personnage/cadreportrait.png");
		
		font = tex.getFont("police56");
		font.setColor(Color.LIGHT_GRAY);
		
		
		
	}
	
	/**
	 * Adds one win to each player with this id and records it as winner; an unknown id changes
	 * nothing, leaving winner as it was.
	 */
	public void ajouterVictoire(int id){
		for(int i = 0; i < listeJoueurs.size(); i++){
			if(listeJoueurs.get(i).getId() == id){
				listeJoueurs.get(i).setVictoires(listeJoueurs.get(i).getVictoires()+1);
				winner = id;
			}
		}
	}
	
	/**
	 * Expects the batch to be open: it ends it to fill the 800x600 background and the top band,
	 * then begins it again and leaves it open for the caller.
	 */
	public void render(Batch batch, ShapeRenderer shape, Camera camera){
		batch.end();
		
		camera.update();
		shape.setProjectionMatrix(camera.combined);	
		
		shape.begin(ShapeType.Filled);
		
		shape.setColor(Color.TEAL);
		shape.rect(0, 0, 800, 600);
		
		shape.setColor(Color.DARK_GRAY);
		shape.rect(0, 528, 800, 2);
		
		shape.setColor(Color.SLATE);
		shape.rect(0, 530, 800, 70);
		shape.end();
		
		batch.begin();
		
		for(int i = 0; i < listeJoueurs.size(); i++){
			
			if(listeJoueurs.get(i).getId() == 1){
				teinte = Constantes.COULEUR_JOUEUR_1;
			}else if(listeJoueurs.get(i).getId() == 2){
				teinte = Constantes.COULEUR_JOUEUR_2;
			}else if(listeJoueurs.get(i).getId() == 3){
				teinte = Constantes.COULEUR_JOUEUR_3;
			}else if(listeJoueurs.get(i).getId() == 4){
				teinte = Constantes.COULEUR_JOUEUR_4;
			}else if(listeJoueurs.get(i).getId() == 5){
				teinte = Constantes.COULEUR_JOUEUR_5;
			}
			
			batch.setColor(teinte);
			// Columns are 150 apart: player 0 has its frame at x 40 and portrait at 50, player 1
			// at 190 and 200, and so on.
			batch.draw(cadre, 40+i*150, 533, cadre.getWidth()*ratio, cadre.getHeight()*ratio);
			batch.setColor(Color.WHITE);
			
			if(listeJoueurs.get(i).getSkin() == 1){
				// The plain portrait is drawn untinted, then the colour layer on top with the
				// player's tint. All four skins are sized with perso1's dimensions.
				batch.draw(perso1, 50+i*150, y, perso1.getWidth()*ratio, perso1.getHeight()*ratio);
				batch.setColor(teinte);
				batch.draw(perso1Coul, 50+i*150, y, perso1.getWidth()*ratio, perso1.getHeight()*ratio);
			}else if(listeJoueurs.get(i).getSkin() == 2){
				batch.draw(perso2, 50+i*150, y, perso1.getWidth()*ratio, perso1.getHeight()*ratio);
				batch.setColor(teinte);
				batch.draw(perso2Coul, 50+i*150, y, perso1.getWidth()*ratio, perso1.getHeight()*ratio);
			}else if(listeJoueurs.get(i).getSkin() == 3){
				batch.draw(perso3, 50+i*150, y, perso1.getWidth()*ratio, perso1.getHeight()*ratio);
				batch.setColor(teinte);
				batch.draw(perso3Coul, 50+i*150, y, perso1.getWidth()*ratio, perso1.getHeight()*ratio);
			}else if(listeJoueurs.get(i).getSkin() == 4){
				batch.draw(perso4, 50+i*150, y, perso1.getWidth()*ratio, perso1.getHeight()*ratio);
				batch.setColor(teinte);
				batch.draw(perso4Coul, 50+i*150, y, perso1.getWidth()*ratio, perso1.getHeight()*ratio);
			}
			font.setColor(teinte);
			// The win count sits 20 pixels right of the portrait, whose width is twice perso1's,
			// and vertically at 560 plus half the scaled height.
			font.draw(batch, listeJoueurs.get(i).getVictoires()+"", 50+i*150+ratio*(perso1.getWidth())+ 20, 530 + 30 + ratio*perso1.getHeight()/2);
			batch.setColor(Color.WHITE);
			
			// The death overlay is drawn last and in white, so it covers both portrait layers.
			if(!listeJoueurs.get(i).isEnVie()){
				batch.draw(portraitMort, 50+i*150, y, perso1.getWidth()*ratio, perso1.getHeight()*ratio);
			}
		}
	}
	
	/**
	 * Ignores a player whose id is already listed, so repeated calls keep one entry per id.
	 */
	public void ajouterJoueur(Joueur j){
		boolean onPeuxAjouter = true;
		for(int i = 0; i < listeJoueurs.size(); i++){
			if(listeJoueurs.get(i).getId() == j.getId()){
				onPeuxAjouter = false;
			}
		}
		if(onPeuxAjouter){
			listeJoueurs.add(j);
		}
		
	}
	
	public void joueurMort(int id){
		for(int i = 0; i < listeJoueurs.size(); i++){
			if(listeJoueurs.get(i).getId() == id){
				listeJoueurs.get(i).setEnVie(false);
			}
		}
	}

	public ArrayList<Joueur> getListeJoueurs(){
		return listeJoueurs;
	}

	public int getWinner() {
		return winner;
	}

	/**
	 * Revives every player and clears the winner but keeps the win counts, so scores carry over
	 * between rounds.
	 */
	public void nouvellePartie() {
		winner = 0;
		for(int i = 0; i < listeJoueurs.size(); i++){
			listeJoueurs.get(i).setEnVie(true);
		}
	}
	
	/**
	 * Writes wins into the scoreJ field matching each id from 1 to 5; fields for ids not in the
	 * list keep whatever value v already had.
	 */
	public void setScore(EnvoiScore v){
		for(int i = 0; i<listeJoueurs.size(); i++){
			if(listeJoueurs.get(i)!=null){
				if(listeJoueurs.get(i).getId() == 1)
					v.scoreJ1=listeJoueurs.get(i).getVictoires();
				else if(listeJoueurs.get(i).getId() == 2)
					v.scoreJ2=listeJoueurs.get(i).getVictoires();
				else if(listeJoueurs.get(i).getId() == 3)
					v.scoreJ3=listeJoueurs.get(i).getVictoires();
				else if(listeJoueurs.get(i).getId() == 4)
					v.scoreJ4=listeJoueurs.get(i).getVictoires();
				else if(listeJoueurs.get(i).getId() == 5)
					v.scoreJ5=listeJoueurs.get(i).getVictoires();
			}
		}
	}
}
