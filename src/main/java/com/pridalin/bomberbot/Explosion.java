package com.pridalin.bomberbot;

import com.badlogic.gdx.graphics.Color;

import java.awt.Point;
import java.util.ArrayList;

import sound.Sons;

/**
 * Gere les explosions
 *
 */
public class Explosion 
{
	private int puissance;
	private int x;
	private int y;
	private int id;
	private ListeObstacles listeObstacles;
	
	private ArrayList<Point> dansLExplosion;
	private Point pex = new Point();
	
	/**
	 * Constructeur
	 * @param lO liste obstacles
	 * @param tl texture loader
	 */
	public Explosion(ListeObstacles lO, TextureLoader tl)
	{
		listeObstacles = lO;
		
		dansLExplosion = new ArrayList<Point>();
	}
	
	/**
	 * setExplosion
	 * @param p puissance
	 * @param x x
	 * @param y y
	 * @param couleur couleur
	 * @param nomTypeBombe nom type bombe
	 * @param id id
	 */
	public void setExplosion(int p, int x, int y, Color couleur, String nomTypeBombe, int id)
	{
		this.x=x;
		this.y=y;
		puissance = p;
		this.id=id;
		int xx,yy;
		
		//on genere le pattern de la bombe en l'occurrence ses explosions
		dansLExplosion.clear();
		ArrayList<Point> listePointOuFaireExplosion = listeObstacles.getListePointOuFaireExplosion(this, nomTypeBombe);
		
		boolean debut = true;
		// case de la bombe (cases de 48 pixels)
		float xMil = x/Constantes.widthSprite;
		// Integer division happens before the float conversion, so these hold whole cell indices.
		// Example: x=100 gives 100/48=2, i.e. 2.0f, which compares exactly with xx.
		float yMil = y/Constantes.widthSprite;
		for(int i=0; i<listePointOuFaireExplosion.size(); i++)
		{
			//transformation en ligne/colonnes pour savoir vers quelle image aller 
			xx = listePointOuFaireExplosion.get(i).x/Constantes.widthSprite;
			yy = listePointOuFaireExplosion.get(i).y/Constantes.widthSprite;

			// pex is reused as a lookup key, and Point.equals compares coordinates.
			pex.x=xx;
			pex.y=yy;
			if(!dansLExplosion.contains(pex))
			{
				// A fresh Point is stored because pex is overwritten on the next iteration. Cells
				// listed twice are drawn only once.
				dansLExplosion.add(new Point(pex.x,pex.y));

				// la Lava n'a pas d'images de traverses
				if(xMil==xx && yMil==yy && debut) 
				{
					// Only the first point on the bomb's own cell gets the centre image. Cells on
					// neither the bomb's row nor its column are recorded but get no image.
					debut=false;
					if (nomTypeBombe.equals("lava")) listeObstacles.ajouterExplosion(xx, yy, "lave", couleur);
					else listeObstacles.ajouterExplosion(xx, yy, "centre", couleur);
				}
				else if (xMil==xx)
				{
					// A distance below puissance-1 gets a body segment, and exactly puissance-1
					// gets an end piece. Anything farther gets nothing. Example: with puissance 3,
					// distance 1 is body and distance 2 is the end. A "lava" bomb uses "lave" for
					// every cell.
					if(Math.abs(yMil-yy) < puissance-1)
					{
						if(yMil > yy) 
						{
							if (nomTypeBombe.equals("lava")) listeObstacles.ajouterExplosion(xx, yy, "lave", couleur);
							else listeObstacles.ajouterExplosion(xx, yy, "corpshaut", couleur);
						}
						else
						{
							if (nomTypeBombe.equals("lava")) listeObstacles.ajouterExplosion(xx, yy, "lave", couleur);
							else listeObstacles.ajouterExplosion(xx, yy, "corpsbas", couleur);
						}
					}
					else if(Math.abs(yMil-yy) == puissance-1)
					{
						if(yMil > yy)
						{
							if (nomTypeBombe.equals("lava")) listeObstacles.ajouterExplosion(xx, yy, "lave", couleur);
							else listeObstacles.ajouterExplosion(xx, yy, "boutbas", couleur);
						}
						else
						{
							if (nomTypeBombe.equals("lava")) listeObstacles.ajouterExplosion(xx, yy, "lave", couleur);
							else listeObstacles.ajouterExplosion(xx, yy, "bouthaut", couleur);
						}
					}
				}
				else if (yMil==yy)
				{
					if(Math.abs(xMil-xx) < puissance-1)
					{
						if(xMil > xx)
						{
							if (nomTypeBombe.equals("lava")) listeObstacles.ajouterExplosion(xx, yy, "lave", couleur);
							else listeObstacles.ajouterExplosion(xx, yy, "corpsgauche", couleur);
						}
						else
						{
							if (nomTypeBombe.equals("lava")) listeObstacles.ajouterExplosion(xx, yy, "lave", couleur);
							else listeObstacles.ajouterExplosion(xx, yy, "corpsdroite", couleur);
						}
					}
					else if(Math.abs(xMil-xx) == puissance-1)
					{
						if(xMil > xx)
						{
							if (nomTypeBombe.equals("lava")) listeObstacles.ajouterExplosion(xx, yy, "lave", couleur);
							else listeObstacles.ajouterExplosion(xx, yy, "boutgauche", couleur);
						}
						else
						{
							if (nomTypeBombe.equals("lava")) listeObstacles.ajouterExplosion(xx, yy, "lave", couleur);
							else listeObstacles.ajouterExplosion(xx, yy, "boutdroite", couleur);
						}
					}
				}
			}
		}
		// The sound is chosen by type name, and an unrecognised name plays no sound.
		if (nomTypeBombe.equals("lava")) Sons.getAudioManager().jouer(Constantes.SON_EXPLOSION_LAVA);
		else if (nomTypeBombe.equals("bounce")) Sons.getAudioManager().jouer(Constantes.SON_EXPLOSION_BOUNCE);
		else if (nomTypeBombe.equals("nova")) Sons.getAudioManager().jouer(Constantes.SON_EXPLOSION_NOVA);
		else if (nomTypeBombe.equals("normale")) Sons.getAudioManager().jouer(Constantes.SON_EXPLOSION_NORMALE);
	}

	/**
	 * @return la puissance de la bombe
	 */
	public int getPuissance() { return puissance; }

	/**
	 * @return la position en x de la bombe
	 */ 
	public int getX() { return x; }

	/**
	 * @return la position en y de la bombe
	 */
	public int getY() { return y; }

	/**
	 * @return l'id de la bombe
	 */
	public int getId() { return id; }
}
