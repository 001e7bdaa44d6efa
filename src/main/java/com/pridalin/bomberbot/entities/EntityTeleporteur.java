/*
 * A teleporter tile drawn one sprite width square, with a colour read from its name and returned
 * by getCouleur.
 */
package com.pridalin.bomberbot.entities;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.pridalin.bomberbot.Constantes;
import com.pridalin.bomberbot.TextureLoader;

public class EntityTeleporteur extends Entity
{
	private Texture tex;
	private String couleur = "";

	public EntityTeleporteur(String dir, TextureLoader loader)
	{
		super(Constantes.ENTITY_Teleporteur);
		setSolide(true);
		setWidth(Constantes.widthSprite);
		setHeight(Constantes.widthSprite);
		
		// Rouge, Vert, Jaune and Bleu are checked in that order; an unmatched name keeps the empty
		// colour while the texture is still loaded from the full name.
		if(dir.contains("Rouge"))
			couleur = "rouge";
		else if(dir.contains("Vert"))
			couleur = "vert";
		else if(dir.contains("Jaune"))
			couleur = "jaune";
		else if(dir.contains("Bleu"))
			couleur = "bleu";
			
		tex = loader.getTexture("editeur_map/speciaux/"+dir+".png");		
	}


	/** Retourne la couleur du teleporteur */
	public String getCouleur() 
	{
		return couleur;
	}


	@Override
	public void render(Batch batch) 
	{
		batch.draw(tex, x, y, Constantes.widthSprite, Constantes.widthSprite);
	}
	
}
