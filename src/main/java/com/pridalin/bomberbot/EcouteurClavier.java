/*
 * Turns held arrow or numpad keys into one movement direction per frame and passes it, with bomb
 * requests, to Partie. update must run once per frame: each direction keeps a pressed flag and a
 * frame counter that restarts at each press, so the most recently pressed of several held keys
 * wins. The result goes into one reused EtatBomberMan, which is cleared, filled with the client id
 * and the virus state, then handed to partie.setEBM.
 */
package com.pridalin.bomberbot;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.esotericsoftware.kryonet.Client;
import com.pridalin.bomberbot.envoi.EtatBomberMan;

/**
 * La classe EcouteurClavier gere les événemens de touches du clavier 
 *
 */
public class EcouteurClavier 
{
	private Client client;
	private int dir;
	private boolean appuiD = false, appuiG = false, appuiH = false, appuiB = false;
	/**
	 * Frames each key has been held, 1 on the first frame of a press; a smaller value means the
	 * key was pressed later.
	 */
	private int td,tg,th,tb;
	private EtatBomberMan ebm = new EtatBomberMan();
	
	/**
	 * Constructeur
	 * @param client le client
	 */
	public EcouteurClavier(Client client)
	{
		this.client=client;
	}
	
	/**
	 * update
	 * @param partie partie
	 */
	public void update(Partie partie)
	{
		// droite
    	if(Gdx.input.isKeyPressed(Keys.RIGHT) || Gdx.input.isKeyPressed(Keys.NUMPAD_6)) 
    	{
			if(!appuiD)
			{
				appuiD=true;
				td=0;
			}
    	}
		else
		{
			appuiD=false;
		}
		if(appuiD)
		{
			td++;
		}
    	
		
		// gauche
    	if(Gdx.input.isKeyPressed(Keys.LEFT) || Gdx.input.isKeyPressed(Keys.NUMPAD_4))
    	{
    		if(!appuiG)
    		{
    			appuiG=true;
    			tg=0;
    		}
    	}
		else
		{
			appuiG=false;
		}
		if(appuiG)
		{
			tg++;
		}
		
		// haut
    	if(Gdx.input.isKeyPressed(Keys.UP) || Gdx.input.isKeyPressed(Keys.NUMPAD_8))
    	{
    		if(!appuiH) 
    		{
    			appuiH=true;
    			th=0;
    		}
    	}
		else
		{
			appuiH=false;
		}
		if(appuiH)
		{
			th++;
		}
		
		// bas
		if(Gdx.input.isKeyPressed(Keys.DOWN) || Gdx.input.isKeyPressed(Keys.NUMPAD_5))
    	{
    		if(!appuiB)
    		{
    			appuiB=true;
    			tb=0;
    		}
    	}
		else
		{
			appuiB=false;
		}
		if(appuiB)
		{
			tb++;
		}
		
		if(!appuiD && !appuiG && !appuiH && !appuiB)
		{
			dir = -1;
		}
		// A key wins if it is newer than another held key or is held alone; later tests overwrite
		// earlier ones. Example: right held 10 frames, then left pressed, gives td=11 and tg=1, so
		// GAUCHE. Both pressed on the same frame give td=tg=1, nothing matches and dir keeps its
		// old value.
		if(appuiD && ((appuiG&&td<tg) || (appuiB&&td<tb) || (appuiH&&td<th) || (!appuiG&&!appuiH&&!appuiB)))
		{
			dir = Constantes.DROITE;
		}
		if(appuiG && ((appuiD&&tg<td) || (appuiB&&tg<tb) || (appuiH&&tg<th) || (!appuiD&&!appuiH&&!appuiB)))
		{
			dir = Constantes.GAUCHE;
		}
		if(appuiB && ((appuiG&&tb<tg) || (appuiD&&tb<td) || (appuiH&&tb<th) || (!appuiG&&!appuiH&&!appuiD)))
		{
			dir = Constantes.BAS;
		}
		if(appuiH && ((appuiG&&th<tg) || (appuiB&&th<tb) || (appuiD&&th<td)|| (!appuiG&&!appuiD&&!appuiB)))
		{
			dir = Constantes.HAUT;
		}
		
		// nettoyage des variables
		ebm.gauche = false;
		ebm.droite = false;
		ebm.haut = false;
		ebm.bas = false;
    	
    	// etat du joueur
		ebm.id = client.getID();
		ebm.estContamine = partie.getEtatVirus();
		
		// direction
		if(dir == Constantes.GAUCHE)
		{
			// gauche
			ebm.gauche = true;
			// With dir at -1 none of these setEBM calls runs this frame.
			partie.setEBM(ebm);
		}
		if(dir == Constantes.HAUT)
		{
			// haut
			ebm.haut = true;
			partie.setEBM(ebm);
		}
		if(dir == Constantes.BAS)
		{
			// bas
			ebm.bas = true;
			partie.setEBM(ebm);
		}
		if(dir == Constantes.DROITE)
		{
			// droite
			ebm.droite = true;
			partie.setEBM(ebm);
		}
    	//lancer une bombe
    	if(Gdx.input.isKeyJustPressed(Keys.CONTROL_LEFT) || Gdx.input.isKeyJustPressed(Keys.CONTROL_RIGHT))
    	{
    		partie.envoiBombe(ebm.id);
    	}
    	
    	Gdx.input.isKeyPressed(Keys.ENTER);
    	Gdx.input.isKeyPressed(Keys.ANY_KEY);
	}
}
