/*
 * Holds a single int, idVainqueur, zero by default.
 */
package com.pridalin.bomberbot.envoi;


public class Victoire 
{
	public int idVainqueur = 0;
}
