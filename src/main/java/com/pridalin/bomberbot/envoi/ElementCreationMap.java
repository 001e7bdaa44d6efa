/*
 * Holds one map element's position, size, ids, skin number and two flags. couleurElement starts at
 * Constantes.NULL, the murs, mursTraversable and briques values start at 1, and special and decors
 * start empty.
 */
package com.pridalin.bomberbot.envoi;

import com.pridalin.bomberbot.Constantes;

public class ElementCreationMap {
	public int 		x = 0,
					y = 0,
					width,
					height,
					couleurElement = Constantes.NULL,
					id,
					idEcm,
					murs = 1,
					mursTraversable = 1,
					briques = 1;
	
	public String   special = "",
					decors = "",
					nomMap,
					sol;
	
	public int 		numeroSkin;
	
	public boolean 	bot = false,
					departJoueur = false;
}
