package com.pridalin.bomberbot;

import java.awt.Point;

/**
 * A* node. coutF is not derived here; the caller must set it to coutG + coutH.
 */
public class IANoeud 
{
	private float coutG = 0.0f;					//cout depuis le point de départ
	private float coutH = 0.0f;					//distance entre le point et la destination
	private float coutF = 0.0f;					//somme des deux précedents
	/**
	 * Defaults to (0,0), the same point calculChemin uses as the start's placeholder parent.
	 */
	private Point parent = new Point();			//le noeud precedent
	
	public float getCoutG() 
	{
		return coutG;
	}
	public void setCoutG(float coutG) 
	{
		this.coutG = coutG;
	}
	public float getCoutH() 
	{
		return coutH;
	}
	public void setCoutH(float coutH) 
	{
		this.coutH = coutH;
	}
	public float getCoutF() 
	{
		return coutF;
	}
	public void setCoutF(float coutF) 
	{
		this.coutF = coutF;
	}
	public Point getParent() 
	{
		return parent;
	}
	public void setParent(Point parent) 
	{
		this.parent = parent;
	}
}
