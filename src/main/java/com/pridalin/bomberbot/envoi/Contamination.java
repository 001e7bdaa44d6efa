/*
 * Holds origin and target player ids, an effect string and an isBot flag that defaults to false.
 */
package com.pridalin.bomberbot.envoi;

public class Contamination 
{
	public int 		idJoueurOrigine,
					idJoueurCible;
	
	public String 	effet;
	
	public boolean 	isBot = false;
}
