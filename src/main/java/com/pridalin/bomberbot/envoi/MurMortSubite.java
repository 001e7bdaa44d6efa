/*
 * Holds only an int x and y, with no id.
 */
package com.pridalin.bomberbot.envoi;


public class MurMortSubite
{
	public int x,
			   y;
}
