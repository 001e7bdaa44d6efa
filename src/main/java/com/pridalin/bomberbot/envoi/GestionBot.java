/*
 * Holds an id, a human count starting at zero and a connection flag that defaults to true.
 */
package com.pridalin.bomberbot.envoi;

public class GestionBot 
{
	public int 		id,
					nombreHumains = 0;
	
	public boolean 	connection = true;
}
