/*
 * A fixed-size floor tile carrying a direction read from its name, exposed through getDirection
 * for other code.
 */
package com.pridalin.bomberbot.entities;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.pridalin.bomberbot.Constantes;
import com.pridalin.bomberbot.TextureLoader;

public class EntitySlide extends Entity
{
	private int direction;
	private Texture tex;

	public EntitySlide(String dir, TextureLoader loader)
	{
		super(Constantes.ENTITY_Slide);
		setSolide(true);
		setWidth(Constantes.widthSprite);
		setHeight(Constantes.widthSprite);
		// The first of Haut, Bas, Droite, Gauche found in the name wins; a name with none leaves
		// direction at 0 and no texture.
		if(dir.contains("Haut"))
		{
			direction = Constantes.HAUT;
			tex = loader.getTexture("editeur_map/speciaux/slideHaut.png");
		}
		else if(dir.contains("Bas"))
		{
			direction = Constantes.BAS;
			tex = loader.getTexture("editeur_map/speciaux/slideBas.png");
		}
		else if(dir.contains("Droite"))
		{
			direction = Constantes.DROITE;
			tex = loader.getTexture("editeur_map/speciaux/slideDroite.png");
		}
		else if(dir.contains("Gauche"))
		{
			direction = Constantes.GAUCHE;
			tex = loader.getTexture("editeur_map/speciaux/slideGauche.png");
		}
	}


	/** Retourne la direction du slide [Constantes] */
	public int getDirection() 
	{
		return direction;
	}


	@Override
	public void render(Batch batch) 
	{
		// Drawn one sprite width square, not at the doubled texture size the walls use.
		batch.draw(tex, x, y, Constantes.widthSprite, Constantes.widthSprite);		
	}
	
}
