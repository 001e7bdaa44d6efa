/*
 * Holds two int timers starting at zero and two flags starting false.
 */
package com.pridalin.bomberbot.envoi;

public class Timer 
{
	public int	timerVictoire = 0,
				timerPartie = 0;
	
	public boolean	timerVict = false,
					timerPar = false;
}
