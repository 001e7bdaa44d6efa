/*
 * Holds an int id and a phrase string, empty by default.
 */
package com.pridalin.bomberbot.envoi;

public class MessageChat 
{
	public int 	id;
	
	public String phrase = "";
}
