/*
 * Holds player and bomb ids, an int x and y, and a type string.
 */
package com.pridalin.bomberbot.envoi;

public class PoseBombe 
{
	public int		id,
					idBombe;
	
	public int 		x,
					y;
	
	public String	type;
	
}
