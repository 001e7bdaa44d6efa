/*
 * Draws a clickable button as a texture, as the first frame of a horizontal image strip, or as
 * text cut to limiteCaractere characters. Each render call first runs update, which reads the
 * mouse and sets hover and the left and right click flags, and only then draws in the hover or
 * normal colour. isClicked and isClickedDroit return what the latest render computed, so render
 * must run each frame before they are read. isClicked also plays the click sound whenever it
 * returns true.
 */
package editeur;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.pridalin.bomberbot.Constantes;
import com.pridalin.bomberbot.TextureLoader;

import sound.Sons;

public class Bouton
{
	private Texture image = null;
	private TextureRegion regionImage = null;
	
	private float x=0, y=0;
	
	private boolean hover = false, boutonImage = false, clicked = false, clickedDroit = false;;
	
	private BitmapFont font;
    private String texte, info;
    private Color col = Color.WHITE, colHover = Color.BLACK;
	
    private int delaiClic = 0, delaiClicMax = 10;
    private int delaiClicDroit = 0, delaiClicDroitMax = 10;
    
    private int xx, yy, limiteCaractere;

	private TextureLoader loader;
	
	public Bouton(String pathOuTexte, int x, int y, TextureLoader loader)
	{
		this.loader=loader;
		font=loader.getFont("police18");
		font.setColor(Color.BLACK);

		// A path containing ".png" makes an image button; any other string becomes the button
		// text, shown in full at first.
		if (pathOuTexte.contains(".png")) {
			boutonImage = true;
			image = loader.getTexture(pathOuTexte);
		} else
		{
			this.texte = pathOuTexte;
			this.limiteCaractere = texte.length();
		}
		this.x = x;
		this.y = y;
	}
	
	public Bouton(String path, String texte, int x, int y, TextureLoader loader)
	{
		this.loader=loader;
		font=loader.getFont("police18");
		font.setColor(Color.BLACK);
		boutonImage=true;
		image = loader.getTexture(path);
		
		this.texte=texte;
		this.limiteCaractere=texte.length();
		
		this.x=x;
		this.y=y;
	}
	
	public Bouton(String path, String texte, int x, int y, TextureLoader loader, int nombreImage)
	{
		this.loader=loader;
		font=loader.getFont("police18");
		font.setColor(Color.BLACK);
		boutonImage=true;
		// The texture's width is split into nombreImage equal frames and only the first is kept: a
		// 120-pixel strip with 3 images gives a 40-pixel region.
		regionImage = new TextureRegion(loader.getTexture(path),0,0,loader.getTexture(path).getWidth()/nombreImage,loader.getTexture(path).getHeight());
		
		this.texte=texte;
		this.limiteCaractere=texte.length();
		
		this.x=x;
		this.y=y;
	}
	
    /**
     * For image buttons, w and h are both the drawn size and the hover box; text is drawn at its
     * own size and ignores them.
     */
    public void render(SpriteBatch batch, int w, int h) 
    {
    	update(w, h);
        
    	if(hover) 
    	{
        	batch.setColor(colHover);
        	font.setColor(colHover);
        }
    	else 
    	{
          	batch.setColor(col);
            font.setColor(col);
        }

        if (boutonImage) 
        {
        	if(regionImage!=null)
        		batch.draw(regionImage, x, y, w, h);
        	else 
        		batch.draw(image, x, y, w, h);

        }
        else 
        {
        	font.draw(batch, texte.substring(0, limiteCaractere), x, y);
        }
        
        // Resetting the batch to white keeps the button tint off whatever is drawn next; the font
        // goes back to the normal colour.
        batch.setColor(Color.WHITE);
        font.setColor(col);
    }
	
    /**
     * Sizes the button from its texture scaled by coef, so it needs image set and ignores
     * regionImage: a 32x16 texture with coef 2 gives a 64x32 box.
     */
    public void render(SpriteBatch batch, int coef) 
    {
    	update(image.getWidth()*coef, image.getHeight()*coef);
        
    	if(hover) 
    	{
        	batch.setColor(colHover);
        	font.setColor(colHover);
        }
    	else 
    	{
          	batch.setColor(col);
            font.setColor(col);
        }

        if (boutonImage) 
        {
        	batch.draw(image, x, y, image.getWidth()*coef, image.getHeight()*coef);
        }
        else 
        {
        	font.draw(batch, texte.substring(0, limiteCaractere), x, y);
        }
        
        batch.setColor(Color.WHITE);
        font.setColor(col);
    }
	
