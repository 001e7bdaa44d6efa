/*
 * Collects a map name typed on the keyboard and shows it in an edit bar with a validate button.
 * Each render call first polls the keyboard through gestionTouches, which turns at most one key
 * per frame into a one-character string, or a held delete key into "EFFACER", and passes it to
 * gestionMessagerie, which edits the name. The bar is drawn by closing the sprite batch for shape
 * drawing and reopening it for text, so the batch must be open when render is called. A click on
 * the validate button hands the current name to the editor's creerBoutonNomMap.
 */
package editeur;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.pridalin.bomberbot.TextureLoader;

public class GestionNomMap
{
	private String nom;
	/**
	 * Countdown of delete calls left before the next character is removed.
	 */
	private int tempoEffacer;
	/**
	 * Value tempoEffacer is reset to after each removal, so deletion runs at one character per
	 * four calls.
	 */
	private int timerTempoEffacer;
	
	private Bouton valider;
	
	public GestionNomMap(TextureLoader textureLoader)
	{
		this.nom = "";
		this.tempoEffacer = 4;
		this.timerTempoEffacer = 4;
		
		this.valider = new Bouton("valider", 740, 470, textureLoader);
		this.valider.setColor(Color.WHITE);
		this.valider.setColorHover(Color.CHARTREUSE);
	}
	
	public void render(SpriteBatch batch, BitmapFont font, ShapeRenderer rect, EditeurMap editor)
	{
		// Input is read before drawing, so the text shown this frame already includes this frame's
		// key.
		this.gestionTouches();
		
		// ShapeRenderer and SpriteBatch cannot draw at the same time, so the batch is ended around
		// the filled rectangles and begun again for the text.
		batch.end();
		rect.begin(ShapeRenderer.ShapeType.Filled);
		rect.setColor(Color.SLATE);
		// Slate strip behind the whole bar; the white box drawn next holds the typed text, which
		// is drawn at x 380 inside it.
		rect.rect(190, 452, 654, 22);	
		
		rect.setColor(Color.WHITE);
		rect.rect(370, 454, 350, 18);
		rect.end();
		batch.begin();
		
		font.setColor(Color.WHITE);		
		font.draw(batch, "nouveau nom :", 200, 470);
		
		font.setColor(Color.TEAL);
		font.draw(batch, this.nom, 380, 470);
		
		this.valider.render(batch, 0, 0);
		
		// The name is passed as it stands, so an empty name reaches the editor if validate is
		// clicked before typing.
		if(this.valider.isClicked())
		{
			editor.creerBoutonNomMap(this.nom);
		}
	}
	
	/**
	 * "EFFACER" removes one trailing character every fourth call; any other string is appended.
	 * Example: holding delete for 8 frames takes tempoEffacer through 3, 2, 1, 0 (remove, reset to
	 * 4), then 3, 2, 1, 0 (remove), so two characters go.
	 */
	public void gestionMessagerie(String retour)
	{		
		if (retour.equals("EFFACER"))
		{
			this.tempoEffacer--;
			if (this.tempoEffacer <= 0)
			{
				this.tempoEffacer = this.timerTempoEffacer;
				// Guard for an empty name, where substring would be given an end index of -1.
				if(!this.nom.isEmpty())
					this.nom = this.nom.substring(0, this.nom.length() - 1);
				
			}
		}
		else
		{
			// Length is checked before appending; with the single characters sent by
			// gestionTouches the name tops out at 25.
			if(this.nom.length() < 25)
				this.nom += retour;
		}
		
	}
	
