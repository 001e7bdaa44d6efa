/*
 * Holds settings with defaults; its two setters keep manchesGagnantes within 1 to 5 and wrap
 * mapChoisie around nbreMapDispos.
 */
package com.pridalin.bomberbot.envoi;

public class ParametresPartie 
{
	public int 	manchesGagnantes = 3,
				mapChoisie = 1,
				nbreMapDispos = 1;
	
	public String	icone1 = "",
					icone2 = "",
					icone3 = "",
					icone4 = "",
					nomMap = "";
	
	public void setManchesGagnantes(int nombre)
	{
		this.manchesGagnantes = nombre;
		
		// Out-of-range counts are clamped after the assignment: 0 becomes 1 and 7 becomes 5.
		if(nombre < 1)
		{
			manchesGagnantes = 1;
		}
		else if(nombre > 5)
		{
			manchesGagnantes = 5;
		}
		
	}
	
	public void setMapSelec(int numero)
	{
		this.mapChoisie = numero;
		
		// Any negative index goes to the last map and any index at or past nbreMapDispos goes to
		// 0: with 3 maps, -1 gives 2 and 3 gives 0.
		if(numero < 0)
		{
			mapChoisie = nbreMapDispos - 1;
		}
		else
		{
			if(numero >= nbreMapDispos)
				mapChoisie = 0;
		}
	}
}
