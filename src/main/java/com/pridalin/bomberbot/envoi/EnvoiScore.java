/*
 * Holds five per-player scores, scoreJ1 to scoreJ5, each starting at zero.
 */
package com.pridalin.bomberbot.envoi;

public class EnvoiScore {
	public int scoreJ1 = 0;
	public int scoreJ2 = 0;
	public int scoreJ3 = 0;
	public int scoreJ4 = 0;
	public int scoreJ5 = 0;
}
