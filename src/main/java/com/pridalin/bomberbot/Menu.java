/*
 * Main menu screen: the constructor loads fonts, buttons and two bomb animations, stores the
 * public and local IP addresses in Constantes and starts the menu ambiance. Each render call draws
 * the background panel with ShapeRenderer, then the title, bomb and buttons with the sprite batch,
 * and checks clicks in that same pass; a navigation click clears the connection-refused flag, sets
 * the next screen and calls dispose.
 */
package com.pridalin.bomberbot;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import editeur.Bouton;
import editeur.EditeurMap;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;

import sound.Sons;

public class Menu implements Screen {
	
	private BomberGame game;
	
	private Bouton btnQuitter;
	private Bouton btnServer;
	private Bouton btnRejoindre;
	private Bouton btnEditeurMap;
	private Bouton btnOptions;

	private BitmapFont font;
	private BitmapFont font18;
	private Batch batch;
	private ShapeRenderer shape = new ShapeRenderer();

	private OrthographicCamera camera;

	private Animator bombe, bombeCoul;
	
	private ScreenOptions so;
	
	public Menu(BomberGame jeu) 
	{
		game = jeu;
		
		TextureLoader tex = new TextureLoader();
		
		batch = new SpriteBatch();
		font = tex.getFont("police100");
		font.setColor(Color.CHARTREUSE);
		
		font18 = tex.getFont("police18");
		font18.setColor(Color.SCARLET);
		
		
		// Blocks on a web lookup; if both services tried in getIpAddress fail, ipServeurDistant
		// becomes null.
		Constantes.ipServeurDistant = getIpAddress(); // Nécessite une connexion internet !
		
		// Translating by half the viewport puts the origin at the bottom-left corner, so the shape
		// and text coordinates below run from 0 to 860 and 0 to 600.
		camera = new OrthographicCamera(860, 600);
		camera.translate(860/2, 600/2);
		
		String ip = "";
		try {
			ip = InetAddress.getLocalHost().getHostAddress();
			Constantes.ipServeur = ip;

		} catch (UnknownHostException e) {
			e.printStackTrace();
		}
		
		btnServer = new Bouton("heberger une partie", 310, 350, tex);
		btnRejoindre = new Bouton("rejoindre une partie", 308, 300, tex);
		btnEditeurMap = new Bouton("editeur de maps", 340, 250, tex);
		btnQuitter = new Bouton("quitter", 390, 200, tex);
		btnOptions = new Bouton("options", 765, 595, tex);

		btnServer.setColorHover(Color.CHARTREUSE);
		btnRejoindre.setColorHover(Color.CHARTREUSE);
		btnEditeurMap.setColorHover(Color.CHARTREUSE);
		btnQuitter.setColorHover(Color.SCARLET);
		btnOptions.setColorHover(Color.SKY);

		Sons.getAudioManager().jouerAmbiance(Constantes.SON_AMBIANCE_MENU, false);
		
		bombe = tex.getAnimation("bombes/normale.png", 2, 1, Constantes.vitesseAnimationBombe, Animation.PlayMode.LOOP);
		bombeCoul = tex.getAnimation("bombes/normale_couleur.png", 2, 1, Constantes.vitesseAnimationBombe, Animation.PlayMode.LOOP);
		
		so = new ScreenOptions(game, tex, 580, 320, false);
	}
	
	
	public void render(float delta) 
	{
	    Gdx.gl.glClearColor(0, 0, 0, 1);
	    Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
	    
	    camera.update();
	    shape.setProjectionMatrix(camera.combined);
	    // The filled-shape pass ends before batch.begin, since ShapeRenderer and SpriteBatch
	    // cannot both be drawing at once.
	    shape.begin(ShapeRenderer.ShapeType.Filled);
	    
	    shape.setColor(Color.TEAL);
	    shape.rect(0, 0, 860, 600);
	    
	    shape.setColor(Color.CHARTREUSE);
	    // With the 400x200 slate rectangle drawn over it 2 pixels in, this leaves a 2-pixel
	    // chartreuse border around the button panel.
	    shape.rect(228, 168, 404, 204);
	    
	    shape.setColor(Color.SLATE);
	    shape.rect(230, 170, 400, 200);
	    
	    shape.end();
	    batch.begin();

	    font.setColor(Color.DARK_GRAY);
	    font.draw(batch, "B   mberPix", 95, 525);
	    font.setColor(Color.CHARTREUSE);
	    font.draw(batch, "B   mberPix", 100, 530);
	    
	    bombe.render(batch, 172, 455, 72, 90, false);
	    
	    // The coloured layer of the bomb is tinted through the batch colour, which is reset to
	    // white afterwards so the buttons and text are drawn untinted.
	    batch.setColor(Color.CHARTREUSE);
	    bombeCoul.render(batch, 172, 455, 72, 90, false);
	    batch.setColor(Color.WHITE);
	    
	    btnServer.render((SpriteBatch) batch, 0, 0);
	    if(btnServer.isClicked())
	    {
	    	Constantes.CONNECTION_REFUSEE = false;
	    	game.setScreen(new HebergerScreen(game));
	    	dispose();
	    }
	    
	    btnRejoindre.render((SpriteBatch) batch, 0, 0);
	    if(btnRejoindre.isClicked())
	    {
	    	Constantes.CONNECTION_REFUSEE = false;
	    	game.setScreen(new RejoindreScreen(game));
	    	dispose();
	    }
	    
	    btnEditeurMap.render((SpriteBatch) batch, 0, 0);
	    if(btnEditeurMap.isClicked())
	    {
	    	Constantes.CONNECTION_REFUSEE = false;
	    	game.setScreen(new EditeurMap(game));
	    	dispose();
	    }
	    
	    btnQuitter.render((SpriteBatch) batch, 0, 0);
	    if(btnQuitter.isClicked())
	    	Gdx.app.exit();
	    
	    btnOptions.render((SpriteBatch) batch, 0, 0);
	    if(btnOptions.isClicked())
	    {
	    	// Flips the shared flag on each click, so two clicks return it to its earlier value.
	    	Constantes.VOIR_OPTIONS = !Constantes.VOIR_OPTIONS;
	    }

	    so.render((SpriteBatch) batch, shape);
	    
	    // Shown while the flag is true; each navigation button above clears it before leaving this
	    // screen.
	    if(Constantes.CONNECTION_REFUSEE)
	    {
	    	font18.setColor(Color.SCARLET);
		    font18.draw(batch, "Probleme connexion : Le joueur que vous tentez de rejoindre ",100, 50);
		    font18.draw(batch, "est deja en jeu ou n'a pas cree de partie.",100, 30);
	    }
	    
	    batch.end();
	}
	
