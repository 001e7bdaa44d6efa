package editeur;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.pridalin.bomberbot.TextureLoader;

/**
 * Text field for typing a new map name from the keyboard; the name is handed to the editor when
 * the validate button is clicked.
 */
public class GestionNomMap
{
	private String nom;
	/**
	 * DEL is polled while held, so only every 4th call deletes a character; without this countdown
	 * a held key would wipe the name within a few frames.
	 */
	private int tempoEffacer;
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
	
	/**
	 * Call between batch.begin() and batch.end(): the batch is closed while the ShapeRenderer
	 * fills the boxes, then reopened, since the two cannot draw at the same time.
	 */
	public void render(SpriteBatch batch, BitmapFont font, ShapeRenderer rect, EditeurMap editor)
	{
		// Keys are read before drawing, so a character typed this frame is shown at once.
		this.gestionTouches();
		
		batch.end();
		rect.begin(ShapeRenderer.ShapeType.Filled);
		rect.setColor(Color.SLATE);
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
		
		if(this.valider.isClicked())
		{
			// The name is passed exactly as typed, including an empty string.
			editor.creerBoutonNomMap(this.nom);
		}
	}
	
	/**
	 * "EFFACER" removes the last character at the throttled rate; any other string is appended.
	 * The key handler only ever sends one character, so typing can never produce "EFFACER".
	 */
	public void gestionMessagerie(String retour)
	{		
		if (retour.equals("EFFACER"))
		{
			this.tempoEffacer--;
			if (this.tempoEffacer <= 0)
			{
				this.tempoEffacer = this.timerTempoEffacer;
				// Deleting from an empty name does nothing, so holding DEL on an empty field just
				// keeps cycling the countdown.
				if(!this.nom.isEmpty())
					this.nom = this.nom.substring(0, this.nom.length() - 1);
				
			}
		}
		else
		{
			// Names are capped at 25 characters; further keys are dropped without notice.
			if(this.nom.length() < 25)
				this.nom += retour;
		}
		
	}
	
	/**
	 * Only one key is handled per frame, the first match in this chain. Letters, space and digits
	 * use isKeyJustPressed, so holding them types once; DEL uses isKeyPressed and repeats through
	 * the countdown.
	 */
	private void gestionTouches() 
	{

		if (Gdx.input.isKeyJustPressed(29)) 
		{
			this.gestionMessagerie("A");
		}
		else if (Gdx.input.isKeyJustPressed(54)) 
		{
			this.gestionMessagerie("Z");
		}
		else if (Gdx.input.isKeyJustPressed(33)) 
		{
			this.gestionMessagerie("E");

		}
		else if (Gdx.input.isKeyJustPressed(46)) 
		{
			this.gestionMessagerie("R");
		}
		else if (Gdx.input.isKeyJustPressed(48)) 
		{
			this.gestionMessagerie("T");
		}
		else if (Gdx.input.isKeyJustPressed(53)) 
		{
			this.gestionMessagerie("Y");
		}
		else if (Gdx.input.isKeyJustPressed(49)) 
		{
			this.gestionMessagerie("U");
		}
		else if (Gdx.input.isKeyJustPressed(37)) 
		{
			this.gestionMessagerie("I");
		}
		else if (Gdx.input.isKeyJustPressed(43)) 
		{
			this.gestionMessagerie("O");
		}
		else if (Gdx.input.isKeyJustPressed(44)) 
		{
			this.gestionMessagerie("P");
		}
		else if (Gdx.input.isKeyJustPressed(45)) 
		{
			this.gestionMessagerie("Q");
		}
		else if (Gdx.input.isKeyJustPressed(47)) 
		{
			this.gestionMessagerie("S");
		}
		else if (Gdx.input.isKeyJustPressed(32)) 
		{
			this.gestionMessagerie("D");
		}
		else if (Gdx.input.isKeyJustPressed(34)) 
		{
			this.gestionMessagerie("F");
		}
		else if (Gdx.input.isKeyJustPressed(35)) 
		{
			this.gestionMessagerie("G");
		}
		else if (Gdx.input.isKeyJustPressed(36)) 
		{
			this.gestionMessagerie("H");
		}
		else if (Gdx.input.isKeyJustPressed(38)) 
		{
			this.gestionMessagerie("J");
		}
		else if (Gdx.input.isKeyJustPressed(39)) 
		{
			this.gestionMessagerie("K");
		}
		else if (Gdx.input.isKeyJustPressed(40)) 
		{
			this.gestionMessagerie("L");
		}
		else if (Gdx.input.isKeyJustPressed(41)) 
		{
			this.gestionMessagerie("M");
		}
		else if (Gdx.input.isKeyJustPressed(51)) 
		{
			this.gestionMessagerie("W");
		}
		else if (Gdx.input.isKeyJustPressed(52)) 
		{
			this.gestionMessagerie("X");
		}
		else if (Gdx.input.isKeyJustPressed(31)) 
		{
			this.gestionMessagerie("C");
		}
		else if (Gdx.input.isKeyJustPressed(50)) 
		{
			this.gestionMessagerie("V");
		}
		else if (Gdx.input.isKeyJustPressed(30)) 
		{
			this.gestionMessagerie("B");
		}
		else if (Gdx.input.isKeyJustPressed(42)) 
		{
			this.gestionMessagerie("N");
		}
		else if (Gdx.input.isKeyJustPressed(62)) 
		{
			this.gestionMessagerie(" ");
		}
		else if (Gdx.input.isKeyJustPressed(7) || Gdx.input.isKeyJustPressed(144)) 
		{
			this.gestionMessagerie("0");
		}
		else if (Gdx.input.isKeyJustPressed(8) || Gdx.input.isKeyJustPressed(145)) 
		{
			this.gestionMessagerie("1");
		}
		else if (Gdx.input.isKeyJustPressed(9) || Gdx.input.isKeyJustPressed(146)) 
		{
			this.gestionMessagerie("2");
		}
		else if (Gdx.input.isKeyJustPressed(10) || Gdx.input.isKeyJustPressed(147)) 
		{
			this.gestionMessagerie("3");
		}
		else if (Gdx.input.isKeyJustPressed(11) || Gdx.input.isKeyJustPressed(148)) 
		{
			this.gestionMessagerie("4");
		}
		else if (Gdx.input.isKeyJustPressed(12) || Gdx.input.isKeyJustPressed(149)) 
		{
			this.gestionMessagerie("5");
		}
		else if (Gdx.input.isKeyJustPressed(13) || Gdx.input.isKeyJustPressed(150)) 
		{
			this.gestionMessagerie("6");
		}
		else if (Gdx.input.isKeyJustPressed(14) || Gdx.input.isKeyJustPressed(151)) 
		{
			this.gestionMessagerie("7");
		}
		else if (Gdx.input.isKeyJustPressed(15) || Gdx.input.isKeyJustPressed(152)) 
		{
			this.gestionMessagerie("8");
		}
		else if(Gdx.input.isKeyJustPressed(16) || Gdx.input.isKeyJustPressed(153))
		{
			this.gestionMessagerie("9");
		}
		else if(Gdx.input.isKeyPressed(Keys.DEL))
		{
			this.gestionMessagerie("EFFACER");	
		}
	}
}
