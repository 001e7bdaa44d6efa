/*
 * Returns a new texture copying the given one, where every pixel exactly equal to the main colour
 * is repainted with the colour of player num (1 to 5); any other num yields an unchanged copy.
 */
package com.pridalin.bomberbot;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.TextureData;

/**
 * Gere le filtre image
 *
 */
public class FiltreurImage
{
	
	/**
	 * appliquerFiltre
	 * @param tex texture
	 * @param num num
	 * @return texture apres le fitre
	 */
	public Texture appliquerFiltre(Texture tex, int num) 
	{
		Pixmap imgTex = new Pixmap(tex.getWidth(),tex.getHeight(), tex.getTextureData().getFormat());
		TextureData td = tex.getTextureData();
		// prepare must come before consumePixmap to give access to the source pixels.
		td.prepare();
		int height = tex.getHeight();
		int width = tex.getWidth();
		Pixmap source = td.consumePixmap();
		imgTex.drawPixmap(source, 0, 0);
		
		int col;
		for(int y = 0; y < height; y++) 
		{
			for(int x = 0; x < width; x++) 
			{
				col = imgTex.getPixel(x, y);
				if(col == Color.rgba8888(Constantes.COULEUR_PRINCIPALE) )
					{
						
						if(num==1 ) imgTex.drawPixel(x, y, Color.rgba8888(Constantes.COULEUR_JOUEUR_1));
						else if(num==2 ) imgTex.drawPixel(x, y, Color.rgba8888(Constantes.COULEUR_JOUEUR_2));
						else if(num==3 ) imgTex.drawPixel(x, y, Color.rgba8888(Constantes.COULEUR_JOUEUR_3));
						else if(num==4 ) imgTex.drawPixel(x, y, Color.rgba8888(Constantes.COULEUR_JOUEUR_4));
						else if(num==5 ) imgTex.drawPixel(x, y, Color.rgba8888(Constantes.COULEUR_JOUEUR_5));
					}
			}
		}
		
		Texture t = new Texture(imgTex);
		// disposePixmap says whether the caller owns the consumed pixmap; the new Texture is built
		// before imgTex is freed.
		if (td.disposePixmap())
			source.dispose();
		imgTex.dispose(); 
        return t;
    }
}
