/*
 * Declares no fields or methods, so an instance carries only its type.
 */
package com.pridalin.bomberbot.envoi;

public class RetourMenu 
{
	
}
