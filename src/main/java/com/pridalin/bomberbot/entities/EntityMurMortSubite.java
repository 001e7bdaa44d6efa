/*
 * A wall that falls from the top of the screen onto its own cell, then hands a solid wall to the
 * obstacle list. Nothing is built until the first render, which creates the wall from the current
 * x and y, so the position must be set before that call; each later render lowers the wall by
 * vitesseChute pixels over a faint shadow until it lands.
 */
package com.pridalin.bomberbot.entities;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.pridalin.bomberbot.Constantes;
import com.pridalin.bomberbot.ListeObstacles;
import com.pridalin.bomberbot.TextureLoader;

import sound.Sons;

public class EntityMurMortSubite extends Entity
{
	private boolean traversable = false, spriteOk = false, enChute = true;
	private TextureLoader loader; 
	private Texture ombre, mur;
	private float yChute;
	private float vitesseChute = 4f;
	private EntityMur entityMur;
	private ListeObstacles liste;

	/** 
	 * Cree un mur qui tombe
	 * @param textureLoader TextureLoader
	 * @param liste liste des obstacles
	 */
	public EntityMurMortSubite(TextureLoader textureLoader, ListeObstacles liste)
	{	
		super(Constantes.ENTITY_MurMortSubite);
		setSolide(false);
		setDestructible(false);
		this.loader = textureLoader;
		this.liste = liste;
	}
	

	@Override
	public void render(Batch batch) 
	{
		if(spriteOk==false)
		{
			entityMur = new EntityMur(999, loader, false);
			entityMur.setX(x);
			entityMur.setY(y);
			entityMur.setWidth(Constantes.widthSprite);
			entityMur.setHeight(Constantes.widthSprite);
			mur = loader.getTexture("murs/999.png");
			ombre = mur;
			spriteOk = true;
			// From 600 at 4 pixels per render, the fall takes 150 renders.
			yChute = 600;
		}
		
		if(enChute && spriteOk)
		{
			yChute-=vitesseChute;
			
			batch.setColor(1f,1f,1f,0.3f);
			batch.draw(ombre, x, y, ombre.getWidth()*2, ombre.getHeight()*2);
			batch.setColor(Color.WHITE);

			batch.draw(mur, x, y+yChute, mur.getWidth()*2, mur.getHeight()*2);
			if(yChute <= 0)
			{
				enChute = false;
				// The falling entity itself is never solid; only this wall blocks.
				liste.add(entityMur);
				Sons.getAudioManager().jouer(Constantes.SON_CHUTE_MUR);
			}
		}	
	}


	public boolean isTraversable() 
	{
		return traversable;
	}
	
}
