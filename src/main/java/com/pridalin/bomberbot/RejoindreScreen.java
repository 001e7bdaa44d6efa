/*
 * Shows the join-a-game screen: two columns of saved server entries, local on the left and
 * Internet on the right, read at construction from bin/adressesIp/local.txt and internet.txt. Each
 * frame, render draws the background, lets adresses draw the entries and remove flagged ones, then
 * draws the titles, the shared CreationAdresse window and the three buttons. Both lists are handed
 * to the creation window through setListe. Any removal rewrites the matching file through
 * sauvegarderAdresses. A frame counter spaces removals apart.
 */
package com.pridalin.bomberbot;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;

import editeur.Bouton;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * Classe correspondante à l'écran "Rejoindre une partie", elle gère l'affichae des adresses locales ou Internet
 *
 */

public class RejoindreScreen implements Screen{

	private BomberGame game;
	
	private BitmapFont font;
	private BitmapFont font18;
	private SpriteBatch batch;
	
	private Bouton retour;
	private Bouton nouvelleAdresseLocale;
	private Bouton nouvelleAdresseInternet;
	
	private ArrayList<Adresse> listeAdressesLocales;
	private ArrayList<Adresse> listeAdressesInternet;
	
	/**
	 * Zero means a removal may happen. sauvegarderAdresses sets it to 1, render adds one per frame
	 * and resets it to 0 on reaching delaiMaxiEntreDeuxSuppressions, so with 30 the next removal
	 * is possible 29 frames after the last one.
	 */
	private int delaiEntreDeuxSuppressions = 0;
	private int delaiMaxiEntreDeuxSuppressions = 30;
	/**
	 * Handed to every entry each frame; false while the removal delay runs.
	 */
	private boolean onPeuxSuppr = true;
	
	private CreationAdresse fenetreCreation;

	private OrthographicCamera camera;
	private ShapeRenderer shape = new ShapeRenderer();
	

