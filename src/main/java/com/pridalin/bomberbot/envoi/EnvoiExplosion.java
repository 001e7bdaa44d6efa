/*
 * Holds a position, puissance, explosion and bomb ids, a libGDX Color and a type string.
 */
package com.pridalin.bomberbot.envoi;

import com.badlogic.gdx.graphics.Color;

public class EnvoiExplosion
{
	public int 	x,
				y,
				puissance,
				id,
				idBombe;
	public Color couleur;
	public String type;
}
