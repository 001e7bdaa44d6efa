/*
 * Holds a single int id, zero by default.
 */
package com.pridalin.bomberbot.envoi;

public class JoueurDeco 
{
	public int id = 0;
}
