/*
 * Holds an id, an x and y, a name, an effect and a mort flag.
 */
package com.pridalin.bomberbot.envoi;

public class Bonus
{

	public int id,
				x,
				y;
	
	public String nom,
				  effet;
	
	public boolean mort = false;
}