	/**
	 * The else-if chain handles only the first matching key in this order each frame. Letters are
	 * always sent in upper case, and isKeyJustPressed makes a held character key type once.
	 */
	private void gestionTouches() 
	{

		if (Gdx.input.isKeyJustPressed(Keys.A)) 
		{
			this.gestionMessagerie("A");
		}
		else if (Gdx.input.isKeyJustPressed(Keys.Z)) 
		{
			this.gestionMessagerie("Z");
		}
		else if (Gdx.input.isKeyJustPressed(Keys.E)) 
		{
			this.gestionMessagerie("E");

		}
		else if (Gdx.input.isKeyJustPressed(Keys.R)) 
		{
			this.gestionMessagerie("R");
		}
		else if (Gdx.input.isKeyJustPressed(Keys.T)) 
		{
			this.gestionMessagerie("T");
		}
		else if (Gdx.input.isKeyJustPressed(Keys.Y)) 
		{
			this.gestionMessagerie("Y");
		}
		else if (Gdx.input.isKeyJustPressed(Keys.U)) 
		{
			this.gestionMessagerie("U");
		}
		else if (Gdx.input.isKeyJustPressed(Keys.I)) 
		{
			this.gestionMessagerie("I");
		}
		else if (Gdx.input.isKeyJustPressed(Keys.O)) 
		{
			this.gestionMessagerie("O");
		}
		else if (Gdx.input.isKeyJustPressed(Keys.P)) 
		{
			this.gestionMessagerie("P");
		}
		else if (Gdx.input.isKeyJustPressed(Keys.Q)) 
		{
			this.gestionMessagerie("Q");
		}
		else if (Gdx.input.isKeyJustPressed(Keys.S)) 
		{
			this.gestionMessagerie("S");
		}
		else if (Gdx.input.isKeyJustPressed(Keys.D)) 
		{
			this.gestionMessagerie("D");
		}
		else if (Gdx.input.isKeyJustPressed(Keys.F)) 
		{
			this.gestionMessagerie("F");
		}
		else if (Gdx.input.isKeyJustPressed(Keys.G)) 
		{
			this.gestionMessagerie("G");
		}
		else if (Gdx.input.isKeyJustPressed(Keys.H)) 
		{
			this.gestionMessagerie("H");
		}
		else if (Gdx.input.isKeyJustPressed(Keys.J)) 
		{
			this.gestionMessagerie("J");
		}
		else if (Gdx.input.isKeyJustPressed(Keys.K)) 
		{
			this.gestionMessagerie("K");
		}
		else if (Gdx.input.isKeyJustPressed(Keys.L)) 
		{
			this.gestionMessagerie("L");
		}
		else if (Gdx.input.isKeyJustPressed(Keys.M)) 
		{
			this.gestionMessagerie("M");
		}
		else if (Gdx.input.isKeyJustPressed(Keys.W)) 
		{
			this.gestionMessagerie("W");
		}
		else if (Gdx.input.isKeyJustPressed(Keys.X)) 
		{
			this.gestionMessagerie("X");
		}
		else if (Gdx.input.isKeyJustPressed(Keys.C)) 
		{
			this.gestionMessagerie("C");
		}
		else if (Gdx.input.isKeyJustPressed(Keys.V)) 
		{
			this.gestionMessagerie("V");
		}
		else if (Gdx.input.isKeyJustPressed(Keys.B)) 
		{
			this.gestionMessagerie("B");
		}
		else if (Gdx.input.isKeyJustPressed(Keys.N)) 
		{
			this.gestionMessagerie("N");
		}
		else if (Gdx.input.isKeyJustPressed(Keys.SPACE)) 
		{
			this.gestionMessagerie(" ");
		}
		else if (Gdx.input.isKeyJustPressed(Keys.NUM_0) || Gdx.input.isKeyJustPressed(Keys.NUMPAD_0)) 
		{
			this.gestionMessagerie("0");
		}
		else if (Gdx.input.isKeyJustPressed(Keys.NUM_1) || Gdx.input.isKeyJustPressed(Keys.NUMPAD_1)) 
		{
			this.gestionMessagerie("1");
		}
		else if (Gdx.input.isKeyJustPressed(Keys.NUM_2) || Gdx.input.isKeyJustPressed(Keys.NUMPAD_2)) 
		{
			this.gestionMessagerie("2");
		}
		else if (Gdx.input.isKeyJustPressed(Keys.NUM_3) || Gdx.input.isKeyJustPressed(Keys.NUMPAD_3)) 
		{
			this.gestionMessagerie("3");
		}
		else if (Gdx.input.isKeyJustPressed(Keys.NUM_4) || Gdx.input.isKeyJustPressed(Keys.NUMPAD_4)) 
		{
			this.gestionMessagerie("4");
		}
		else if (Gdx.input.isKeyJustPressed(Keys.NUM_5) || Gdx.input.isKeyJustPressed(Keys.NUMPAD_5)) 
		{
			this.gestionMessagerie("5");
		}
		else if (Gdx.input.isKeyJustPressed(Keys.NUM_6) || Gdx.input.isKeyJustPressed(Keys.NUMPAD_6)) 
		{
			this.gestionMessagerie("6");
		}
		else if (Gdx.input.isKeyJustPressed(Keys.NUM_7) || Gdx.input.isKeyJustPressed(Keys.NUMPAD_7)) 
		{
			this.gestionMessagerie("7");
		}
		else if (Gdx.input.isKeyJustPressed(Keys.NUM_8) || Gdx.input.isKeyJustPressed(Keys.NUMPAD_8)) 
		{
			this.gestionMessagerie("8");
		}
		else if(Gdx.input.isKeyJustPressed(Keys.NUM_9) || Gdx.input.isKeyJustPressed(Keys.NUMPAD_9))
		{
			this.gestionMessagerie("9");
		}
		else if(Gdx.input.isKeyPressed(Keys.DEL))
		{
			this.gestionMessagerie("EFFACER");	
		}
	}
}
