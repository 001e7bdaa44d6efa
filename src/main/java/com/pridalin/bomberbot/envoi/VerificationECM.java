/*
 * Holds a single count, nombreECM, starting at zero.
 */
package com.pridalin.bomberbot.envoi;

public class VerificationECM 
{
	public int nombreECM = 0;
}
