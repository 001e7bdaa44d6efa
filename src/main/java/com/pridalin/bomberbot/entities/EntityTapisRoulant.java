/*
 * A conveyor tile with a looping three-frame animation, a direction decoded from its name and a
 * fixed speed of 0.5 that other code reads through getVitesse.
 */
package com.pridalin.bomberbot.entities;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.pridalin.bomberbot.Animator;
import com.pridalin.bomberbot.Constantes;
import com.pridalin.bomberbot.TextureLoader;

public class EntityTapisRoulant extends Entity
{
	private int direction;
	private Animator anim;
	private float vitesse = 0.5f;
	
	public EntityTapisRoulant(String nom, TextureLoader loader)
	{
		super(Constantes.ENTITY_TapisRoulant);
		setSolide(true);
		setWidth(Constantes.widthSprite);
		setHeight(Constantes.widthSprite);
		// Letters are tested in the order H, B, D, G, so a name containing several takes the
		// first; with none, direction stays 0.
		if(nom.contains("H"))
			direction = Constantes.HAUT;
		else if(nom.contains("B"))
			direction = Constantes.BAS;
		else if(nom.contains("D"))
			direction = Constantes.DROITE;
		else if(nom.contains("G"))
			direction = Constantes.GAUCHE;		
		
		anim = new Animator(loader);
		// The path is built from the full name, which must match a folder under
		// editeur_map/speciaux.
		anim.create("editeur_map/speciaux/"+nom+"/idle.png", 3, 1, 0.15f, Animation.PlayMode.LOOP);
	}


	/** Retourne la direction du tapisRoulant [Constantes] */
	public int getDirection() 
	{
		return direction;
	}


	@Override
	public void render(Batch batch) 
	{
		anim.render(batch, x, y, Constantes.widthSprite, Constantes.widthSprite, false);		
	}

	
	/** Retourne la vitesse du tapis roulant */
	public float getVitesse() 
	{
		return vitesse;
	}
	
}
