/*
 * A single grid cell that plays one explosion or lava animation at a time and joins the obstacle
 * list while it does. jouerExplosion picks the animation, makes the cell solid and registers it;
 * update, called afterwards, marks the explosion as running and removes the cell once the
 * animation ends or the lava has lasted delaiFinLave seconds. render draws only while that running
 * flag is set, and in debug mode also shows grid coordinates and the stored adjacent brick count.
 */
package com.pridalin.bomberbot.entities;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.pridalin.bomberbot.Animator;
import com.pridalin.bomberbot.Constantes;
import com.pridalin.bomberbot.ListeObstacles;
import com.pridalin.bomberbot.TextureLoader;

public class EntityCase extends Entity
{		
	/**
	 * One preloaded animator per explosion piece plus lava; jouerExplosion only switches the
	 * animation reference between them.
	 */
	private Animator aeeC, aeeCH, aeeCB, aeeCD, aeeCG, aeeBD, aeeBG, aeeBH, aeeBB, lave;
	private Animator animation;
	private ListeObstacles listeObstacles;
	/**
	 * Set by update, not by jouerExplosion, so render draws nothing until update has run after an
	 * explosion starts.
	 */
	private boolean explosionEnCours = false;
	private long startTime;
	private long delaiAvantFinLave = 0;			//Secondes ecoulees depuis le debut de la lave
	private long delaiFinLave = 3;				//Duree de la lave en secondes
	private int briquesAdjacentes = 0;
	private BitmapFont font;
	private Color couleur;
	
		/** 
		 * Cree une case
		 * @param l ListeObstacles
		 * @param loader TextureLoader
		 */
		public EntityCase(ListeObstacles l, TextureLoader loader)
		{
			super(Constantes.ENTITY_Case);
			listeObstacles = l;
			setDestructible(false);
			setSolide(false);
			setHeight(Constantes.widthSprite);
			setWidth(Constantes.widthSprite);
			

			font = loader.getFont("police18");

			//Lave
			lave = loader.getAnimation("bin/explosions/lave.png", 4, 1, 0.3f,Animation.PlayMode.LOOP_PINGPONG);
			
			//Explosions
			aeeC = loader.getAnimation("bin/explosions/centre.png",5, 1, Constantes.vitesseAnimationExplosion,Animation.PlayMode.NORMAL);
			aeeCH = loader.getAnimation("bin/explosions/corpshaut.png",5, 1, Constantes.vitesseAnimationExplosion,Animation.PlayMode.NORMAL);
			aeeCB = loader.getAnimation("bin/explosions/corpsbas.png",5, 1, Constantes.vitesseAnimationExplosion,Animation.PlayMode.NORMAL);
			aeeCD = loader.getAnimation("bin/explosions/corpsdroite.png",5, 1, Constantes.vitesseAnimationExplosion,Animation.PlayMode.NORMAL);
			aeeCG = loader.getAnimation("bin/explosions/corpsgauche.png",5, 1, Constantes.vitesseAnimationExplosion,Animation.PlayMode.NORMAL);
			aeeBD = loader.getAnimation("bin/explosions/boutdroite.png",5, 1, Constantes.vitesseAnimationExplosion,Animation.PlayMode.NORMAL);
			aeeBG = loader.getAnimation("bin/explosions/boutgauche.png",5, 1, Constantes.vitesseAnimationExplosion,Animation.PlayMode.NORMAL);
			aeeBH = loader.getAnimation("bin/explosions/bouthaut.png",5, 1, Constantes.vitesseAnimationExplosion,Animation.PlayMode.NORMAL);
			aeeBB = loader.getAnimation("bin/explosions/boutbas.png",5, 1, Constantes.vitesseAnimationExplosion,Animation.PlayMode.NORMAL);
			
			 
			animation = new Animator(loader);
			
			this.setSprite(new Texture(loader.getTexture("bin/briques/2/idle.png").getTextureData()));
		}

