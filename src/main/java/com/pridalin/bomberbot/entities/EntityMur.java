package com.pridalin.bomberbot.entities;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.pridalin.bomberbot.Constantes;
import com.pridalin.bomberbot.TextureLoader;

/**
 * A fixed, indestructible wall, always solid. The traversable flag only picks the sprite folder
 * and is reported by isTraversable.
 */
public class EntityMur extends Entity
{
	private boolean traversable = false;
	
	/** 
	 * Cree un mur
	 * @param numero numero du sprite du mur
	 * @param textureLoader TextureLoader
	 * @param traversable true si le mur est traversable
	 */
	public EntityMur(int numero, TextureLoader textureLoader, boolean traversable)
	{	
		super(Constantes.ENTITY_Mur);
		setSolide(true);
		this.traversable = traversable;
		setDestructible(false);
		
		// Traversable walls read their sprite from "bin/murs_traversable/" and others from
		// "bin/murs/", with the same number.
		if(traversable)
			this.setSprite(new Texture(textureLoader.getTexture("bin/murs_traversable/"+numero+".png").getTextureData()));
		else
			this.setSprite(new Texture(textureLoader.getTexture("bin/murs/"+numero+".png").getTextureData()));
	}
	

	@Override
	public void render(Batch batch) 
	{
		batch.draw(getSprite(), x, y, getSprite().getWidth()*2, getSprite().getHeight()*2);
	}


	public boolean isTraversable() 
	{
		return traversable;
	}
	
}
