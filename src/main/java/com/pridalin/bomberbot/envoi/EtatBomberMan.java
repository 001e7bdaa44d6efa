/*
 * Holds an id, a float x and y, and eight flags, all false by default: four directions, mort,
 * trou, estContamine and IA.
 */
package com.pridalin.bomberbot.envoi;



public class EtatBomberMan 
{
	public int 		id;
	
	public float 	x,
					y;

	public boolean 	droite = false,
					gauche = false,
					haut = false,
					bas = false,
					mort = false,
					trou = false,
					estContamine = false,
					IA = false;
}
