/*
 * Holds a single int id and nothing else.
 */
package com.pridalin.bomberbot.envoi;

public class GrandVainqueur 
{
	public int id;
}
