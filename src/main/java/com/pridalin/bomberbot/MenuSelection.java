/*
 * Runs the lobby screen of a networked game, where each player picks a character and the host (id
 * 1) sets the number of winning rounds and the map before the match starts. The constructor builds
 * the buttons and reads every map folder and character stat file from disk. render is called each
 * frame: it draws the panels, polls button clicks and keys, and sends each choice to the server as
 * a KryoNet message (ParametresPartie, JoueurPret, GestionBot, LancementPartie or MessageChat).
 * State coming back from the server is pushed in through the public setters (setMap, setWin,
 * setJoueurPret, setToutLeMondePret, afficherMessage, setNombreJoueur, joueurDeconnecte).
 * setClient must be called before any click that sends, and setId before render, because the host
 * controls depend on the id.
 */
package com.pridalin.bomberbot;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.esotericsoftware.kryonet.Client;
import com.pridalin.bomberbot.envoi.GestionBot;
import com.pridalin.bomberbot.envoi.JoueurPret;
import com.pridalin.bomberbot.envoi.LancementPartie;
import com.pridalin.bomberbot.envoi.MessageChat;
import com.pridalin.bomberbot.envoi.ParametresPartie;

import editeur.Bouton;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Scanner;

import sound.Sons;

public class MenuSelection {
	private BomberGame game;
	private Client client;
	/**
	 * Colour layers drawn over the base portraits with the batch tinted to the player's colour.
	 */
	private Texture perso1Coul,perso2Coul,perso3Coul,perso4Coul;
	private Texture cadre;
	/**
	 * The button text "1".."4" is parsed back into the character number when a portrait is
	 * clicked.
	 */
	private Bouton perso1,perso2,perso3,perso4;
	/**
	 * Character this player has chosen, 1-based. It follows selec each frame until the player is
	 * ready, then stays fixed, and it is the value sent in JoueurPret.
	 */
	private int numeroPersonnage = 1;
	/**
	 * Sets both how many caracteristiques.txt files are read and how many colour layers are drawn.
	 */
	private int nombrePerso = 4;
	/**
	 * Entry i holds the stats of character i+1, in the order the files were read.
	 */
	private ArrayList<DetailBomberMan> details = new ArrayList<DetailBomberMan>();
	/**
	 * nombreJoueur is the count of occupied lobby slots and bounds the ready column.
	 * dernierJoueurDeco stops the same disconnect from being counted twice in a row.
	 */
	private int nombreJoueur = 0, dernierJoueurDeco = 0;

	// Texture des joueurs (avatars)
	private Texture j1,j2,j3,j4,j5;
	/**
	 * Colour layer for each lobby slot's chosen character, set by setJoueurPret.
	 */
	private Texture j1coul,j2coul,j3coul,j4coul,j5coul;
	/**
	 * True once slot N has reported its character, which lets its portrait be drawn in the ready
	 * column.
	 */
	private boolean j1p = false, j2p = false, j3p = false, j4p = false, j5p = false;
	
	/**
	 * Cleared in resetChoix and exposed through the getter. No other use is made of it here.
	 */
	private ArrayList<Integer> listeJoueursPret;
	
	/**
	 * Character whose portrait was last clicked. It also selects which stats panel is drawn.
	 */
	private int selec = 1;
	/**
	 * Winning rounds shown on screen. It changes only through setWin and resetChoix; the host's
	 * buttons send win±1 without changing it.
	 */
	private int win = 1;
	
	/**
	 * mapSelec is the 0-based index of the previewed map. nombreMaps is the number of folders
	 * found under "maps".
	 */
	private int mapSelec = 0, nombreMaps = 0;
	private ImageMap map;
	/**
	 * Reused by setMap to hold the non-empty icon paths received from the server.
	 */
	private ArrayList<String> icones = new ArrayList<String>();
	
	/**
	 * Once isPret is true, the portrait, round and map controls and the ready button stop
	 * responding. toutLeMondePret gates the host's bot and launch buttons.
	 */
	private boolean isPret = false,toutLeMondePret = false;
	/**
	 * Snapshot of nombreJoueur taken when everyone first becomes ready. resetChoix restores
	 * nombreJoueur from it.
	 */
	private int nombreHumains = 0;

	/**
	 * This player's colour, chosen by setId. It tints the portraits, the hover colours and the
	 * chat text.
	 */
	private Color teinte;
	private BitmapFont font, font18,font56;
	/**
	 * This player's lobby slot. Slot 1 shows the server address and gets the host controls.
	 */
	private int id;
	
	/**
	 * Layout anchors. The portrait row, the map panel and the ready column are all placed relative
	 * to these.
	 */
	private int posJx = 150, posJy = 495,
			posMapx = 300, posMapy = 150,
			posPretx = 22, posPrety = 100;
	
	/**
	 * Chat state: the input bar visibility and one visible flag per lobby slot's speech bubble.
	 */
	private boolean afficherBarreMessagerie = false;
	private boolean voirM1 = false,voirM2 = false,voirM3 = false,voirM4 = false,voirM5 = false;
	private Texture fondMessagerie;
	/**
	 * message is the line being typed. message1..message5 hold the last line received for each
	 * slot.
	 */
	private String message = "", message1,message2,message3,message4,message5;
	/**
	 * tempoEffacer counts down frames of a held DEL key and is refilled from timerTempoEffacer.
	 * timerMessage is how many seconds a bubble stays visible.
	 */
	private int tempoEffacer = 4, timerTempoEffacer = 4,timerMessage = 3;
	/**
	 * Seconds left for each bubble. The matching Start field is the time of the last one-second
	 * decrement.
	 */
	private long tempoM1,tempoM2,tempoM3,tempoM4,tempoM5;
	private long tempoM1Start, tempoM2Start, tempoM3Start, tempoM4Start, tempoM5Start;
	/**
	 * Stretched horizontally to fit each message's text.
	 */
	private NinePatch bulleMessage;
	
