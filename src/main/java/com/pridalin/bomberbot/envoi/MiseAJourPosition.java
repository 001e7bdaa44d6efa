/*
 * Holds an int id with a float x and y position.
 */
package com.pridalin.bomberbot.envoi;

public class MiseAJourPosition 
{
	public int	id;
	
	public float	x,
					y;
}