	public RejoindreScreen(BomberGame game){
		this.game = game;
		batch = new SpriteBatch();

		// An 860x600 view shifted by half its size so that (0,0) is the bottom-left corner,
		// matching the rectangle coordinates used in render.
		camera = new OrthographicCamera(860, 600);
		camera.translate(430, 300);
		
		font = new BitmapFont(Gdx.files.internal("ui/police56.fnt"),false);
		font.setColor(Constantes.COULEUR_JOUEUR_1.r,Constantes.COULEUR_JOUEUR_1.g,Constantes.COULEUR_JOUEUR_1.b,0.2F);
		font18 = new BitmapFont(Gdx.files.internal("ui/police18.fnt"),false);
		font18.setColor(Color.WHITE);
		
		TextureLoader tex = new TextureLoader(); // permet d'accèder plus facilement aux textures
		fenetreCreation = new CreationAdresse(font18, game, this, tex);
		
		retour = new Bouton("Menu",20,580,tex);
		retour.setColor(Color.WHITE);
		retour.setColorHover(Color.SCARLET);
		
		nouvelleAdresseLocale = new Bouton("Nouvelle adresse",120,30,tex);
		nouvelleAdresseLocale.setColor(Color.WHITE);
		nouvelleAdresseLocale.setColorHover(Color.CHARTREUSE);
		
		nouvelleAdresseInternet = new Bouton("Nouvelle adresse",520,30,tex);
		nouvelleAdresseInternet.setColor(Color.WHITE);
		nouvelleAdresseInternet.setColorHover(Color.CHARTREUSE);
		
		listeAdressesLocales = new ArrayList<Adresse>();
		listeAdressesInternet = new ArrayList<Adresse>();
		
		String line;
		Adresse adresse = null;
		try {
		    Scanner scanner = new Scanner(new File("bin/adressesIp/local.txt"));
		    
		    while(scanner.hasNextLine()){
		    	line = scanner.nextLine();
	    		// Splits at the last ':' and the last '/': a line "a:b/7000" gives host "a", ip
	    		// "b" and port 7000. A line lacking either separator, or with a non-numeric port,
	    		// throws out of the constructor, since only FileNotFoundException is caught.
	    		adresse = new Adresse(line.substring(0,line.lastIndexOf(":")),line.substring(line.lastIndexOf(":")+1,line.lastIndexOf("/")),Integer.parseInt(line.substring(line.lastIndexOf("/")+1)),game,this,tex);
		    	listeAdressesLocales.add(adresse);
		    }
		    scanner.close();
		} catch (FileNotFoundException e) {
			// A missing file only prints the trace and leaves this list empty; the screen still
			// opens.
			e.printStackTrace();
		}
		try {
		    Scanner scanner = new Scanner(new File("bin/adressesIp/internet.txt"));
		    
		    while(scanner.hasNextLine()){
		    	line = scanner.nextLine();
		    	
		    	    		adresse = new Adresse(line.substring(0,line.lastIndexOf(":")),line.substring(line.lastIndexOf(":")+1,line.lastIndexOf("/")),Integer.parseInt(line.substring(line.lastIndexOf("/")+1)),game,this,tex);
		    	    		listeAdressesInternet.add(adresse);
		    }
		    scanner.close();
	    
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		
	}
	
	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		camera.update();
		shape.setProjectionMatrix(camera.combined);	
		
		shape.begin(ShapeType.Filled);
		shape.setColor(Color.TEAL);
		shape.rect(0, 0, 860, 600);
		shape.end();
		
		batch.begin();
		
		adresses(batch);
		
		font18.draw(batch, "Rejoindre", 370, 550);
		font18.draw(batch,"Local", 210, 500);
		font18.draw(batch,"Internet", 580, 500);
		
		// Drawn after the lists so the creation window appears above them.
		fenetreCreation.render(batch, shape);
		
		retour.render(batch,0,0);
		if(retour.isClicked()){
			game.setScreen(new Menu(game));
			dispose();
		}
		
		nouvelleAdresseLocale.render(batch,0,0);
		if(nouvelleAdresseLocale.isClicked() && !fenetreCreation.isVisible()){
			// At 14 entries, whose last row is drawn at y 70 just above the buttons, the full
			// message is set, yet the window still opens with this list.
			if(listeAdressesLocales.size() >= 14){
				fenetreCreation.setMessageFull();
			}
			fenetreCreation.setLocal(true);
			fenetreCreation.setListe(listeAdressesLocales);
			fenetreCreation.afficher(true);
		}
		
		nouvelleAdresseInternet.render(batch,0,0);
		if(nouvelleAdresseInternet.isClicked() && !fenetreCreation.isVisible()){
			if(listeAdressesInternet.size() >= 14){
				fenetreCreation.setMessageFull();
			}
			fenetreCreation.setLocal(false);
			fenetreCreation.setListe(listeAdressesInternet);
			fenetreCreation.afficher(true);
		}
		
		// Advances the removal delay by one frame while it runs, re-allowing removals once it
		// wraps back to 0.
		if(delaiEntreDeuxSuppressions > 0){
			onPeuxSuppr = false;
			delaiEntreDeuxSuppressions++;
			if(delaiEntreDeuxSuppressions >= delaiMaxiEntreDeuxSuppressions){
				delaiEntreDeuxSuppressions = 0;
				onPeuxSuppr = true;
			}
		}
		
		batch.end();
	}

	
	/**
	 * Called while the batch is open: it closes it to draw the panel, double border and central
	 * divider with the shape renderer, then reopens it for the rows, so the batch.end in render
	 * still matches.
	 */
	private void adresses(SpriteBatch batch){
		batch.end();
		
		shape.begin(ShapeType.Filled);
		shape.setColor(Color.SLATE);
		shape.rect(38, 8, 784, 504);
		shape.end();
		
		shape.begin(ShapeType.Line);
		shape.setColor(Color.CHARTREUSE);
		shape.rect(38, 8, 784, 504);
		shape.rect(39, 9, 782, 502);
		shape.end();
		
		shape.begin(ShapeType.Filled);
		shape.rect(429, 12, 2, 496);
		shape.end();
		
		batch.begin();
		
		for(int i = 0; i < listeAdressesLocales.size(); i++){
			// Entry buttons are locked whenever the creation window is shown and unlocked
			// otherwise, refreshed every frame.
			if(fenetreCreation.isVisible()){
				listeAdressesLocales.get(i).bloquerBoutons(true);
			}else{
				listeAdressesLocales.get(i).bloquerBoutons(false);
					}
			
			listeAdressesLocales.get(i).onPeuxSuppr(onPeuxSuppr);
			// Rows go downward from y 460 in steps of 30; once an entry is removed, the later ones
			// move up one row.
			listeAdressesLocales.get(i).render(batch, 50, 460-(i*30));
			
			// The counter check allows one removal per delay window: sauvegarderAdresses moves the
			// counter to 1, so entries flagged later in the same frame wait.
			if(listeAdressesLocales.get(i).aSupprimer() && delaiEntreDeuxSuppressions == 0){
				listeAdressesLocales.remove(i);
				sauvegarderAdresses(true);
			}
		}
		
		for(int i = 0; i < listeAdressesInternet.size(); i++){
		
			
			if(fenetreCreation.isVisible()){
				listeAdressesInternet.get(i).bloquerBoutons(true);
			}else{
				listeAdressesInternet.get(i).bloquerBoutons(false);
					}
			
			listeAdressesInternet.get(i).onPeuxSuppr(onPeuxSuppr);
			listeAdressesInternet.get(i).render(batch, 440, 460-(i*30));
			
			if(listeAdressesInternet.get(i).aSupprimer() && delaiEntreDeuxSuppressions == 0){
				listeAdressesInternet.remove(i);
				sauvegarderAdresses(false);
			}
		}
		
		
	}
	
	/**
	 * Rewrites the whole chosen file in the same host:ip/port form the constructor parses, and
	 * starts the removal delay by moving the counter off zero. Write failures are only printed.
	 */
	private void sauvegarderAdresses(boolean local){
		delaiEntreDeuxSuppressions ++;
		
		try {
			PrintWriter writer; 
			if(local){
				writer = new PrintWriter("bin/adressesIp/local.txt", "UTF-8");
				for(int i = 0; i < listeAdressesLocales.size(); i++){
					writer.println(listeAdressesLocales.get(i).getHost()+":"+listeAdressesLocales.get(i).getIp()+"/"+listeAdressesLocales.get(i).getPort());
				}
			}else{
				writer = new PrintWriter("bin/adressesIp/internet.txt", "UTF-8");
				for(int i = 0; i < listeAdressesInternet.size(); i++){
					writer.println(listeAdressesInternet.get(i).getHost()+":"+listeAdressesInternet.get(i).getIp()+"/"+listeAdressesInternet.get(i).getPort());
				}
			}
			
			writer.flush();
			writer.close();
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
	}
	
	
	@Override
	public void resize(int width, int height) {
		
	}
	
	@Override
	public void show() {
	}
	
	@Override
	public void pause() {
	}
	
	@Override
	public void resume() {
	}

	@Override
	public void hide() {
	}

	@Override
	public void dispose() {
	}

}
