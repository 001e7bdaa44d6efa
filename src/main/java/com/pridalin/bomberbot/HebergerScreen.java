/*
 * Shows the hosting screen, where the player views, edits and saves the network port, then starts
 * hosting. The constructor loads the port from bin/adressesIp/port.txt, and render runs each
 * frame, drawing panels and buttons and reacting to clicks. While modifEnCours is true, render
 * reads digit and delete keys through gestionTouchesPort into gestionMessagerie, which edits the
 * port string. Valider writes the port back through sauvegarderPort, and Heberger copies the
 * parsed port into Constantes.portTCP and portUDP, then switches to KryonetScreen.
 */
package com.pridalin.bomberbot;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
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
import java.util.Scanner;

/**
 * Gere l'hebergement TCP.
 * Permet de choisir le port d'hebergement
 *
 */
public class HebergerScreen implements Screen
{

	private BomberGame	game;
	private BitmapFont	font,font18;
	private SpriteBatch	batch;
	private Bouton 		retour,lancerHebergement,modifierPort,valider,annuler;

	/**
	 * Port held as typed digits; if it is empty, hosting refuses to start.
	 */
	private String 		port = "";
	/**
	 * tempoEffacer counts down the calls a held delete key must last before one character goes;
	 * timerTempoEffacer is its reset value.
	 */
	private int 		tempoEffacer=4,timerTempoEffacer=4,delaiEntreDeuxSuppressions=0,delaiMaxiEntreDeuxSuppressions=30;
	/**
	 * sauvegardeOk stops sauvegarderPort from writing more than once per edit session; Modifier
	 * resets it.
	 */
	private boolean 	modifEnCours=false,sauvegardeOk=false;

	//Camera & shape
	private OrthographicCamera camera;
	private ShapeRenderer shape = new ShapeRenderer();

	/**
	 * Contructeur - Initialise les variables
	 *
	 * @param bomberGame Instance du jeu
	 */
	public HebergerScreen(BomberGame bomberGame)
	{
		game		=	bomberGame;
		batch		=	new SpriteBatch();

		// The 860x600 view is shifted by half its size so that (0,0) is the bottom-left corner,
		// matching the rectangle and text coordinates in render.
		camera					=	new OrthographicCamera(860,600);
		camera.translate(430,300);

		TextureLoader tex		=	new TextureLoader();
		font					=	tex.getFont("police56");
		font.setColor(Color.WHITE);
		font18					=	tex.getFont("police18");
		font18.setColor(Color.WHITE);

		retour					=	new Bouton("Menu", 20, 580,tex);
		retour.setColor(Color.WHITE);
		retour.setColorHover(Color.SCARLET);

		lancerHebergement		=	new Bouton("Heberger la partie", 520, 150,tex);
		lancerHebergement.setColor(Color.WHITE);
		lancerHebergement.setColorHover(Color.CHARTREUSE);
		
		modifierPort			=	new Bouton("Modifier", 590, 200,tex);
		modifierPort.setColor(Color.WHITE);
		modifierPort.setColorHover(Color.SCARLET);
		
		valider					=	new Bouton("Valider", 720, 200,tex);
		valider.setColor(Color.WHITE);
		valider.setColorHover(Color.CHARTREUSE);
		
		annuler					=	new Bouton("Annuler", 450, 200,tex);
		annuler.setColor(Color.WHITE);
		annuler.setColorHover(Color.SCARLET);

		try
		{
			// la derniere ligne du fichier donne le port
			Scanner monScanner	=	new Scanner(new File("bin/adressesIp/port.txt"));
			// Only the last line is kept. If the file is missing or empty, port stays empty.
			while(monScanner.hasNextLine())
			{
				String mot			=	monScanner.nextLine();
				port				=	mot;
			}
			monScanner.close();
		}
		catch (FileNotFoundException e)
		{
			// The FileNotFoundException is not rethrown, so a missing file does not stop the
			// screen from opening.
			e.printStackTrace();
		}

		Constantes.CONNECTION_REFUSEE		=	false;
	}

