/*
 * Shows a modal dialog that walks the user through typing a host name, then an IP address, then a
 * port. It then asks for confirmation, adds the new Adresse to a shared list and rewrites the
 * whole list to a text file. The caller must call render each frame inside an open SpriteBatch.
 * render draws the panel, polls the keyboard for the current step and reads the button clicks.
 * Three step flags drive a small state machine, and all three false means the confirmation step.
 * setListe must be called before a save can happen. setMessageFull replaces the steps with a "list
 * full" notice that has only a cancel button.
 */
package com.pridalin.bomberbot;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import editeur.Bouton;

import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class CreationAdresse 
{
	private BitmapFont font;
	private Bouton annuler;
	private Bouton enregistrer;
	private Bouton suivant;
	/**
	 * Typed text for each step. Only gestionMessagerie appends to or trims these, and every cancel
	 * or save empties all three.
	 */
	private String host = "";
	private String ip = "";
	private String port = "";
	/**
	 * Step flags: at most one is true while a field is being typed, and all three false means the
	 * confirmation step. render checks host first, then ip, then port.
	 */
	private boolean demandeHote = true;
	private boolean demandeIp = false;
	private boolean demandePort = false;
	/**
	 * While false, render draws nothing and polls no keys.
	 */
	private boolean afficher = false;
	private boolean adresseLocale = true;
	/**
	 * Cleared by afficher(true) and set by sauvegarderAdresse, so the list is saved at most once
	 * each time the dialog is shown.
	 */
	private boolean sauvegardeOk = false;
	/**
	 * Set by setMessageFull and cleared by the cancel reset. While true, render shows only the
	 * full-list notice and the cancel button.
	 */
	private boolean full = false;
	/**
	 * Counts down once per frame while backspace is held. When it reaches 0, one character is
	 * erased and the count reloads from timerTempoEffacer, so holding backspace for 8 frames
	 * erases 2 characters: one on the 4th frame and one on the 8th.
	 */
	private int tempoEffacer = 4;
	private int timerTempoEffacer = 4;
	
	/**
	 * Shared list set through setListe. render appends to it and sauvegarderAdresse writes all of
	 * it out, so it must be set before the confirmation step is reached.
	 */
	private ArrayList<Adresse> liste;
	private BomberGame game;
	private Screen screen;
	private TextureLoader tex;
	
	public CreationAdresse(BitmapFont font, BomberGame game, Screen screen, TextureLoader tex)
	{
		this.font = font;
		this.game = game;
		this.screen = screen;
		this.tex = tex;
		
		annuler = new Bouton("annuler", 220, 300, tex);
		annuler.setColor(Color.FIREBRICK);
		annuler.setColorHover(Color.SCARLET);
		
		enregistrer = new Bouton("enregistrer", 475, 300, tex);
		enregistrer.setColor(Color.WHITE);
		enregistrer.setColorHover(Color.CHARTREUSE);
		
		suivant = new Bouton("suivant", 380, 300, tex);
		suivant.setColor(Color.WHITE);
		suivant.setColorHover(Color.CHARTREUSE);
	}
	
	/**
	 * Showing the dialog also clears sauvegardeOk so the next entry can be saved. Hiding it leaves
	 * the typed fields as they are.
	 */
	public void afficher(boolean b)
	{
		afficher = b;
		if(afficher == true)
		{
			sauvegardeOk = false;
		}
	}
	
	/**
	 * Must be called between batch.begin and batch.end. It ends the batch to draw filled shapes
	 * and begins it again, so the batch is open on return. Button clicks are read right after each
	 * button is rendered.
	 */
	public void render(SpriteBatch batch, ShapeRenderer shape)
	{
		if(afficher == true)
		{
			batch.end();
			// The dark gray rectangle, offset 4 px down-left behind the chartreuse one, shows as a
			// shadow. Then come the slate title bar, the teal body and the light gray field where
			// the typed value is drawn at (250, 358).
			shape.begin(ShapeRenderer.ShapeType.Filled);
			shape.setColor(Color.DARK_GRAY);
			shape.rect(194, 274, 434, 154);
			shape.setColor(Color.CHARTREUSE);
			shape.rect(198, 278, 434, 154);
			
			shape.setColor(Color.SLATE);
			shape.rect(200, 380, 430, 50f);
			
			shape.setColor(Color.TEAL);
			shape.rect(200, 280, 430, 120f);
			
			shape.setColor(Color.LIGHT_GRAY);
			shape.rect(240, 330, 350, 40);
			shape.end();
			batch.begin();
			
			if(full == true)
			{
				font.setColor(Color.RED);
				font.draw(batch, "LISTE COMPLETE", 210, 424);
				font.setColor(Color.TEAL);
				font.draw(batch, "Supprimez une adresse", 250, 358);
				font.setColor(Color.WHITE);
				
				annuler.render(batch, 0, 0);
				
				// Same reset as every cancel: back to the host step with all fields empty and the
				// full flag cleared.
				if(annuler.isClicked() == true)
				{
					afficher = false;
					demandeHote = true;
					demandeIp = false;
					demandePort = false;
					host = "";
					ip = "";
					port = "";
					full = false;
				}
			}
			else
			{
			
				// All flags false is reached only after the port step, so host, ip and port are
				// all non-empty here.
				if(demandeHote == false && demandeIp == false && demandePort == false)
				{
					font.draw(batch, "Confirmation de l'adresse", 210, 424);
					font.setColor(Color.TEAL);
					font.draw(batch, host + " : " + ip + "/" + port, 250, 358);
					font.setColor(Color.WHITE);
						
					annuler.render(batch, 0, 0);
					enregistrer.render(batch, 0, 0);
					
					if(annuler.isClicked() == true)
					{
						afficher = false;
						demandeHote = true;
						demandeIp = false;
						demandePort = false;
						host = "";
						ip = "";
						port = "";
						full = false;
					}
					
					if(enregistrer.isClicked() == true && sauvegardeOk == false)
					{
						// The port string holds only digits from gestionTouchesPort, at most five,
						// so the parsed value is at most 99999; for example "8080" becomes 8080.
						// The entry is added before saving so the file includes it.
						liste.add( new  Adresse(host, ip, Integer.parseInt(port), game, screen, tex));
						sauvegarderAdresse();
						afficher = false;
						demandeHote = true;
						demandeIp = false;
						demandePort = false;
						host = "";
						ip = "";
						port = "";
						full = false;
					}
				}
				else
				{
					
					// The next button appears in all three entry steps but not in the confirmation
					// step.
					suivant.render(batch, 0, 0);
					
					if(demandeHote == true)
					{
						// Keys are processed before the text is drawn, so a character typed this
						// frame shows at once.
						gestionTouchesHote();
						
						font.draw(batch, "Nom de l'hote", 210, 424);
						font.setColor(Color.TEAL);
						font.draw(batch, host, 250, 358);
						font.setColor(Color.WHITE);
						
						// An empty host keeps the dialog on this step, and the same rule applies
						// to ip and port.
						if(suivant.isClicked() == true && host.isEmpty() == false)
						{
							demandeHote = false;
							demandeIp = true;
						}
						
						annuler.render(batch, 0, 0);
						
						if(annuler.isClicked() == true)
						{
							afficher = false;
							demandeHote = true;
							demandeIp = false;
							demandePort = false;
							host = "";
							ip = "";
							port = "";
							full = false;
						}
					}
					else
					{
						if(demandeIp == true)
						{
							gestionTouchesIp();
							
							font.draw(batch, "Adresse ip de l'hote", 210, 424);
							font.setColor(Color.TEAL);
							font.draw(batch, ip, 250, 358);
							font.setColor(Color.WHITE);
							
							if(suivant.isClicked() == true && ip.isEmpty() == false)
							{
								demandeHote = false;
								demandeIp = false;
								demandePort = true;
							}
							
							annuler.render(batch, 0, 0);
							
							if(annuler.isClicked() == true)
							{
								afficher = false;
								demandeHote = true;
								demandeIp = false;
								demandePort = false;
								host = "";
								ip = "";
								port = "";
								full = false;
							}
						}
						else
						{
							if(demandePort == true)
							{
								gestionTouchesPort();
								
								font.draw(batch, "Port de l'hote", 210, 424);
								font.setColor(Color.TEAL);
								font.draw(batch, port, 250, 358);
								font.setColor(Color.WHITE);
								
								// Clearing all three flags moves the dialog to the confirmation
								// step on the next frame.
								if(suivant.isClicked() == true && port.isEmpty() == false)
								{
									demandeHote = false;
									demandeIp = false;
									demandePort = false;
								}
								
								annuler.render(batch, 0, 0);
								
								if(annuler.isClicked() == true)
								{
									afficher = false;
									demandeHote = true;
									demandeIp = false;
									demandePort = false;
									host = "";
									ip = "";
									port = "";
									full = false;
								}
							}
						}
					}
				}
			}
		}
	}
	
	public void setListe(ArrayList<Adresse> liste)
	{
		this.liste = liste;
	}
	
	public void setMessageFull()
	{
		full = true;
	}
	
	/**
	 * Rewrites the whole file, one entry per line as host:ip/port; opening a PrintWriter on a file
	 * name truncates it. The path is relative to the working directory, and adresseLocale picks
	 * the file.
	 */
	private void sauvegarderAdresse()
	{
		if(sauvegardeOk == false)
		{
			//enregistre toute la liste des adresses
			try {
				PrintWriter writer;
				if(adresseLocale == true)
				{
					writer = new PrintWriter("bin/adressesIp/local.txt", "UTF-8");
				}
				else
				{
					writer = new PrintWriter("bin/adressesIp/internet.txt", "UTF-8");
				}
				for(int i=0; i < liste.size(); i++)
				{
					writer.println(liste.get(i).getHost() + ":" + liste.get(i).getIp() +"/" + liste.get(i).getPort());
				}
				writer.flush();
				writer.close();
				
			} catch (FileNotFoundException e) {
				// On either failure the stack trace is printed and sauvegardeOk is still set
				// below, so the save is not retried until the dialog is shown again.
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			
			sauvegardeOk = true;
		}
	}
	
	/**
	 * Picks which file the next save overwrites.
	 */
	public void setLocal(boolean b)
	{
		adresseLocale = b;
	}

	public boolean isVisible() {
		return afficher;
	}
	
	/**
	 * Gestion de la saisie au clavier
	 * 
	 * @param lettre la lettre associée à la touche
	 */
	public void gestionMessagerie(String lettre)
	{
		// Only the field for the current step changes. In the confirmation step all flags are
		// false, so input is ignored.
		if(demandeHote == true)
		{
			// "EFFACER" is the marker the key handlers send while backspace is held.
			if(lettre.equals("EFFACER"))
			{
				tempoEffacer--;
				if(tempoEffacer <= 0)
				{
					tempoEffacer = timerTempoEffacer;
					if(!host.isEmpty())
					{
						host = host.substring(0, host.length() -1);
					}
				}
			}
			else
			{
				// The check runs before the append, so a host of 15 characters can take one more,
				// for at most 16.
				if(host.length() <= 15)
				{
					host+=lettre;
				}
			}
		}
		else if(demandeIp == true)
		{
			if(lettre.equals("EFFACER"))
			{
				tempoEffacer--;
				if(tempoEffacer <= 0)
				{
					tempoEffacer = timerTempoEffacer;
					if(!ip.isEmpty())
					{
						ip = ip.substring(0, ip.length() -1);
					}
				}
			}
			else
			{
				// No length check here; gestionTouchesIp limits the characters to digits and dots.
				ip+=lettre;
			}
		}
		else if(demandePort == true)
		{
			if(lettre.equals("EFFACER"))
			{
				tempoEffacer--;
				if(tempoEffacer <= 0)
				{
					tempoEffacer = timerTempoEffacer;
					if(!port.isEmpty())
					{
						port = port.substring(0, port.length() -1);
					}
				}
			}
			else if(port.length() < 5)		//un port tient en 5 chiffres
			{
				port+=lettre;
			}
		}
	}
	
	/**
	 * Bloque de traitement des entrées clavier pour la saisie du nom de l'hote
	 */
	private void gestionTouchesHote()
	{
		// In this else-if chain the first matching key wins, so at most one character is added per
		// frame. isKeyJustPressed fires once per press, so holding a letter types it once. Letters
		// are always added in upper case.
		if(Gdx.input.isKeyJustPressed(Keys.A))
		{
			gestionMessagerie("A");
		}
		else if(Gdx.input.isKeyJustPressed(Keys.Z))
		{
			gestionMessagerie("Z");
		}
		else if(Gdx.input.isKeyJustPressed(Keys.E))
		{
			gestionMessagerie("E");
		}
		else if(Gdx.input.isKeyJustPressed(Keys.R))
		{
			gestionMessagerie("R");
		}
		else if(Gdx.input.isKeyJustPressed(Keys.T))
		{
			gestionMessagerie("T");
		}
		else if(Gdx.input.isKeyJustPressed(Keys.Y))
		{
			gestionMessagerie("Y");
		}
		else if(Gdx.input.isKeyJustPressed(Keys.U))
		{
			gestionMessagerie("U");
		}
		else if(Gdx.input.isKeyJustPressed(Keys.I))
		{
			gestionMessagerie("I");
		}
		else if(Gdx.input.isKeyJustPressed(Keys.O))
		{
			gestionMessagerie("O");
		}
		else if(Gdx.input.isKeyJustPressed(Keys.P))
		{
			gestionMessagerie("P");
		}
		else if(Gdx.input.isKeyJustPressed(Keys.Q))
		{
			gestionMessagerie("Q");
		}
		else if(Gdx.input.isKeyJustPressed(Keys.S))
		{
			gestionMessagerie("S");
		}
		else if(Gdx.input.isKeyJustPressed(Keys.D))
		{
			gestionMessagerie("D");
		}
		else if(Gdx.input.isKeyJustPressed(Keys.F))
		{
			gestionMessagerie("F");
		}
		else if(Gdx.input.isKeyJustPressed(Keys.G))
		{
			gestionMessagerie("G");
		}
		else if(Gdx.input.isKeyJustPressed(Keys.H))
		{
			gestionMessagerie("H");
		}
		else if(Gdx.input.isKeyJustPressed(Keys.J))
		{
			gestionMessagerie("J");
		}
		else if(Gdx.input.isKeyJustPressed(Keys.K))
		{
			gestionMessagerie("K");
		}
		else if(Gdx.input.isKeyJustPressed(Keys.L))
		{
			gestionMessagerie("L");
		}
		else if(Gdx.input.isKeyJustPressed(Keys.M))
		{
			gestionMessagerie("M");
		}
		else if(Gdx.input.isKeyJustPressed(Keys.W))
		{
			gestionMessagerie("W");
		}
		else if(Gdx.input.isKeyJustPressed(Keys.X))
		{
			gestionMessagerie("X");
		}
		else if(Gdx.input.isKeyJustPressed(Keys.C))
		{
			gestionMessagerie("C");
		}
		else if(Gdx.input.isKeyJustPressed(Keys.V))
		{
			gestionMessagerie("V");
		}
		else if(Gdx.input.isKeyJustPressed(Keys.B))
		{
			gestionMessagerie("B");
		}
		else if(Gdx.input.isKeyJustPressed(Keys.N))
		{
			gestionMessagerie("N");
		}
		else if(Gdx.input.isKeyJustPressed(Keys.SPACE))
		{
			gestionMessagerie(" ");
		}
		//CHIFFRES
		else if(Gdx.input.isKeyJustPressed(Keys.NUM_0) || Gdx.input.isKeyJustPressed(Keys.NUMPAD_0))
		{
			// The top-row digit and the numpad digit give the same character.
			gestionMessagerie("0");
		}
		else if(Gdx.input.isKeyJustPressed(Keys.NUM_1) || Gdx.input.isKeyJustPressed(Keys.NUMPAD_1))
		{
			gestionMessagerie("1");
		}
		else if(Gdx.input.isKeyJustPressed(Keys.NUM_2) || Gdx.input.isKeyJustPressed(Keys.NUMPAD_2))
		{
			gestionMessagerie("2");
		}
		else if(Gdx.input.isKeyJustPressed(Keys.NUM_3) || Gdx.input.isKeyJustPressed(Keys.NUMPAD_3))
		{
			gestionMessagerie("3");
		}
		else if(Gdx.input.isKeyJustPressed(Keys.NUM_4) || Gdx.input.isKeyJustPressed(Keys.NUMPAD_4))
		{
			gestionMessagerie("4");
		}
		else if(Gdx.input.isKeyJustPressed(Keys.NUM_5) || Gdx.input.isKeyJustPressed(Keys.NUMPAD_5))
		{
			gestionMessagerie("5");
		}
		else if(Gdx.input.isKeyJustPressed(Keys.NUM_6) || Gdx.input.isKeyJustPressed(Keys.NUMPAD_6))
		{
			gestionMessagerie("6");
		}
		else if(Gdx.input.isKeyJustPressed(Keys.NUM_7) || Gdx.input.isKeyJustPressed(Keys.NUMPAD_7))
		{
			gestionMessagerie("7");
		}
		else if(Gdx.input.isKeyJustPressed(Keys.NUM_8) || Gdx.input.isKeyJustPressed(Keys.NUMPAD_8))
		{
			gestionMessagerie("8");
		}
		else if(Gdx.input.isKeyJustPressed(Keys.NUM_9) || Gdx.input.isKeyJustPressed(Keys.NUMPAD_9))
		{
			gestionMessagerie("9");
		}
		else if(Gdx.input.isKeyJustPressed(Keys.APOSTROPHE))
		{
			gestionMessagerie("'");
		}
		else if(Gdx.input.isKeyJustPressed(Keys.MINUS))
		{
			gestionMessagerie("-");
		}
		else if(Gdx.input.isKeyJustPressed(Keys.COMMA))
		{
			gestionMessagerie(",");
		}
		else if(Gdx.input.isKeyJustPressed(Keys.PLUS))
		{
			gestionMessagerie("+");
		}
		else if(Gdx.input.isKeyPressed(Keys.BACKSPACE))
		{
			// Backspace uses isKeyPressed, so it fires on every frame it is held, and the
			// countdown in gestionMessagerie slows it down.
			gestionMessagerie("EFFACER");
		}
	}
	
	/**
	 * Bloque de traitement des entrées clavier pour la saisie des chiffres et des points de l'adresse ip
	 */
	private void gestionTouchesIp()
	{
		if(Gdx.input.isKeyJustPressed(Keys.NUM_0) || Gdx.input.isKeyJustPressed(Keys.NUMPAD_0))
		{
			gestionMessagerie("0");
		}
		else if(Gdx.input.isKeyJustPressed(Keys.NUM_1) || Gdx.input.isKeyJustPressed(Keys.NUMPAD_1))
		{
			gestionMessagerie("1");
		}
		else if(Gdx.input.isKeyJustPressed(Keys.NUM_2) || Gdx.input.isKeyJustPressed(Keys.NUMPAD_2))
		{
			gestionMessagerie("2");
		}
		else if(Gdx.input.isKeyJustPressed(Keys.NUM_3) || Gdx.input.isKeyJustPressed(Keys.NUMPAD_3))
		{
			gestionMessagerie("3");
		}
		else if(Gdx.input.isKeyJustPressed(Keys.NUM_4) || Gdx.input.isKeyJustPressed(Keys.NUMPAD_4))
		{
			gestionMessagerie("4");
		}
		else if(Gdx.input.isKeyJustPressed(Keys.NUM_5) || Gdx.input.isKeyJustPressed(Keys.NUMPAD_5))
		{
			gestionMessagerie("5");
		}
		else if(Gdx.input.isKeyJustPressed(Keys.NUM_6) || Gdx.input.isKeyJustPressed(Keys.NUMPAD_6))
		{
			gestionMessagerie("6");
		}
		else if(Gdx.input.isKeyJustPressed(Keys.NUM_7) || Gdx.input.isKeyJustPressed(Keys.NUMPAD_7))
		{
			gestionMessagerie("7");
		}
		else if(Gdx.input.isKeyJustPressed(Keys.NUM_8) || Gdx.input.isKeyJustPressed(Keys.NUMPAD_8))
		{
			gestionMessagerie("8");
		}
		else if(Gdx.input.isKeyJustPressed(Keys.NUM_9) || Gdx.input.isKeyJustPressed(Keys.NUMPAD_9))
		{
			gestionMessagerie("9");
		}
		else if(Gdx.input.isKeyJustPressed(Keys.COMMA))
		{
			// The comma key also types a dot separator.
			gestionMessagerie(".");
		}
		else if(Gdx.input.isKeyJustPressed(Keys.valueOf(";")) || Gdx.input.isKeyJustPressed(Keys.valueOf(".")))
		{
			// Keys.valueOf looks key codes up by name, here the semicolon and period keys, and
			// both type a dot.
			gestionMessagerie(".");
		}
		else if(Gdx.input.isKeyPressed(Keys.BACKSPACE))
		{
			gestionMessagerie("EFFACER");
		}
	}
	
	/**
	 * Bloque de traitement des entrées clavier pour la saisie des chiffres du port
	 */
	private void gestionTouchesPort()
	{
		// Digits only. The five-character cap is applied in gestionMessagerie.
		if(Gdx.input.isKeyJustPressed(Keys.NUM_0) || Gdx.input.isKeyJustPressed(Keys.NUMPAD_0))
		{
			gestionMessagerie("0");
		}
		else if(Gdx.input.isKeyJustPressed(Keys.NUM_1) || Gdx.input.isKeyJustPressed(Keys.NUMPAD_1))
		{
			gestionMessagerie("1");
		}
		else if(Gdx.input.isKeyJustPressed(Keys.NUM_2) || Gdx.input.isKeyJustPressed(Keys.NUMPAD_2))
		{
			gestionMessagerie("2");
		}
		else if(Gdx.input.isKeyJustPressed(Keys.NUM_3) || Gdx.input.isKeyJustPressed(Keys.NUMPAD_3))
		{
			gestionMessagerie("3");
		}
		else if(Gdx.input.isKeyJustPressed(Keys.NUM_4) || Gdx.input.isKeyJustPressed(Keys.NUMPAD_4))
		{
			gestionMessagerie("4");
		}
		else if(Gdx.input.isKeyJustPressed(Keys.NUM_5) || Gdx.input.isKeyJustPressed(Keys.NUMPAD_5))
		{
			gestionMessagerie("5");
		}
		else if(Gdx.input.isKeyJustPressed(Keys.NUM_6) || Gdx.input.isKeyJustPressed(Keys.NUMPAD_6))
		{
			gestionMessagerie("6");
		}
		else if(Gdx.input.isKeyJustPressed(Keys.NUM_7) || Gdx.input.isKeyJustPressed(Keys.NUMPAD_7))
		{
			gestionMessagerie("7");
		}
		else if(Gdx.input.isKeyJustPressed(Keys.NUM_8) || Gdx.input.isKeyJustPressed(Keys.NUMPAD_8))
		{
			gestionMessagerie("8");
		}
		else if(Gdx.input.isKeyJustPressed(Keys.NUM_9) || Gdx.input.isKeyJustPressed(Keys.NUMPAD_9))
		{
			gestionMessagerie("9");
		}
		else if(Gdx.input.isKeyPressed(Keys.BACKSPACE))
		{
			gestionMessagerie("EFFACER");
		}
	}
}
