/*
 * Draws one texture centred on (x, y) through a Batch and animates it with one effect each frame:
 * a fade in or out through alpha, a slide in from an edge through deltaX/deltaY offsets that
 * settle at 0, or a scale change that stops at a limit. setEffet picks the effect and sets its
 * starting value. Each later render call then moves that value one step and draws. The setters
 * change the step sizes and the scale limits.
 */
package com.pridalin.bomberbot;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;

public class ImageAEffet             
{   
    
        
    private Texture tex;

    private int effet; //0 = apparition, 1 = disparition, 2 = on entre par le haut, 3 = par le bas, 4 = par la gauche, 5 = par la droite, 6 = grossissement, 7 = rétrécissement
    private int x, y;
    
    private float alpha = 1.0f;
    private float vitesseFondu = 0.02f;
    private float vitesse = 0.5f;
    
    private float deltaY = 0;
    private float deltaX = 0;
    
    /**
     * Both limits start at the constructor's scale g, so growing and shrinking stop at the
     * original size unless the limits are changed.
     */
    private float gMax=1, gMin=1;
    
    private float coefGrossissement, vitesseG=0.05f;
    public ImageAEffet(TextureLoader t,String source, int x1, int y1, int g)
    {
    	tex=t.getTexture(source);
    	this.x=x1;
    	this.y=y1;
    	coefGrossissement = g;
    	gMax = g;
    	gMin = g;
    }
    
    
    public void render(Batch batch)
    {
    	if(effet == Constantes.EFFET_APPARITION_FONDUE) //l'opacité augmente
		{
			if(alpha<1)
				alpha+=vitesseFondu;
			
			if(alpha>=1)
				alpha=1;
		}
		else if(effet == Constantes.EFFET_DISPARITION_FONDUE) //l'opacité diminue
		{
			if(alpha>0)
				alpha-=vitesseFondu;
			
			if(alpha<=0)
				alpha=0;
		}
		
		else if(effet == Constantes.EFFET_APPARITION_DU_HAUT) //on entre par le haut
		{
			// The offset drops by vitesse per frame until it is clamped at 0, e.g. y=100 and
			// height 50 start at 550, which takes 1100 frames at 0.5.
			deltaY -= vitesse;
			
			if(deltaY<0)
				deltaY=0;
		}
		else if(effet == Constantes.EFFET_APPARITION_DU_BAS) //on entre par le bas
		{
			deltaY += vitesse;
			
			if(deltaY>0)
				deltaY=0;
		}
		
		
		
		else if(effet == Constantes.EFFET_APPARITION_DE_DROITE) //on entre par la droite
		{
			deltaX -= vitesse;
			
			if(deltaX<0)
				deltaX=0;
		}
		else if(effet == Constantes.EFFET_APPARITION_DE_GAUCHE) //on entre par la gauche
		{
			deltaX += vitesse;
			
			if(deltaX>0)
				deltaX=0;
		}
		
		else if(effet == Constantes.EFFET_GROSSISSEMENT) //l'image grossit
		{
			coefGrossissement += vitesseG;
			
			if(coefGrossissement>gMax)
				coefGrossissement=gMax;
		}
		else if(effet == Constantes.EFFET_RETRECISSEMENT) //l'image rétrécit
		{
			coefGrossissement -= vitesseG;
			
			if(coefGrossissement<gMin)
				coefGrossissement=gMin;
		}
		
		
		
		
		// Subtracting half the scaled size keeps the image centred on (x, y) while it grows or
		// shrinks.
		batch.setColor(1, 1, 1, alpha);
		
		//affichage
		batch.draw(tex, x-(tex.getWidth()*coefGrossissement)/2+deltaX, y-(tex.getHeight()*coefGrossissement)/2+deltaY, 
						tex.getWidth()*coefGrossissement, tex.getHeight()*coefGrossissement);
		
		// Restoring full opacity stops later draws on the same batch from taking this image's
		// alpha.
		batch.setColor(1, 1, 1, 1);
    }
    
    public void setEffet(int eff)
    {
    	effet=eff;
    	
    	// Fade-out sets nothing, so it starts from the current alpha; shrinking starts at five
    	// times the current scale.
    	if(effet==Constantes.EFFET_APPARITION_FONDUE)
    		alpha = 0;
    	else if(effet == Constantes.EFFET_APPARITION_DU_HAUT)
			deltaY=600-y+tex.getHeight();
    	else if(effet == Constantes.EFFET_APPARITION_DU_BAS)
			deltaY=-y;
    	
    	else if(effet == Constantes.EFFET_APPARITION_DE_DROITE)
			deltaX=800-x+tex.getWidth();
    	else if(effet == Constantes.EFFET_APPARITION_DE_GAUCHE)
			deltaX=-x;
    	
    	else if(effet == Constantes.EFFET_GROSSISSEMENT)
    		coefGrossissement = 0;
    	else if(effet == Constantes.EFFET_RETRECISSEMENT)
    		coefGrossissement *= 5;
    }
    
    public void setVitesseFondu(float v)
    {
    	vitesseFondu=v;
    }
    
    public void setVitesse(float v)
    {
    	vitesse=v;
    }
    public void setVitesseGrossissement(float v)
    {
    	vitesseG=v;
    }
    
    public void setGrossissementMax(float g)
    {
    	gMax=g;
    }
    
    public void setRetrecissementMax(float g)
    {
    	gMin=g;
    }
}
