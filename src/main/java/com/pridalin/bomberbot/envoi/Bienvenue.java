/*
 * Holds an id, a player count and a connection flag that defaults to true.
 */
package com.pridalin.bomberbot.envoi;

public class Bienvenue
{
	public int 		id = 0,	
					nombreJoueurs = 0; 
	
	public boolean 	connectionAutorise = true;;
}
