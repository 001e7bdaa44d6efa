package com.pridalin.bomberbot.entities;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.pridalin.bomberbot.Animator;
import com.pridalin.bomberbot.Constantes;
import com.pridalin.bomberbot.ListeObstacles;
import com.pridalin.bomberbot.TextureLoader;

/**
 * A destructible brick. When its death animation ends, it leaves the obstacle list and may drop a
 * bonus where it stood.
 */
public class EntityBrique extends Entity
{
	private boolean mort = false;
	private boolean bonusADonner = true;
	
	private Animator animeMort;
	private ListeObstacles listeObstacles = null;
	
	/** 
	 * Cree une brique
	 * @param numero du sprite de la brique
	 * @param textureLoader TextureLoader
	 * @param liste liste des obstacles
	 */
	public EntityBrique(int numero, TextureLoader textureLoader, ListeObstacles liste) 
	{
		super(Constantes.ENTITY_Brique);
		listeObstacles = liste;
		setSolide(true);
		setDestructible(true);
		// A new Texture is built from the loaded texture's data rather than reusing the loader's
		// texture.
		this.setSprite(new Texture(textureLoader.getTexture("bin/briques/"+numero+"/idle.png").getTextureData()));
		
		animeMort = textureLoader.getAnimation("bin/briques/"+numero+"/mort.png", 5, 1, Constantes.vitesseAnimationMortBrique, Animation.PlayMode.NORMAL);
		animeMort.razAnimator();		
	}
	
	
	/** Detruit la brique */
	public void detruireBrique()
	{
		mort = true;
	}
	

	@Override
	public void render(Batch batch) 
	{
		if(mort)
		{
			animeMort.render(batch, x, y, getSprite().getWidth()*2, getSprite().getHeight()*2, false);
			if(animeMort.isTermine()) 
			{
				listeObstacles.remove(this);
				// The drop is decided only once, when the animation ends. Math.random() is in [0,
				// 1), so the chance is about pourcentageBonus, and none if bonusADonner was
				// cleared.
				if(Math.random() <= Constantes.pourcentageBonus && bonusADonner)
				{
					listeObstacles.placerBonus(x,y);
				}
			}
		}
		else
		{
			batch.draw(getSprite(), x, y, getSprite().getWidth()*2, getSprite().getHeight()*2);
		}
		
	}


	/**
	 * Definit si la brique doit donner un bonus une fois detruite
	 * @param b true si la brique doit donner un bonus
	 */
	public void detruireBrique(boolean b) 
	{
		// This only sets whether a bonus may drop; it does not mark the brick destroyed.
		bonusADonner = b;
	}	
	
}