	private void barreMenu(int x, int y, int w)
	{
		shape.setColor(Color.CYAN);
		shape.rect(x, y, 4, 30);
		x += 8;
		shape.rect(x, y, 6, 30);
		x += 10;
		shape.rect(x, y, 10, 30);
		x += 14;
		shape.rect(x, y, w, 30);
		x += w;
		shape.triangle(x, y, x, y+30, x+40, y);
		x += 40;
		shape.rect(x-1, y, 50, 1);
	}
	
	@Override
	public void resize(int width, int height) 
	{

	}

	@Override
	public void show() 
	{
		BitmapFont f = new BitmapFont();
	}

	@Override
	public void hide() 
	{

	}

	@Override
	public void pause() 
	{

	}

	@Override
	public void resume() 
	{

	}

	@Override
	public void dispose() 
	{	

	}
	
	
	/**
	 * Returns the first line of the first service's reply; any exception falls through to the
	 * second service, and null comes back if that fails too. try-with-resources closes each
	 * reader.
	 */
	public static String getIpAddress(){
		URL myIP;
		try {
			myIP = new URL("http://myip.dnsomatic.com/");
			try (BufferedReader in = new BufferedReader(new InputStreamReader(myIP.openStream()))) {
				return in.readLine();
			}
		} 
		catch (Exception e1) {
			try 
			{
				myIP = new URL("http://icanhazip.com/");
				try (BufferedReader in = new BufferedReader(new InputStreamReader(myIP.openStream()))) {
					return in.readLine();
				}
			} 
			catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
	}
}
