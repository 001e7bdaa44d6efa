/*
 * Sends the sudden-death walls over TCP: once initialiser has supplied the cells and the timer
 * reads 60 or less, each new timer value sends the last and first remaining cells and drops them,
 * so the walls close in from both ends of the list toward its middle. reset clears the initialised
 * flag, so update sends nothing until initialiser runs again.
 */
package com.pridalin.bomberbot;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.esotericsoftware.kryonet.Client;
import com.pridalin.bomberbot.envoi.MurMortSubite;

import java.awt.Point;
import java.util.ArrayList;

public class MortSubite {
	
	private TimerFax timer;
	private ImageAEffet image;
	private ArrayList<Point> listeCases;
	
	private int dernierTemps = 0, delaiMortSubite = 60;
	
	private MurMortSubite murMS;
	
	private Client client;
	
	private boolean initialisee = false;
	
	public MortSubite(TimerFax timer, TextureLoader loader, Client client)
	{
		this.timer = timer;
		image = new ImageAEffet(loader, "screens/vite.png", -800, 330, 4);
		image.setEffet(Constantes.EFFET_APPARITION_DE_DROITE);
		image.setVitesse(12);
		
		this.client = client;
		murMS = new MurMortSubite();
	}
	
	public void update()
	{
		// dernierTemps limits sending to once per timer value however often update is called. With
		// five cells, successive values send cells 4 and 0, then 3 and 1, then 2 alone.
		if(timer.getTime() <= delaiMortSubite && dernierTemps!=timer.getTime() && initialisee)
		{
			dernierTemps = timer.getTime();
			
			
			// envoie des briques de la mort subite
			
			if(listeCases.size() > 1)
			{
				murMS.x = listeCases.get(listeCases.size()-1).x;
				murMS.y = listeCases.get(listeCases.size()-1).y;
				client.sendTCP(murMS);
				
				murMS.x = listeCases.get(0).x;
				murMS.y = listeCases.get(0).y;
				client.sendTCP(murMS);
				
				listeCases.remove(0);
				listeCases.remove(listeCases.size()-1);
			}
			else if(listeCases.size() == 1)		//la case du milieu, seule
			{
				murMS.x = listeCases.get(0).x;
				murMS.y = listeCases.get(0).y;
				client.sendTCP(murMS);
				listeCases.remove(0);
			}
		}
	}
	
	public void render(Batch batch)
	{
		image.render(batch);
	}

	public void initialiser(ArrayList<Point> casesPourMortSubite)
	{
		this.listeCases = casesPourMortSubite;
		initialisee = true;
	}
	
	public boolean isInitialisee()
	{
		return initialisee;
	}

	public void reset() {
		image.setEffet(Constantes.EFFET_APPARITION_DE_DROITE);
		initialisee = false;
	}
}
