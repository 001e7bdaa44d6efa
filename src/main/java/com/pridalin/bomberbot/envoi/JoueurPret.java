/*
 * Holds numeroPersonnage (default 1), an id, and dernierJoueur and bot flags, both false by
 * default.
 */
package com.pridalin.bomberbot.envoi;

public class JoueurPret 
{
	public int 	numeroPersonnage = 1,
				id = 0;
	
	public boolean 	dernierJoueur = false,
					bot = false;
	
}