	private void update(final int w, final int h) {

		xx = Gdx.input.getX();
		// Mouse y counts from the top and the batch from the bottom; on a 600-pixel back buffer,
		// mouse y 100 becomes 500.
		yy = Gdx.graphics.getBackBufferHeight() - Gdx.input.getY();

		if (boutonImage) 
		{
			if (xx >= x && xx <= x + w && yy >= y && yy <= y + h) 
			{
				hover = true;
			} 
			else 
			{
				hover = false;
			}
		}
		else 
		{
			// A text button's box reaches right by twice the space advance per shown character,
			// and down from y by the cap height.
			if (xx >= x
					&& xx <= x + font.getSpaceXadvance() * 2 * texte.substring(0, limiteCaractere).length()
					&& yy >= y - font.getCapHeight() && yy <= y) 
			{
				hover = true;
			} 
			else 
			{
				hover = false;
			}
		}
		
		// While the button is held over it, clicked is true on one frame out of every delaiClicMax
		// (10) frames, not on every frame. Releasing it starts the cycle again.
		if(hover && Gdx.input.isButtonPressed(0))
		{
			if(delaiClic == 0)
			{
				delaiClic++;
				clicked = true;
			}
			else
			{
				clicked = false;
				
				delaiClic++;
				
				if(delaiClic >= delaiClicMax)
					delaiClic = 0;
			}
		}
		else
		{
			clicked = false;
			delaiClic = 0;
		}
		
		// The right button follows the same click-then-repeat cycle on its own counter, so holding
		// both buttons keeps the two cycles apart.
		if(hover && Gdx.input.isButtonPressed(1))
		{
			if(delaiClicDroit == 0)
			{
				delaiClicDroit++;
				clickedDroit = true;
			}
			else
			{
				clickedDroit = false;
				
				delaiClicDroit++;
				
				if(delaiClicDroit >= delaiClicDroitMax)
					delaiClicDroit = 0;
			}
		}
		else
		{
			clickedDroit = false;
			delaiClicDroit = 0;
		}
	}
	
	public boolean isClicked()
	{
		// The sound plays on each call that returns true, so reading it twice in one frame plays
		// it twice.
		if (clicked) {
			Sons.getAudioManager().jouer(Constantes.SON_CLIC);
		}
		return clicked;
	}
	
	public boolean isClickedDroit()
	{
		return clickedDroit;
	}

	public boolean isHover()
	{
		return hover;
	}

	public String getTexte()
	{
		return texte;
	}
	
	public void setTexte(String texte)
	{
		this.texte=texte;
		// Reapplies the old limit against the new text, so the limit can only shrink: a limit of
		// 10 on a 4-character text becomes 4 and stays 4.
		setLimiteCaractere(limiteCaractere);
	}
	
	public void setPosition(float x, float y)
	{
		this.x=x;
		this.y=y;
	}
	
	public float getX()
	{
		return x;
	}
	
	public float getY()
	{
		return y;
	}

	public void setColor(Color col) 
	{
		this.col=col;
	}
	
	public void setColorHover(Color col) 
	{
		this.colHover=col;
	}
	
	public float getWidth()
	{
		// Counts every character of texte at one space advance each, whatever limiteCaractere is.
		return texte.length()*font.getSpaceXadvance();
	}
	
	public void setFont(BitmapFont font)
	{
		this.font=font;
	}
	public TextureRegion getRegionImage()
	{
		return regionImage;
	}
	public void setImage(String imgSelec) {
		if(!imgSelec.isEmpty())
			image=loader.getTexture(imgSelec);
	}

	public Texture getImage() {
		return image;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public int getLimiteCaractere() {
		return limiteCaractere;
	}

	public void setLimiteCaractere(int limite) {
		// Only the upper end is clamped: a limit beyond the text length becomes that length.
		if (limite<=texte.length()) {			
			this.limiteCaractere = limite;
		}else {
			this.limiteCaractere=texte.length();
		}
	}
}
