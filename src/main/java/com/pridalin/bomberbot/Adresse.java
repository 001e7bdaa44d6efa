package com.pridalin.bomberbot;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import editeur.Bouton;

/**
 * Cette classe permet de créer une adresse IP qui sera affichée
 * dans la partie connections de la page de jeu du menu principal.
 * L'objectif est de stocker temporairement les données utilisées
 * de chaque connection afin d'éviter d'avoir à les saisir à chaque
 * fois.
 */
public class Adresse {
	
	private String host;
	private String ip;
	private int port;
	
	private Bouton rejoindre;
	private Bouton supprimer;
	private BitmapFont font;
	
	private BomberGame game;
	private Screen screen;
	
	private boolean bloque = false;
	private boolean aSupprimer = false;
	private boolean onPeuxSuppr = true;
	
	/**
	 * Both buttons are built at (0, 0). render places them again on every call, so the row can be
	 * drawn anywhere.
	 */
	public Adresse(String host, String ip, int port, BomberGame game, Screen screen, TextureLoader tex){
		
		this.host = host;
		this.ip = ip;
		this.port = port;
		this.game = game;
		this.screen = screen;
		
		font = tex.getFont("police18");
		font.setColor(Color.WHITE);
		
		rejoindre = new Bouton("GO", 0, 0, tex);
		rejoindre.setColorHover(Color.CHARTREUSE);
		supprimer = new Bouton("x", 0, 0, tex); 
		supprimer.setColor(Color.FIREBRICK);
		supprimer.setColorHover(Color.SCARLET);
	}
	
	public String getHost(){
		return host;
	}
	
	public String getIp(){
		return ip;
	}
	
	public Integer getPort(){
		return port;
	}
	
	public void render(SpriteBatch batch, float x, float y){
		
		// Row layout from the origin: the delete button sits at x, the host text at x + 25 and the
		// join button at x + 335.
		rejoindre.setPosition(335+x, y);
		supprimer.setPosition(x, y);
		
		font.draw(batch, host, x+25, y);
		
		supprimer.render(batch, 0, 0);
		rejoindre.render(batch, 0, 0);
		
		// While blocked, the buttons are still drawn but their clicks are ignored.
		if(!bloque){
			if(rejoindre.isClicked()){ // SI l'utilisateur veut lancer la connection,
				// AFFECTATION des données récupérées.
				Constantes.ipServeur = this.ip;
				// The same port is used for both TCP and UDP.
				Constantes.portTCP = this.port;
				Constantes.portUDP = this.port;
				
				game.setScreen(new KryonetScreen(game, false));
				screen.dispose();
			}
			// Deletion is only flagged here. The owner reads aSupprimer() and removes the entry
			// itself.
			if(supprimer.isClicked() && onPeuxSuppr) // SINON, il peut la supprimer !
				aSupprimer = true;
		}
		
	}
	
	public void bloquerBoutons(boolean b){
		bloque = b;
	}
	
	public boolean aSupprimer(){
		return aSupprimer;
	}
	
	public void onPeuxSuppr(boolean suppr){ // POUR gérer la suppression d'une adresse dans la box
		onPeuxSuppr = suppr;
	}
}