	/**
	 * Rendu de l'ecran heberger
	 * 
	 * @param delta Temps
	 */
	@Override
	public void render(float delta)
	{
		Gdx.gl.glClearColor(0,0,0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		camera.update();
		
		shape.setProjectionMatrix(camera.combined);

		shape.begin(ShapeType.Filled);
		shape.setColor(Color.TEAL);
		shape.rect(0,0,860,600);
		shape.setColor(Color.CHARTREUSE);
		// Each chartreuse rectangle is 2 pixels larger on every side than the slate one drawn
		// after it, which leaves a 2-pixel border.
		shape.rect(428, 168, 404, 204);
		shape.rect(18, 18, 364, 504);
		shape.setColor(Color.SLATE);
		shape.rect(430, 170, 400, 200);
		shape.rect(20, 20, 360, 500);
		shape.setColor(Color.CHARTREUSE);
		shape.rect(440, 290, 380, 2);
		shape.rect(20, 465, 330, 2);
		shape.rect(50, 400, 330, 2);
		shape.end();
		
		batch.begin();
		font.draw(batch, "Port", 550, 350);
		
		//explication
		font18.draw(batch, "choisissez un port qui est ouvert", 400, 510);
		font18.draw(batch, "sur votre box afin de pouvoir jouer", 400, 485);
		font18.draw(batch, "avec vos amis par internet ou en local.", 400, 460);
		font18.draw(batch, "Pour ouvrir un port, accedez a l'espace", 400, 435);
		font18.draw(batch, "administrateur de votre box.", 400, 410);
		
		font18.draw(batch, "minecraft utilise le port",42, 510);
		font18.draw(batch, "25565",42, 490);
		font18.draw(batch, "skype utilise les ports",42, 450);
		font18.draw(batch, "80 / 443 / 1024",42, 430);

		// The port is drawn here in white only outside editing; during editing it is drawn further
		// down in scarlet.
		if(!modifEnCours)
		{
			font18.draw(batch, ""+port, 600, 250);
			font18.setColor(Color.WHITE);
		}

		//retour au menu
		retour.render(batch, 0, 0);
		if (retour.isClicked())
		{
			game.setScreen(new Menu(game));
			dispose();
		}

		//lancer l'hebergement
		lancerHebergement.render(batch, 0, 0);
		if (lancerHebergement.isClicked() && !modifEnCours)
		{
			boolean portValide = true;
			try
			{
				// Both ports take the same value. parseInt throws on an empty or non-numeric
				// string, or on one beyond int range such as 99999999999, and the catch keeps the
				// player on this screen.
				Constantes.portTCP		=	Integer.parseInt(port);
				Constantes.portUDP		=	Integer.parseInt(port);
			}
			catch (NumberFormatException e)
			{
				// port vide ou invalide : on reste sur cet ecran
				portValide = false;
			}
			if (portValide)
			{
				Constantes.CONNECTION_REFUSEE	=	false;
				Constantes.PARTIE_EN_COURS		=	false;
				// Both flags are reset before KryonetScreen is created with true as its second
				// argument.
				game.setScreen(new KryonetScreen(game,true));
				dispose();
			}
		}
		
		//modifier le port
		if(!modifEnCours)
		{
			modifierPort.render(batch, 0, 0);
			if (modifierPort.isClicked())
			{
				// Entering edit mode clears sauvegardeOk, so the next Valider writes the file
				// again.
				modifEnCours=true;
				sauvegardeOk=false;
			}
		}
		
		if(modifEnCours)
		{
			gestionTouchesPort();
			font18.setColor(Color.SCARLET);
			font18.draw(batch, port, 600, 250);
			font18.setColor(Color.WHITE);
			
			//valider/annuler
			annuler.render(batch, 0, 0);
			valider.render(batch, 0, 0);
			if(annuler.isClicked())
				modifEnCours=false;
			if(valider.isClicked())
			{
				// The file is written before leaving edit mode; a write error is only printed, and
				// the screen still leaves edit mode.
				sauvegarderPort();
				modifEnCours=false;
			}
		}
		
		//gestion des delais entre deux suppressions
		if(delaiEntreDeuxSuppressions>0)
		{
			delaiEntreDeuxSuppressions++;
			if(delaiEntreDeuxSuppressions>=delaiMaxiEntreDeuxSuppressions)
			{
				delaiEntreDeuxSuppressions=0;
			}
		}
		
		batch.end();
	}
	
	/**
	 * Sauvegarde le port dans un fichier texte
	 */
	private void sauvegarderPort() 
	{
		if(!sauvegardeOk)									
		{
			PrintWriter writer;
			try 
			{
				// The writer replaces the file content with one line, which the constructor reads
				// back as the port.
				writer = new PrintWriter("bin/adressesIp/port.txt","UTF-8");
				writer.println(port);
				writer.flush();
				writer.close();
			} 
			catch (FileNotFoundException e) { e.printStackTrace();} 
			catch (UnsupportedEncodingException e) { e.printStackTrace();}
			sauvegardeOk=true;
		}
	}

	/** @param lettre Lettre  */
	public void gestionMessagerie(String lettre)
	{
			// Edits port only while editing: a digit is appended with no length limit, and EFFACER
			// removes the last character only on every timerTempoEffacer-th call. Because DEL is
			// polled with isKeyPressed, a held key calls this every frame. Starting from 4, calls
			// 1 to 3 lower tempoEffacer to 1, and the fourth reaches 0, resets it to 4 and removes
			// one digit, so holding DEL for 8 frames removes 2.
			if(modifEnCours)
			{
				if(lettre.equals("EFFACER"))
				{				
					tempoEffacer--;
					if(tempoEffacer<=0)
					{
						tempoEffacer = timerTempoEffacer;
						// Guards substring against an empty port, where length()-1 would be -1.
						if(!port.isEmpty())
							port = port.substring(0, port.length()-1);
					}
				}
				else
					port = port + lettre;
			}
	}

	//gestion des touches
	private void gestionTouchesPort()
	{
		// The else-if chain handles at most one key per frame, checking digits before delete. The
		// number row and the numpad give the same digit, and isKeyJustPressed adds each digit once
		// per press.
		if(Gdx.input.isKeyJustPressed(Input.Keys.NUM_0) || Gdx.input.isKeyJustPressed(Input.Keys.NUMPAD_0))
		{
			gestionMessagerie("0");
		}
		else if(Gdx.input.isKeyJustPressed(Input.Keys.NUM_1) || Gdx.input.isKeyJustPressed(Input.Keys.NUMPAD_1))
		{
			gestionMessagerie("1");
		}
		else if(Gdx.input.isKeyJustPressed(Input.Keys.NUM_2) || Gdx.input.isKeyJustPressed(Input.Keys.NUMPAD_2))
		{
			gestionMessagerie("2");
		}
		else if(Gdx.input.isKeyJustPressed(Input.Keys.NUM_3) || Gdx.input.isKeyJustPressed(Input.Keys.NUMPAD_3))
		{
			gestionMessagerie("3");
		}
		else if(Gdx.input.isKeyJustPressed(Input.Keys.NUM_4) || Gdx.input.isKeyJustPressed(Input.Keys.NUMPAD_4))
		{
			gestionMessagerie("4");
		}
		else if(Gdx.input.isKeyJustPressed(Input.Keys.NUM_5)  || Gdx.input.isKeyJustPressed(Input.Keys.NUMPAD_5))
		{
			gestionMessagerie("5");
		}
		else if(Gdx.input.isKeyJustPressed(Input.Keys.NUM_6) || Gdx.input.isKeyJustPressed(Input.Keys.NUMPAD_6))
		{
			gestionMessagerie("6");
		}
		else if(Gdx.input.isKeyJustPressed(Input.Keys.NUM_7) || Gdx.input.isKeyJustPressed(Input.Keys.NUMPAD_7))
		{
			gestionMessagerie("7");
		}
		else if(Gdx.input.isKeyJustPressed(Input.Keys.NUM_8) || Gdx.input.isKeyJustPressed(Input.Keys.NUMPAD_8))
		{
			gestionMessagerie("8");
		}
		else if(Gdx.input.isKeyJustPressed(Input.Keys.NUM_9) || Gdx.input.isKeyJustPressed(Input.Keys.NUMPAD_9))
		{
			gestionMessagerie("9");
		}
		else if(Gdx.input.isKeyPressed(Input.Keys.DEL))
		{
			gestionMessagerie("EFFACER");
		}
	}
	
	@Override
	public void show() {}

	@Override
	public void resize(int width, int height) {}

	@Override
	public void pause() {}

	@Override
	public void resume() {}

	@Override
	public void hide() {}

	@Override
	public void dispose() {}

}