	private Bouton winPlus,winMoins,retour,pret,lancerGame,suivant,precedent,
					ajouterBot,supprimerBot;

	/**
	 * The world is 860x600, the same space in which every shape and sprite position below is
	 * given.
	 */
	private OrthographicCamera camera;
	private ShapeRenderer shape = new ShapeRenderer();

	/**
	 * A single instance is changed and sent again on every bot button click.
	 */
	private GestionBot gestionBot = new GestionBot();
	
	/**
	 * Needs TextureLoader to supply the fonts "police10", "police18" and "police56" and every
	 * texture path used below. It reads bin/maps/mapN and bin/personnage/N from the working
	 * directory.
	 */
	public MenuSelection(BomberGame game, TextureLoader tex){
		setGame(game);
		
		camera = new OrthographicCamera(860, 600);
		// Moving the centre to (430,300) puts (0,0) at the bottom-left corner, so coordinates run
		// 0..860 and 0..600.
		camera.translate(430, 300);
		
		font56 = tex.getFont("police56");
		font = tex.getFont("police10");
		font18 = tex.getFont("police18");
		
		teinte = Constantes.COULEUR_JOUEUR_1;
		
		Constantes.VOIR_OPTIONS = false;
		
		// Portraits are spaced 100 px apart. The frame and colour-layer offsets in render use the
		// same spacing.
		perso1 = new Bouton("personnage/1.png","1",posJx,posJy,tex);
		perso2 = new Bouton("personnage/2.png","2",posJx+100,posJy,tex);
		perso3 = new Bouton("personnage/3.png","3",posJx+200,posJy,tex);
		perso4 = new Bouton("personnage/4.png","4",posJx+300,posJy,tex);
		
		perso1.setColorHover(Color.LIGHT_GRAY);
		perso2.setColorHover(Color.LIGHT_GRAY);
		perso3.setColorHover(Color.LIGHT_GRAY);
		perso4.setColorHover(Color.LIGHT_GRAY);
		
		perso1Coul = tex.getTexture("personnage/1Coul.png");
		perso2Coul = tex.getTexture("personnage/2Coul.png");
		perso3Coul = tex.getTexture("personnage/3Coul.png");
		perso4Coul = tex.getTexture("personnage/4Coul.png");
		
		cadre = tex.getTexture("personnage/cadreportrait.png");
		
		winPlus = new Bouton("selection/plus.png", 640, posJy + 55,tex);
		winPlus.setFont(font56);
		winPlus.setColorHover(Color.CHARTREUSE);
		winMoins = new Bouton("selection/moins.png", 640, posJy + 5,tex);
		winMoins.setColorHover(Color.CHARTREUSE);
		retour = new Bouton("Menu",20,580,tex);
		retour.setColor(Color.WHITE);
		retour.setColorHover(Color.SCARLET);
		pret = new Bouton("pret",400,100,tex);
		pret.setFont(font56);
		pret.setColor(Color.WHITE);
		pret.setColorHover(Color.CHARTREUSE);
		lancerGame = new Bouton("go!",630,100,tex);
		lancerGame.setFont(font56);
		lancerGame.setColor(Color.WHITE);
		lancerGame.setColorHover(Color.CHARTREUSE);
		
		precedent =  new Bouton("selection/precedent.png",posMapx,posMapy+30,tex);
		precedent.setFont(font56);
		precedent.setColor(Color.WHITE);
		precedent.setColorHover(Color.CHARTREUSE);
		suivant =  new Bouton("selection/suivant.png",posMapx+335,posMapy+30,tex);
		suivant.setFont(font56);
		suivant.setColor(Color.WHITE);
		suivant.setColorHover(Color.CHARTREUSE);
		
		ajouterBot = new Bouton("ajouter un bot",130,110,tex);
		ajouterBot.setFont(font18);
		ajouterBot.setColor(Color.WHITE);
		ajouterBot.setColorHover(Color.CHARTREUSE);
		supprimerBot = new Bouton("supprimer un bot",130,80,tex);
		supprimerBot.setFont(font18);
		supprimerBot.setColor(Color.WHITE);
		supprimerBot.setColorHover(Color.SCARLET);
		
		// Map i is read from the folder map(i+1), so the count of folders has to match folders
		// named map1, map2 and so on in order.
		RecupererDossier recup = new RecupererDossier("maps");
		nombreMaps = recup.getListeDossiers().size();
		map = new ImageMap(tex);
		Scanner scanner = null,scanner2 = null;
		String nomMap = "";
		ArrayList<String> listeIcones = new ArrayList<String>();
		
		for(int i=0;i<nombreMaps;i++){
			try {
				scanner2 = new Scanner(new File("bin/maps/map"+(i+1)+"/parametres.txt"));
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			}
			// The first line of parametres.txt is taken as the map's name.
			nomMap = scanner2.nextLine();
			scanner2.close();
			
			// The same list is emptied and refilled for each map before being handed to
			// ajouterMap.
			listeIcones.clear();
			
			/* minimap */
			try {
				scanner = new Scanner(new File("bin/maps/map"+(i+1)+"/minimap.txt"));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			// Each line of minimap.txt is an icon texture path. A blank line becomes the default
			// minimap button, so every line adds exactly one entry.
			while(scanner.hasNextLine()){
				String line = scanner.nextLine();
				if(line.isEmpty()){
					listeIcones.add("editeur_map/boutonMinimap.png");
				}else{
					listeIcones.add(line); // liste de chemin : "blocs/boite1.png"
				}
			}
			scanner.close();
			
			map.ajouterMap(i, nomMap, listeIcones);
			
			try {
				scanner = new Scanner(new File("bin/maps/map"+(i+1)+"/base.txt"));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			// Every map index is given the value 1 here, whatever base.txt contains.
			map.setBotsAutorise(i, 1);
			scanner.close();
		}
		
		
		// Map 0 is previewed until the server sends parameters through setMap.
		map.afficherMap(map.getNomMap(0), map.getListeIcones(0));
		
		setListeJoueursPret(new ArrayList<Integer>());
		
		// These are declared outside the loop. A key missing from one character's file keeps the
		// value read for the previous character, or 0 for the first one.
		float vitesse = 0,vitesseMaxi = 0,puissance = 0,puissanceMaxi = 0,
				bombes = 0, bombesMaxi = 0;
		
		for(int i=0;i<nombrePerso;i++){
			try {
				scanner = new Scanner(new File("bin/personnage/"+(i+1)+"/caracteristiques.txt"));
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			}
	
			// The "Maxi" keys are tested before their shorter prefixes because "vitesseMaxi" also
			// contains "vitesse". The value is everything after the first '=', so "puissance=2.5"
			// gives 2.5, and text that is not a number makes parseFloat throw.
			while(scanner.hasNextLine()){
				String line = scanner.nextLine();
				if(line.contains("vitesseMaxi")){
					vitesseMaxi = Float.parseFloat(line.substring(line.indexOf("=") + 1));
				}else if(line.contains("vitesse")){
					vitesse = Float.parseFloat(line.substring(line.indexOf("=") + 1));
				}else if(line.contains("puissanceMaxi")){
					puissanceMaxi = Float.parseFloat(line.substring(line.indexOf("=") + 1));
				}else if(line.contains("puissance")){
					puissance = Float.parseFloat(line.substring(line.indexOf("=") + 1));
				}else if(line.contains("bombesMaxi")){
					bombesMaxi = Float.parseFloat(line.substring(line.indexOf("=") + 1));
				}else if(line.contains("bombes")){
					bombes = Float.parseFloat(line.substring(line.indexOf("=") + 1));
				}
			}
			scanner.close();
			details.add(new DetailBomberMan(vitesse,vitesseMaxi,puissance,puissanceMaxi,bombes, bombesMaxi));
		}
		
		fondMessagerie = tex.getTexture("bin/messagerie/fond.png");
		// The left, right, top and bottom margins (20, 8, 8, 20) keep the bubble's corners and
		// tail at their size while the middle stretches.
		bulleMessage = new NinePatch(tex.getTexture("bin/messagerie/bulle.png"), 20, 8, 8, 20);
	}
	/**
	 * Expects the batch to be already begun and leaves it begun. It ends the batch around each
	 * ShapeRenderer pass, because a SpriteBatch and a ShapeRenderer cannot draw at the same time.
	 */
	public void render(SpriteBatch batch){
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT); // Vider l'ecran
		batch.end();

		camera.update();
		shape.setProjectionMatrix(camera.combined);
		shape.begin(ShapeType.Filled);
		
		shape.setColor(Color.TEAL);
		// Each framed panel is a chartreuse rectangle with a slate one 2 px smaller drawn on top.
		// For example, 664x119 at offset -22 under 660x115 at offset -20 leaves a 2 px border.
		shape.rect(0, 0, 860, 600);
		
		shape.setColor(Color.CHARTREUSE);
		shape.rect(posJx - 22, posJy - 22, 664, 119); // personnages
		shape.setColor(Color.SLATE);
		shape.rect(posJx - 20, posJy - 20, 660, 115); // personnages
		shape.setColor(Color.CHARTREUSE);
		shape.rect(510, posJy - 20, 2, 80); // 1°column
		shape.rect(510, posJy + 75, 2, 20); // 2°column
		
		shape.setColor(Color.CHARTREUSE);
		shape.rect(posMapx - 62, posMapy - 22, 484, 346); // map
		shape.setColor(Color.SLATE);
		shape.rect(posMapx - 60, posMapy - 20, 480, 345); // map
		
		shape.setColor(Color.CHARTREUSE);
		shape.rect(posJx + 130, posJy - 22, 360, 2); // header desc. perso
		
		shape.setColor(Color.CHARTREUSE);
		shape.rect(posMapx - 60, posMapy + 120, 430, 2); // titre map
		
		shape.setColor(Color.CHARTREUSE);
		shape.rect(posPretx - 40, posPrety - 50, 114, 480); // Pret
		shape.setColor(Color.SLATE);
		shape.rect(posPretx - 38, posPrety - 48, 110, 476); // Pret
		
		shape.end();
		batch.begin();
		
		// Only the host shows the addresses and port that other players connect to.
		if(id == 1){
			font.draw(batch, "Adresse IP pour jouer en réseau local : "+Constantes.ipServeur+". Port : "+Constantes.portTCP
					, 10, 15);
			font.draw(batch, "Adresse IP pour jouer via Internet : "+Constantes.ipServeurDistant+". Port : "+Constantes.portTCP
					, 10, 30);
		}
		
		perso1.render(batch,2);
		perso2.render(batch,2);
		perso3.render(batch,2);
		perso4.render(batch,2);
		
		// In this else-if chain the first clicked portrait wins. numeroPersonnage copies selec
		// every frame until the player is ready.
		if(!isPret){
			if(perso1.isClicked()){
				selec = Integer.parseInt(perso1.getTexte());
			}
			else if(perso2.isClicked()){
				selec = Integer.parseInt(perso2.getTexte());
			}
			else if(perso3.isClicked()){
				selec = Integer.parseInt(perso3.getTexte());
			}
			else if(perso4.isClicked()){
				selec = Integer.parseInt(perso4.getTexte());
			}
			numeroPersonnage = selec;
		}
		
		// The base portraits are drawn by the buttons; here the colour layers are drawn over them
		// with the player's tint.
		batch.setColor(teinte);
		batch.draw(perso1Coul, posJx, posJy, perso1Coul.getWidth()*2, perso1Coul.getHeight()*2);
		
		if(nombrePerso >= 2)
			batch.draw(perso2Coul, posJx+100, posJy, perso2Coul.getWidth()*2, perso2Coul.getHeight()*2);
		
		if(nombrePerso >= 3)
			batch.draw(perso3Coul, posJx+200, posJy, perso3Coul.getWidth()*2, perso3Coul.getHeight()*2);
		
		if(nombrePerso >= 4)
			batch.draw(perso4Coul, posJx+300, posJy, perso4Coul.getWidth()*2, perso4Coul.getHeight()*2);
		
		batch.setColor(Color.RED);
		// The label reads in the singular for one round and in the plural otherwise.
		if(win == 1)
			font18.draw(batch, win+" Manche gagnante", 530, posJy + 50);
		else
			font18.draw(batch, win+" Manches gagnantes", 530, posJy + 50);
		
		batch.setColor(teinte);
		
		// The selection frame moves by the same 100 px step as the portraits. For example,
		// character 3 puts it at posJx+192.
		if(numeroPersonnage == 1)
			batch.draw(cadre, posJx - 8, posJy - 4, cadre.getWidth()*1.5f, cadre.getHeight()*2);
		if(numeroPersonnage == 2)
			batch.draw(cadre, posJx - 8+100, posJy - 4, cadre.getWidth()*1.5f, cadre.getHeight()*2);
		if(numeroPersonnage == 3)
			batch.draw(cadre, posJx - 8+200, posJy - 4, cadre.getWidth()*1.5f, cadre.getHeight()*2);
		if(numeroPersonnage == 4)
			batch.draw(cadre, posJx - 8+300, posJy - 4, cadre.getWidth()*1.5f, cadre.getHeight()*2);
		
		batch.setColor(Color.WHITE);
		
		map.render(batch,posMapx,posMapy-100,font18);
		
		affichageJoueursPret(batch);
		
		// The host can change rounds and map only until clicking ready.
		if(id == 1 && !isPret){
			gestionManchesGagnantes(batch);
			gestionSelectionMap(batch);
		}
		
		if(!isPret){ gestionPret(batch); }
		
		// Both the bot buttons and the launch button need every player ready and the current map
		// to report bots allowed.
		if(id == 1 && toutLeMondePret == true && map.isBotsAutorise(mapSelec)){
			gestionBot(batch);
			gestionLancementPartie(batch);
		}
		
		// SPACE opens the bar and ENTER sends; while the bar is open, SPACE types a space.
		if(Gdx.input.isKeyJustPressed(Keys.ENTER) || !afficherBarreMessagerie && Gdx.input.isKeyJustPressed(Keys.SPACE))
			gestionMessagerie();
		else if(afficherBarreMessagerie)
			gestionTouches();
		
		// The chat bar covers the bottom 28 px, with a 2 px line drawn above it.
		if(afficherBarreMessagerie){
			
			batch.setColor(Color.WHITE);
			batch.draw(fondMessagerie, 0, 0, 860, 28);
			
			batch.end();
			shape.begin(ShapeType.Filled);
			shape.setColor(Color.CHARTREUSE);
			shape.rect(0, 28, 860, 2);
			shape.end();
			batch.begin();
			
			batch.setColor(Color.WHITE);
			// font18 keeps this tint until voirMessages sets it back to white later in the same
			// frame.
			font18.setColor(teinte);
			font18.draw(batch, message, 10, 21);
		}
		
		voirMessages(batch);
		
		retour.render(batch, 0, 0);
		
		// Resets the client's Kryo, disposes the current screen and then replaces it with a new
		// main menu.
		if(retour.isClicked()){
			client.getKryo().reset();
			game.getScreen().dispose();
			game.setScreen(new Menu(game));
		}
		
		// Draws only the stats of the character in selec. For example, selec 2 draws
		// details.get(1).
		for(int i=0;i<details.size();i++){
			if(selec == i+1)
				details.get(i).render(batch,shape,font,teinte);
		}
				
	}
	/**
	 * The host sends the current map together with win-1 or win+1. The local win is not changed
	 * here, so the shown value only moves when setWin is called.
	 */
	private void gestionManchesGagnantes(SpriteBatch batch) {
		winMoins.render(batch, 1);
		winPlus.render(batch, 1);
		
		font.setColor(Color.WHITE);
		
		if(winMoins.isClicked()){
			ParametresPartie c = new ParametresPartie();
			c.setManchesGagnantes(win-1);
			// nbreMapDispos is set before setMapSelec is called, and mapSelec is read back from
			// mapChoisie, so the index kept locally and the icons and name sent all match what
			// setMapSelec settled on.
			c.nbreMapDispos = nombreMaps;
			c.setMapSelec(mapSelec);
			mapSelec = c.mapChoisie;
			c.icone1 = map.getIcone1(c.mapChoisie);
			c.icone2 = map.getIcone2(c.mapChoisie);
			c.icone3 = map.getIcone3(c.mapChoisie);
			c.icone4 = map.getIcone4(c.mapChoisie);
			c.nomMap = map.getNomMap(c.mapChoisie);
			client.sendTCP(c);
		}
		else if(winPlus.isClicked()){
			ParametresPartie c = new ParametresPartie();
			c.setManchesGagnantes(win+1);
			c.nbreMapDispos = nombreMaps;
			c.setMapSelec(mapSelec);
			mapSelec = c.mapChoisie;
			c.icone1 = map.getIcone1(c.mapChoisie);
			c.icone2 = map.getIcone2(c.mapChoisie);
			c.icone3 = map.getIcone3(c.mapChoisie);
			c.icone4 = map.getIcone4(c.mapChoisie);
			c.nomMap = map.getNomMap(c.mapChoisie);
			client.sendTCP(c);
		}
	}
	/**
	 * Like the round buttons, but it keeps win and passes mapSelec-1 or mapSelec+1. At index 0,
	 * precedent passes -1, and the index actually used is whatever mapChoisie holds.
	 */
	private void gestionSelectionMap(SpriteBatch batch) {
		precedent.render(batch, 1);
		suivant.render(batch, 1);
		
		if(precedent.isClicked()){
			ParametresPartie c = new ParametresPartie();
			c.setManchesGagnantes(win);
			c.nbreMapDispos = nombreMaps;
			c.setMapSelec(mapSelec-1);
			mapSelec = c.mapChoisie;
			c.icone1 = map.getIcone1(c.mapChoisie);
			c.icone2 = map.getIcone2(c.mapChoisie);
			c.icone3 = map.getIcone3(c.mapChoisie);
			c.icone4 = map.getIcone4(c.mapChoisie);
			c.nomMap = map.getNomMap(c.mapChoisie);
			client.sendTCP(c);
		}
		else if(suivant.isClicked()){
			ParametresPartie c = new ParametresPartie();
			c.setManchesGagnantes(win);
			c.nbreMapDispos = nombreMaps;
			c.setMapSelec(mapSelec+1);
			mapSelec = c.mapChoisie;
			c.icone1 = map.getIcone1(c.mapChoisie);
			c.icone2 = map.getIcone2(c.mapChoisie);
			c.icone3 = map.getIcone3(c.mapChoisie);
			c.icone4 = map.getIcone4(c.mapChoisie);
			c.nomMap = map.getNomMap(c.mapChoisie);
			client.sendTCP(c);
		}
	}
	/**
	 * These are two separate ifs, so both can send in the same frame. An add sends connection=true
	 * with the human count; a remove also sets id to nombreJoueur, the highest occupied slot.
	 */
	private void gestionBot(SpriteBatch batch) {
		ajouterBot.render(batch, 0, 0);
		supprimerBot.render(batch, 0, 0);
		
		if(ajouterBot.isClicked()){
			gestionBot.connection = true;
			gestionBot.nombreHumains = nombreHumains;
			client.sendTCP(gestionBot);
		}
		if(supprimerBot.isClicked()){
			gestionBot.connection = false;
			gestionBot.nombreHumains = nombreHumains;
			gestionBot.id = nombreJoueur;
			client.sendTCP(gestionBot);
		}
	}
	/**
	 * A click sets isPret before sending, so the button is no longer drawn from the next frame on.
	 * It sends the chosen character and the client's connection id.
	 */
	private void gestionPret(SpriteBatch batch) {
		pret.setColorHover(teinte);
		pret.render(batch, 0, 0);
		if(pret.isClicked()){
			isPret = true;
			JoueurPret j = new JoueurPret();
			j.numeroPersonnage = numeroPersonnage;
			j.id = client.getID();
			client.sendTCP(j);
		}
	}
	/**
	 * The message carries no data, and each click sends another one.
	 */
	private void gestionLancementPartie(SpriteBatch batch) {
		lancerGame.setColorHover(teinte);
		lancerGame.render(batch, 0, 0);
		if(lancerGame.isClicked()){
			LancementPartie lp = new LancementPartie();
			client.sendTCP(lp);
		}
	}
	/**
	 * The loop runs i = 1..nombreJoueur, and any slot above 5 draws nothing. Rows sit 80 px apart,
	 * from posPrety+320 for slot 1 down to posPrety for slot 5. The frame is always drawn in the
	 * slot's colour, but the character appears only once that slot is ready.
	 */
	private void affichageJoueursPret(SpriteBatch batch) {
		for(int i=1;i-1<nombreJoueur;i++){
			if(i==1){
				if(j1p){
					batch.draw(j1, posPretx, posPrety+320, j1.getWidth()*2, j1.getHeight()*2);
				}
				batch.setColor(Constantes.COULEUR_JOUEUR_1);
				batch.draw(cadre, posPretx - 8, posPrety+320 - 4, cadre.getWidth()*1.5f, cadre.getHeight()*2);
				if(j1p)
					batch.draw(j1coul, posPretx, posPrety+320, j1coul.getWidth()*2, j1coul.getHeight()*2);
				batch.setColor(Color.WHITE);
			}
			else if(i==2){
				if(j2p){
					batch.draw(j2, posPretx, posPrety+240, j2.getWidth()*2, j2.getHeight()*2);
				}
				batch.setColor(Constantes.COULEUR_JOUEUR_2);
				batch.draw(cadre, posPretx - 8, posPrety+240 - 4, cadre.getWidth()*1.5f, cadre.getHeight()*2);
				if(j2p)
					batch.draw(j2coul, posPretx, posPrety+240, j2coul.getWidth()*2, j2coul.getHeight()*2);
				batch.setColor(Color.WHITE);
			}else if(i==3){
				if(j3p){
					batch.draw(j3, posPretx, posPrety+160, j3.getWidth()*2, j3.getHeight()*2);
				}
				batch.setColor(Constantes.COULEUR_JOUEUR_3);
				batch.draw(cadre, posPretx - 8, posPrety+160 - 4, cadre.getWidth()*1.5f, cadre.getHeight()*2);
				if(j3p)
					batch.draw(j3coul, posPretx, posPrety+160, j3coul.getWidth()*2, j3coul.getHeight()*2);
				batch.setColor(Color.WHITE);
			}
			else if(i==4){
				if(j4p){
					batch.draw(j4, posPretx, posPrety+80, j4.getWidth()*2, j4.getHeight()*2);
				}
				batch.setColor(Constantes.COULEUR_JOUEUR_4);
				batch.draw(cadre, posPretx - 8, posPrety+80 - 4, cadre.getWidth()*1.5f, cadre.getHeight()*2);
				if(j4p)
					batch.draw(j4coul, posPretx, posPrety+80, j4coul.getWidth()*2, j4coul.getHeight()*2);
				batch.setColor(Color.WHITE);
			}
			else if(i==5){
				if(j5p){
					batch.draw(j5, posPretx, posPrety, j5.getWidth()*2, j5.getHeight()*2);
				}
				batch.setColor(Constantes.COULEUR_JOUEUR_5);
				batch.draw(cadre, posPretx - 8, posPrety - 4, cadre.getWidth()*1.5f, cadre.getHeight()*2);
				if(j5p)
					batch.draw(j5coul, posPretx, posPrety, j5coul.getWidth()*2, j5coul.getHeight()*2);
				batch.setColor(Color.WHITE);
			}
		}
	}
	/**
	 * Ids 1 to 5 pick the matching player colour, and any other id falls back to the colour of
	 * player 1.
	 */
	void setId(int id) {
		this.id = id;
		if(id==1){
			teinte = Constantes.COULEUR_JOUEUR_1;
		}else if(id==2){
			teinte = Constantes.COULEUR_JOUEUR_2;
		}else if(id==3){
			teinte = Constantes.COULEUR_JOUEUR_3;
		}else if(id==4){
			teinte = Constantes.COULEUR_JOUEUR_4;
		}else if(id==5){
			teinte = Constantes.COULEUR_JOUEUR_5;
		}else{
			teinte = Constantes.COULEUR_JOUEUR_1;
		}
	}
	
	/**
	 * Called with the round count the server settles on. The host's buttons send this value ±1.
	 */
	public void setWin(int win) {
		this.win = win;
	}
	
	public Client getClient() {
		return client;
	}
	public void setClient(Client client) {
		this.client = client;
	}
	
	/**
	 * Empty icon fields are skipped, so the preview gets between zero and four icons. Each icon
	 * field and nomMap must be non-null.
	 */
	public void setMap(ParametresPartie param){
		icones.clear();
		if(!param.icone1.isEmpty())
			icones.add(param.icone1);
		if(!param.icone2.isEmpty())
			icones.add(param.icone2);
		if(!param.icone3.isEmpty())
			icones.add(param.icone3);
		if(!param.icone4.isEmpty())
			icones.add(param.icone4);
		map.afficherMap(param.nomMap, icones);
	}
	/**
	 * Only the change from not ready to ready copies nombreJoueur into nombreHumains. Later calls
	 * while the flag is true only overwrite it, so if 2 humans are ready and a bot then raises
	 * nombreJoueur to 3, nombreHumains stays 2.
	 */
	public void setToutLeMondePret(boolean toutLeMondePret) {
		if(this.toutLeMondePret == false){
			this.toutLeMondePret = toutLeMondePret;
			nombreHumains = nombreJoueur;
		}else{
			this.toutLeMondePret = toutLeMondePret;
		}
	}
	public void setNombreJoueur(int nombreJoueur) {
		this.nombreJoueur = nombreJoueur;
	}
	/**
	 * Marks slot id as ready and gives it the textures of character perso. Ids outside 1 to 5 are
	 * ignored, and a perso outside 1 to 4 sets the flag but leaves the slot's textures as they
	 * were.
	 */
	public void setJoueurPret(int id, int perso,boolean bot) {
		if(id == 1){
			j1p = true;
			if(perso == 1){
				j1 = perso1.getImage();
				j1coul = perso1Coul;
			}
			else if(perso == 2){
				j1 = perso2.getImage();
				j1coul = perso2Coul;
			}
			else if(perso == 3){
				j1 = perso3.getImage();
				j1coul = perso3Coul;
			}
			else if(perso == 4){
				j1 = perso4.getImage();
				j1coul = perso4Coul;
			}
		}else if(id == 2){
			j2p = true;
			if(perso == 1){
				j2 = perso1.getImage();
				j2coul = perso1Coul;
			}
			else if(perso == 2){
				j2 = perso2.getImage();
				j2coul = perso2Coul;
			}
			else if(perso == 3){
				j2 = perso3.getImage();
				j2coul = perso3Coul;
			}
			else if(perso == 4){
				j2 = perso4.getImage();
				j2coul = perso4Coul;
			}
		}else if(id == 3){
			j3p = true;
			if(perso == 1){
				j3 = perso1.getImage();
				j3coul = perso1Coul;
			}
			else if(perso == 2){
				j3 = perso2.getImage();
				j3coul = perso2Coul;
			}
			else if(perso == 3){
				j3 = perso3.getImage();
				j3coul = perso3Coul;
			}
			else if(perso == 4){
				j3 = perso4.getImage();
				j3coul = perso4Coul;
			}
		}else if(id == 4){
			j4p = true;
			if(perso == 1){
				j4 = perso1.getImage();
				j4coul = perso1Coul;
			}
			else if(perso == 2){
				j4 = perso2.getImage();
				j4coul = perso2Coul;
			}
			else if(perso == 3){
				j4 = perso3.getImage();
				j4coul = perso3Coul;
			}
			else if(perso == 4){
				j4 = perso4.getImage();
				j4coul = perso4Coul;
			}
		}else if(id == 5){
			j5p = true;
			if(perso == 1){
				j5 = perso1.getImage();
				j5coul = perso1Coul;
			}
			else if(perso == 2){
				j5 = perso2.getImage();
				j5coul = perso2Coul;
			}
			else if(perso == 3){
				j5 = perso3.getImage();
				j5coul = perso3Coul;
			}
			else if(perso == 4){
				j5 = perso4.getImage();
				j5coul = perso4Coul;
			}
		}
	}
	public BomberGame getGame() {
		return game;
	}
	public void setGame(BomberGame game) {
		this.game = game;
	}
	public ArrayList<Integer> getListeJoueursPret() {
		return listeJoueursPret;
	}
	public void setListeJoueursPret(ArrayList<Integer> listeJoueursPret) {
		this.listeJoueursPret = listeJoueursPret;
	}
	/**
	 * Decrements once for each distinct id in a row: the calls 3, 3 remove one player, while 3, 4,
	 * 3 remove three.
	 */
	public void joueurDeconnecte(int idJoueur) {
		if(dernierJoueurDeco != idJoueur){
			nombreJoueur--;
			dernierJoueurDeco = idJoueur;
		}
	}
	/**
	 * Returns the lobby to its state before anyone was ready, setting win to 2 and mapSelec to 1.
	 * nombreJoueur falls back to the human count, so bots added before drop out of the ready
	 * column. It then restarts the menu ambience.
	 */
	public void resetChoix(){
		j1p = false; j2p = false; j3p = false; j4p = false; j5p = false;
		listeJoueursPret.clear();
		selec = 1;
		win = 2;
		mapSelec = 1;
		isPret = false;
		toutLeMondePret = false;
		nombreJoueur = nombreHumains;
		Sons.getAudioManager().jouerAmbiance(Constantes.SON_AMBIANCE_MENU, false);
	}
	/**
	 * A new message for a slot replaces the old one and restarts its 3-second countdown. Ids
	 * outside 1 to 5 are ignored.
	 */
	public void afficherMessage(String m,int id) {
		if(id==1){
			tempoM1 = timerMessage;
			tempoM1Start = System.currentTimeMillis();
			message1 = m;
			voirM1 = true;
		}else if(id==2){
			tempoM2 = timerMessage;
			tempoM2Start = System.currentTimeMillis();
			message2 = m;
			voirM2 = true;
		}else if(id==3){
			tempoM3 = timerMessage;
			tempoM3Start = System.currentTimeMillis();
			message3 = m;
			voirM3 = true;
		}else if(id==4){
			tempoM4 = timerMessage;
			tempoM4Start = System.currentTimeMillis();
			message4 = m;
			voirM4 = true;
		}else if(id==5){
			tempoM5 = timerMessage;
			tempoM5Start = System.currentTimeMillis();
			message5 = m;
			voirM5 = true;
		}
	}
	/**
	 * Each bubble sits next to its slot's row in the ready column, again 80 px apart. Its width is
	 * estimated as the space width × length × 2 + 10.
	 */
	private void voirMessages(Batch batch){
		if(voirM1){
			bulleMessage.draw(batch, 70, posPrety + 380, font18.getSpaceXadvance()*message1.length()*2+10, 50);
			font18.setColor(Constantes.COULEUR_JOUEUR_1);
			font18.draw(batch, message1, 76, posPrety + 420);
			// Once at least 1000 ms have passed, one second is taken off and the timestamp
			// restarts. With timerMessage at 3, the bubble disappears after the third tick, about
			// 3 seconds after it appeared.
			if((System.currentTimeMillis()-tempoM1Start)/1000 >= 1){
				tempoM1Start = System.currentTimeMillis();
				tempoM1--;
			}
			if(tempoM1 <= 0)
				voirM1 = false;
		}
		if(voirM2){
			bulleMessage.draw(batch, 70, posPrety + 300, font18.getSpaceXadvance()*message2.length()*2+10, 50);
			font18.setColor(Constantes.COULEUR_JOUEUR_2);
			font18.draw(batch, message2, 76, posPrety + 340);
			if((System.currentTimeMillis()-tempoM2Start)/1000 >= 1){
				tempoM2Start = System.currentTimeMillis();
				tempoM2--;
			}
			if(tempoM2 <= 0)
				voirM2 = false;
		}
		if(voirM3){
			bulleMessage.draw(batch, 70, posPrety + 220, font18.getSpaceXadvance()*message3.length()*2+10, 50);
			font18.setColor(Constantes.COULEUR_JOUEUR_3);
			font18.draw(batch, message3, 76, posPrety + 260);
			if((System.currentTimeMillis()-tempoM3Start)/1000 >= 1){
				tempoM3Start = System.currentTimeMillis();
				tempoM3--;
			}
			if(tempoM3 <= 0)
				voirM3 = false;
		}
		if(voirM4){
			bulleMessage.draw(batch, 70, posPrety + 140, font18.getSpaceXadvance()*message4.length()*2+10, 50);
			font18.setColor(Constantes.COULEUR_JOUEUR_4);
			font18.draw(batch, message4, 76, posPrety + 180);
			if((System.currentTimeMillis()-tempoM4Start)/1000 >= 1){
				tempoM4Start = System.currentTimeMillis();
				tempoM4--;
			}
			if(tempoM4 <= 0)
				voirM4 = false;
		}
		if(voirM5){
			bulleMessage.draw(batch, 70, posPrety + 60, font18.getSpaceXadvance()*message5.length()*2+10, 50);
			font18.setColor(Constantes.COULEUR_JOUEUR_5);
			font18.draw(batch, message5, 76, posPrety + 100);
			if((System.currentTimeMillis()-tempoM5Start)/1000 >= 1){
				tempoM5Start = System.currentTimeMillis();
				tempoM5--;
			}
			if(tempoM5 <= 0)
				voirM5 = false;
		}
		// Resets the colour so that later font18 text, such as the typed chat line, is not left in
		// the last slot's colour.
		font18.setColor(Color.WHITE);
	}
	/**
	 * With nothing typed, this toggles the bar open or closed. With text typed, it sends the text
	 * as a MessageChat, then clears it and closes the bar. render calls it on ENTER, and also on
	 * SPACE while the bar is closed.
	 */
	public void gestionMessagerie() {
		if(message.isEmpty() && afficherBarreMessagerie == false){
			afficherBarreMessagerie = true;
		}
		else if(message.isEmpty() && afficherBarreMessagerie == true){
			afficherBarreMessagerie = false;
		}
		else{
			MessageChat msg = new MessageChat();
			msg.phrase = message;
			client.sendTCP(msg);
			message = "";
			afficherBarreMessagerie = false;
		}
	}
	/**
	 * Only acts while the bar is open. The token "EFFACER" deletes one character every 4 calls:
	 * the first deletion comes on the 4th frame DEL is held, then another every 4 frames. The
	 * counter is not refilled when DEL is released.
	 */
	public void gestionMessagerie(String lettre) {
		if(afficherBarreMessagerie == true){
			if(lettre.equals("EFFACER")){
				tempoEffacer--;
				if(tempoEffacer<=0){
					tempoEffacer = timerTempoEffacer;
					if(!message.isEmpty())
						message = message.substring(0, message.length()-1);
				}
			}
			else
				message += lettre;
		}
	}
	/**
	 * At most one key is handled per frame, the first match in this chain. Letters are always
	 * added in upper case, and the number row and the numpad give the same digit.
	 */
	private void gestionTouches() {
		if(Gdx.input.isKeyJustPressed(Keys.A)){
			gestionMessagerie("A");
		}
		else if(Gdx.input.isKeyJustPressed(Keys.Z)){
			gestionMessagerie("Z");
		}
		else if(Gdx.input.isKeyJustPressed(Keys.E)){
			gestionMessagerie("E");
		}
		else if(Gdx.input.isKeyJustPressed(Keys.R)){
			gestionMessagerie("R");
		}
		else if(Gdx.input.isKeyJustPressed(Keys.T)){
			gestionMessagerie("T");
		}
		else if(Gdx.input.isKeyJustPressed(Keys.Y)){
			gestionMessagerie("Y");
		}
		else if(Gdx.input.isKeyJustPressed(Keys.U)){
			gestionMessagerie("U");
		}
		else if(Gdx.input.isKeyJustPressed(Keys.I)){
			gestionMessagerie("I");
		}
		else if(Gdx.input.isKeyJustPressed(Keys.O)){
			gestionMessagerie("O");
		}
		else if(Gdx.input.isKeyJustPressed(Keys.P)){
			gestionMessagerie("P");
		}
		else if(Gdx.input.isKeyJustPressed(Keys.Q)){
			gestionMessagerie("Q");
		}
		else if(Gdx.input.isKeyJustPressed(Keys.S)){
			gestionMessagerie("S");
		}
		else if(Gdx.input.isKeyJustPressed(Keys.D)){
			gestionMessagerie("D");
		}
		else if(Gdx.input.isKeyJustPressed(Keys.F)){
			gestionMessagerie("F");
		}
		else if(Gdx.input.isKeyJustPressed(Keys.G)){
			gestionMessagerie("G");
		}
		else if(Gdx.input.isKeyJustPressed(Keys.H)){
			gestionMessagerie("H");
		}
		else if(Gdx.input.isKeyJustPressed(Keys.J)){
			gestionMessagerie("J");
		}
		else if(Gdx.input.isKeyJustPressed(Keys.K)){
			gestionMessagerie("K");
		}
		else if(Gdx.input.isKeyJustPressed(Keys.L)){
			gestionMessagerie("L");
		}
		else if(Gdx.input.isKeyJustPressed(Keys.M)){
			gestionMessagerie("M");
		}
		else if(Gdx.input.isKeyJustPressed(Keys.W)){
			gestionMessagerie("W");
		}
		else if(Gdx.input.isKeyJustPressed(Keys.X)){
			gestionMessagerie("X");
		}
		else if(Gdx.input.isKeyJustPressed(Keys.C)){
			gestionMessagerie("C");
		}
		else if(Gdx.input.isKeyJustPressed(Keys.V)){
			gestionMessagerie("V");
		}
		else if(Gdx.input.isKeyJustPressed(Keys.B)){
			gestionMessagerie("B");
		}
		else if(Gdx.input.isKeyJustPressed(Keys.N)){
			gestionMessagerie("N");
		}
		else if(Gdx.input.isKeyJustPressed(Keys.SPACE)){
			gestionMessagerie(" ");
		}
		else if(Gdx.input.isKeyJustPressed(Keys.NUM_0) || Gdx.input.isKeyJustPressed(Keys.NUMPAD_0)){
			gestionMessagerie("0");
		}
		else if(Gdx.input.isKeyJustPressed(Keys.NUM_1) || Gdx.input.isKeyJustPressed(Keys.NUMPAD_1)){
			gestionMessagerie("1");
		}
		else if(Gdx.input.isKeyJustPressed(Keys.NUM_2) || Gdx.input.isKeyJustPressed(Keys.NUMPAD_2)){
			gestionMessagerie("2");
		}
		else if(Gdx.input.isKeyJustPressed(Keys.NUM_3) || Gdx.input.isKeyJustPressed(Keys.NUMPAD_3)){
			gestionMessagerie("3");
		}
		else if(Gdx.input.isKeyJustPressed(Keys.NUM_4) || Gdx.input.isKeyJustPressed(Keys.NUMPAD_4)){
			gestionMessagerie("4");
		}
		else if(Gdx.input.isKeyJustPressed(Keys.NUM_5) || Gdx.input.isKeyJustPressed(Keys.NUMPAD_5)){
			gestionMessagerie("5");
		}
		else if(Gdx.input.isKeyJustPressed(Keys.NUM_6) || Gdx.input.isKeyJustPressed(Keys.NUMPAD_6)){
			gestionMessagerie("6");
		}
		else if(Gdx.input.isKeyJustPressed(Keys.NUM_7) || Gdx.input.isKeyJustPressed(Keys.NUMPAD_7)){
			gestionMessagerie("7");
		}
		else if(Gdx.input.isKeyJustPressed(Keys.NUM_8) || Gdx.input.isKeyJustPressed(Keys.NUMPAD_8)){
			gestionMessagerie("8");
		}
		else if(Gdx.input.isKeyJustPressed(Keys.NUM_9) || Gdx.input.isKeyJustPressed(Keys.NUMPAD_9)){
			gestionMessagerie("9");
		}
		else if(Gdx.input.isKeyJustPressed(Keys.APOSTROPHE)){
			gestionMessagerie("'");
		}
		else if(Gdx.input.isKeyJustPressed(Keys.MINUS)){
			gestionMessagerie("-");
		}
		else if(Gdx.input.isKeyJustPressed(Keys.COMMA)){
			gestionMessagerie(",");
		}
		else if(Gdx.input.isKeyJustPressed(Keys.PLUS)){
			gestionMessagerie("+");
		}
		else if(Gdx.input.isKeyPressed(Keys.DEL)){
			gestionMessagerie("EFFACER");
		}
	}
	
}
