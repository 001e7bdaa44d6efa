/*
 * Horizontal slider holding a value from 0 to 1, nudged by holding the left mouse button on the
 * track; mini and maxi are only drawn as end labels. The track texture is drawn at three times its
 * size, and the cursor's left edge sits at x + valeur × track width × 3 − 8. Each render draws the
 * labels, track, cursor and rounded value, then steps valeur by 0.05 toward the mouse and clamps
 * it to 0..1; getValeurCurseur returns it rounded to one decimal.
 */
package editeur;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Buttons;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.pridalin.bomberbot.TextureLoader;

import java.text.DecimalFormat;

public class SliderFax 
{
	private float mini;
	private float maxi;
	private double valeur;
	private int x;
	private int y;
	
	private Texture slider;
	private BitmapFont font;
	private Bouton curseur;
	private DecimalFormat f;
	
	private String texte;
	
	public SliderFax(String texte, int coordx, int coordy, TextureLoader textureLoader, float mini, float maxi, float valeur)
	{
		this.font = new BitmapFont(Gdx.files.internal("ui/police18.fnt"), false);
		
		this.mini = mini;
		this.maxi = maxi;
		this.valeur = valeur;
		
		this.x = coordx;
		this.y = coordy;
		this.texte = texte;
		this.f = new DecimalFormat();
		this.f.setMaximumFractionDigits(1);
		
		this.slider = textureLoader.getTexture("editeur_map/slider.png");
		
		// Example: x 200, track width 100, valeur 0.5 puts the cursor at 200 + 150 − 8 = 342.
		this.curseur = new Bouton("bin/editeur_map/curseur.png", (int)(this.x + (valeur * this.slider.getWidth() * 3f)) - 8, coordy, textureLoader);		
	}
	
	//x = debut du slider, -8 pour setPosition, 3f = echelle
	public void render(SpriteBatch gl)
	{
		int sourisX = Gdx.input.getX();
		// Mouse Y counts from the top; subtracting from 600 turns it into the bottom-up space used
		// for drawing on a 600-pixel-high screen.
		int sourisY = 600-Gdx.input.getY();
		
		
		this.font.setColor(Color.BLACK);
		this.font.draw(gl, this.texte, this.x, this.y + 45);
		
		this.font.setColor(Color.NAVY);
		this.font.draw(gl, ""+this.mini,  this.x - 20, this.y - 5);
		
		gl.draw(this.slider, this.x, this.y, this.slider.getWidth() * 3, this.slider.getHeight() * 3);
		
		// Repositioned every frame so changes from input or setValeur show at once.
		this.curseur.setPosition((int)(this.x +((this.valeur * this.slider.getWidth()) *3) - 8), this.y - 3 );
		this.curseur.render(gl, 16, 28);

		this.font.setColor(Color.GRAY);
		this.font.draw(gl, f.format(this.valeur), this.x + (this.slider.getWidth() * 3) / 2 - 10, this.y - 5);
		
		this.font.setColor(Color.FIREBRICK);
		this.font.draw(gl, ""+maxi, this.x + this.slider.getWidth() * 3, this.y - 5);
		
		if((Gdx.input.isButtonPressed(Buttons.LEFT) && sourisX >= this.x && sourisX <= this.x  + this.slider.getWidth()*3) && (sourisY >= this.y && sourisY <= this.y + this.slider.getHeight() * 3 ) )
		{
			// The value rises while the mouse is right of the cursor's left edge, otherwise falls,
			// at 0.05 per frame held: from 0.5, four frames to the right give 0.7.
			if((Gdx.input.getX() > (this.x +((this.valeur * this.slider.getWidth()) *3)) - 8)  && (this.valeur <= 1))
			{
				this.valeur += 0.05f;
			}
			else if(((Gdx.input.getX() - 8) < (this.x +((this.valeur * this.slider.getWidth()) *3)) - 8)  && (this.valeur >= 0))
			{
				this.valeur -= 0.05f;
			}
		}
		
		// The guards above allow one step past a bound (1.0 becomes 1.05), which this clamp pulls
		// back.
		if(this.valeur > 1)
		{
			this.valeur = 1;
		}
		else if(this.valeur < 0)
		{
			this.valeur = 0;
		}
	}
	
	public float getValeurCurseur()
	{
		//valeur arrondie a une decimale, virgule remplacee par un point pour le parse
		return Float.parseFloat(this.f.format(this.valeur).replace(",", ".") + "f");
	}
	
	public void setValeur(float val)
	{
		// No clamping here; render brings an out-of-range value back to 0..1 at the end of its
		// next call.
		this.valeur = val;
	}
}
