package com.pridalin.bomberbot.entities;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.pridalin.bomberbot.Animator;
import com.pridalin.bomberbot.Constantes;
import com.pridalin.bomberbot.ListeObstacles;
import com.pridalin.bomberbot.TextureLoader;

import java.util.Random;

/**
 * A collectible bonus drawn at twice its sprite size. While alive it bobs up and down. Once
 * destroyed, it plays its death animation and then removes itself from the obstacle list.
 */
public class EntityBonus extends Entity 
{
	private String nom;
	private String effet;
	private int delai = 400;
	private float deltaMax = 5, delta = 0;
	private boolean mort = false;
	private boolean up = true;
	
	private Animator animeMort;
	private ListeObstacles listeObstacles;
	
	/** 
	 * Cree un bonus
	 * @param listeObstacles liste des obstacles
	 * @param nom nom du bonus
	 * @param loader TextureLoader
	 */
	public EntityBonus(ListeObstacles listeObstacles, String nom, TextureLoader loader)
	{
		super(Constantes.ENTITY_Bonus);
		this.listeObstacles = listeObstacles;
		this.nom = nom;
		setSolide(true);
		setDestructible(true);
		setWidth(Constantes.widthSprite);
		setHeight(Constantes.widthSprite);
		setSprite(loader.getTexture(nom));

		
		// The death animation path is built from the name without ".png", so each bonus sprite
		// needs a matching "_mort.png" sheet of 5 frames under "bin/".
		animeMort = loader.getAnimation("bin/" + nom.replace(".png", "") + "_mort.png", 5, 1, Constantes.vitesseAnimationMortBonus, Animation.PlayMode.NORMAL);
		animeMort.razAnimator();
			
		definirEffet();
	}
	
	/** 
	 * Cree un bonus defini
	 * @param listeObstacles liste des obstacles
	 * @param nom nom du bonus
	 * @param loader TextureLoader
	 * @param effet string de l'effet du bonus
	 */
	public EntityBonus(ListeObstacles listeObstacles, String nom, TextureLoader loader, String effet)
	{
		super(Constantes.ENTITY_Bonus);
		this.listeObstacles = listeObstacles;
		this.nom = nom;
		setSolide(true);
		setDestructible(true);
		setWidth(Constantes.widthSprite);
		setHeight(Constantes.widthSprite);
		setSprite(loader.getTexture(nom));		
		
		animeMort = loader.getAnimation("bin/" + nom.replace(".png", "") + "_mort.png", 5, 1, Constantes.vitesseAnimationMortBonus, Animation.PlayMode.NORMAL);
		animeMort.razAnimator();
			
		// The given effect is kept as is; no random draw is made here.
		this.effet = effet;
	}
	
	/** 
	 * Cree un bonus
	 * @param listeObstacles liste des obstacles
	 * @param e bonus
	 * @param loader TextureLoader
	 */
	public EntityBonus(ListeObstacles listeObstacles,EntityBonus e, TextureLoader loader)
	{
		super(Constantes.ENTITY_Bonus);
		this.listeObstacles = listeObstacles;
		setSolide(true);
		setDestructible(true);
		setWidth(Constantes.widthSprite);
		setHeight(Constantes.widthSprite);
		
		
		// nom must be set before the death animation path below is built from it.
		setNom(e.getNom());
		setSprite(e.getSprite());
		
		animeMort = loader.getAnimation("bin/" + nom.replace(".png", "") + "_mort.png", 5, 1, Constantes.vitesseAnimationMortBonus, Animation.PlayMode.NORMAL);
		animeMort.razAnimator();
			
		definirEffet();
	}
	
	/** Definit l'effet du bonus */
	private void definirEffet()
	{
		Random r = new Random();
		// nextInt(7) returns 0 to 6, so each of the seven effects has the same chance.
		int n = r.nextInt(7);
		if(n == 0) effet = "inversion";
		else if(n == 1) effet = "maxiBombes";
		else if(n == 2) effet = "miniBombes";
		else if(n == 3) effet = "poserBombes";
		else if(n == 4) effet = "ralenti";
		else if(n == 5) effet = "accelere";
		else if(n == 6) effet = "changementPosition";		
	}

	@Override
	public void render(Batch batch) 
	{
		if(mort)
		{
			getAnimeMort().render(batch, x, y, getSprite().getWidth()*2, getSprite().getHeight()*2, false);
			// The bonus stays in the obstacle list, and stays solid, until the death animation
			// finishes.
			if(getAnimeMort().isTermine()) 
			{
				listeObstacles.remove(this);
			}
		}
		else
		{
			if(up)
			{
				// delta moves 0.4 per frame between 0 and deltaMax. With deltaMax 5 it reaches the
				// top after about 13 frames and is clamped, so one full bob takes about 26 frames.
				delta += 0.4;
				if(delta >= deltaMax)
				{
					delta = deltaMax;
					up = false;
				}
			}
			else
			{
				delta -= 0.4;
				if(delta <= 0)
				{
					delta = 0;
					up = true;
				}
			}				
			batch.draw(getSprite(), x, y + delta, getSprite().getWidth()*2, getSprite().getHeight()*2);
		}
	}

	/** Detruit le bonus */
	public void detruireBonus()
	{
		mort = true;
	}
	
	/** Retourne le type du bonus */
	public String getTypeBonus()
	{
		// Type is the name without ".png", e.g. "bonus.png" gives "bonus".
		return nom.replace(".png", "");
	}
	
	/** Retourne le nom du bonus */
	public String getNom() 
	{
		return nom;
	}

	/** Change le nom du bonus */
	public void setNom(String nom) 
	{
		this.nom = nom;
	}

	/** Retourne le delai du bonus */
	public int getDelai() 
	{
		return delai;
	}

	/** Change le delai */
	public void setDelai(int delai) 
	{
		this.delai = delai;
	}

	/** Retourne l'effet du bonus */
	public String getEffet() 
	{
		return effet;
	}

	/** Retourne l'animation de mort */
	public Animator getAnimeMort()
	{
		return animeMort;
	}

	/** Change l'animation de mort */
	public void setAnimeMort(Animator animeMort) 
	{
		this.animeMort = animeMort;
	}
	
}