		/** Joue l'animation d'explosion
		 * 		centre, corpshaut, corpsbas, corpsgauche, corpsdroite
		 * 		boutdroite, boutgauche, bouthaut, boutbas, lave
		 * @param anim animation
		 * @param coul couleur de l'explosion
		 */
		public void jouerExplosion(String anim, Color coul)
		{
			this.setSolide(true);
			couleur = coul;
			// An unrecognized name leaves the previous animation in place; it is still reset and
			// restarted below.
			if(anim.equals("centre"))
				animation = aeeC;
			else if(anim.equals("corpshaut"))
				animation = aeeCH;
			else if(anim.equals("corpsbas"))
				animation = aeeCB;
			else if(anim.equals("corpsdroite"))
				animation = aeeCD;
			else if(anim.equals("corpsgauche"))
				animation = aeeCG;
			else if(anim.equals("boutdroite"))
				animation = aeeBD;
			else if(anim.equals("boutgauche"))
				animation = aeeBG;
			else if(anim.equals("bouthaut"))
				animation = aeeBH;
			else if(anim.equals("boutbas"))
				animation = aeeBB;
			else if(anim.equals("lave"))
				animation = lave;				
			
			delaiAvantFinLave = 0;
			
			// The add is skipped while the cell is already running, so a cell hit again
			// mid-explosion just restarts its animation.
			if(!explosionEnCours) listeObstacles.add(this);
			startTime = System.currentTimeMillis(); 
			animation.razAnimator();
		}
		
		public void update()
		{
			explosionEnCours = true;
			if(animation == lave)
			{		
				// Integer division: 1500 ms elapsed gives 1, so one second is counted and the
				// clock restarts; lava therefore ends after three such ticks, at least 3000 ms
				// after it started.
				if((System.currentTimeMillis() - startTime)/1000 >= 1)
				{
					delaiAvantFinLave++;
					startTime = System.currentTimeMillis();
				}
					
				if(delaiAvantFinLave >= delaiFinLave)
				{
					listeObstacles.remove(this);
					this.setSolide(false);
					explosionEnCours = false;
				}				
			}
			else if(animation.isTermine())
			{
				// Non-lava explosions end with their animation: the cell leaves the list, stops
				// blocking and stops drawing.
				listeObstacles.remove(this);
				this.setSolide(false);
				explosionEnCours = false;
			}
		}

		@Override
		public void render(Batch batch) 
		{
			// Lava is drawn 80% opaque whatever the colour; other explosions are tinted with the
			// colour given to jouerExplosion, and with no colour nothing is drawn. The batch
			// colour goes back to white after each draw.
			if(animation == lave && explosionEnCours)
			{
				batch.setColor(1f, 1f, 1f, 0.8f);
				animation.render(batch, x, y, 48f, 48f, false);
				batch.setColor(Color.WHITE);
			}
			else if(couleur != null && explosionEnCours)
			{
				batch.setColor(couleur);
				animation.render(batch, x, y, 48f, 48f, false);
				batch.setColor(Color.WHITE);
			}
			
			if(Constantes.DEBUG)
			{
				int xx = Gdx.input.getX();
				// Mouse y is measured from the top of the window, so it is flipped against a
				// 600-pixel height to match batch coordinates.
				int yy = 600-Gdx.input.getY();
				// Only the cell under the cursor prints its column/row, the position divided by
				// the sprite width.
				if(xx >= x && xx <= x + Constantes.widthSprite && yy >= y && yy <= y + Constantes.widthSprite)
					font.draw(batch, x/Constantes.widthSprite+"/"+y/Constantes.widthSprite, 500, 600);
				font.draw(batch, ""+getBriquesAdjacentes(), x+20, y+20);
			}	
			if(Gdx.input.isKeyJustPressed(Keys.D))
				Constantes.DEBUG = !Constantes.DEBUG;	
		}

		public boolean explosionEnCours()
		{
			return explosionEnCours;
		}
		
		/** Retourne le nombre de briques adjacentes à la case */
		public int getBriquesAdjacentes() 
		{
			return briquesAdjacentes;
		}

		/** Change le nombre de briques adjacentes à la case */
		public void setBriquesAdjacentes(int briquesAdjacentes)
		{
			this.briquesAdjacentes = briquesAdjacentes;
		}

		/** Retourne true si l'explosion est de la lave */
		public boolean isExplosionLave() 
		{
			if(animation == lave)
				return true;
			return false;
		}
}
