/*
 * Four-slot icon picker for the map editor. Each slot is a button stacked at x 760 from y 300 down
 * to 150 in steps of 50, and listeMinimap holds that slot's image path at the matching index, with
 * "" meaning empty. render draws a teal panel; a left click fills a slot with the image passed in,
 * and a right click puts the placeholder back and empties the entry. setMap preloads slots, and
 * getListeMinimap exposes the live list.
 */
package editeur;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.pridalin.bomberbot.TextureLoader;

import java.util.ArrayList;

public class Minimap
{
	private Bouton bouton1;
	private Bouton bouton2;
	private Bouton bouton3;
	private Bouton bouton4;
	
	private int x;
	private int y1;
	private int y2;
	private int y3;
	private int y4;
	
	/**
	 * Always four entries; index i belongs to bouton(i+1).
	 */
	private ArrayList<String> listeMinimap;
	
	private BitmapFont font;
	
	public Minimap(TextureLoader textureloader, BitmapFont font)
	{		
		this.x = 760;
		this.y1 = 300;
		this.y2 = 250;
		this.y3 = 200;
		this.y4 = 150;
		
		this.font = font;
		// The font is the caller's object, so this colour change applies wherever it is used.
		this.font.setColor(Color.WHITE);
		
		this.bouton1 = new Bouton("editeur_map/boutonMinimap.png", this.x, this.y1, textureloader);
		this.bouton2 = new Bouton("editeur_map/boutonMinimap.png", this.x, this.y2, textureloader);
		this.bouton3 = new Bouton("editeur_map/boutonMinimap.png", this.x, this.y3, textureloader);
		this.bouton4 = new Bouton("editeur_map/boutonMinimap.png", this.x, this.y4, textureloader);
		
		this.listeMinimap = new ArrayList<String>();
		// Pre-filling the four slots lets later set calls use indices 0 to 3 without going out of
		// bounds.
		this.listeMinimap.add(0, "");
		this.listeMinimap.add(1, "");
		this.listeMinimap.add(2, "");
		this.listeMinimap.add(3, "");
	}
	
	/**
	 * Empty arguments leave that slot untouched, so setMap("a.png", "", "", "", tl) replaces only
	 * slot 1, with a new button at the same position.
	 */
	public void setMap(String img1, String img2, String img3, String img4, TextureLoader textureLoader)
	{
		if (!img1.isEmpty())
		{
			this.bouton1 = new Bouton(img1, this.x, this.y1, textureLoader);
			this.listeMinimap.set(0, img1);
		}
		if(!img2.isEmpty())
		{
			this.bouton2 = new Bouton(img2, this.x, this.y2, textureLoader);
			this.listeMinimap.set(1, img2);
		}
		if(!img3.isEmpty())
		{
			this.bouton3 = new Bouton(img3, this.x, this.y3, textureLoader);
			this.listeMinimap.set(2, img3);
		}
		if(!img4.isEmpty())
		{
			this.bouton4 = new Bouton(img4, this.x, this.y4, textureLoader);
			this.listeMinimap.set(3, img4);
		}
	}

	/**
	 * image is the path placed into a slot on left click; slots are drawn at 48 by 48.
	 */
	public void render(ShapeRenderer rectangle, SpriteBatch batch, String image)
	{		
		batch.end();
		rectangle.begin(ShapeRenderer.ShapeType.Filled);
		rectangle.setColor(Color.BLACK);
		// The black rectangle is 2 pixels larger on each side than the teal one, leaving a border.
		rectangle.rect(728,128,110,264);
		
		rectangle.setColor(Color.TEAL);
		rectangle.rect(730,130,106,260);
		rectangle.end();
		batch.begin();
		
		this.font.setColor(Color.WHITE);
		this.font.draw(batch, "icones", 745, 380);
		
		this.bouton1.render(batch, 48, 48);
		this.bouton2.render(batch, 48, 48);
		this.bouton3.render(batch, 48, 48);
		this.bouton4.render(batch, 48, 48);
		
		if(this.bouton1.isClicked())
		{
			this.bouton1.setImage(image);
			this.listeMinimap.set(0, image);
		}
		if(this.bouton2.isClicked())
		{
			this.bouton2.setImage(image);
			this.listeMinimap.set(1, image);
		}
		if(this.bouton3.isClicked())
		{
			this.bouton3.setImage(image);
			this.listeMinimap.set(2, image);
		}
		if(this.bouton4.isClicked())
		{
			this.bouton4.setImage(image);
			this.listeMinimap.set(3, image);
		}
		
		// Right clicks are tested after left clicks, so a slot reported as both in one frame ends
		// up cleared.
		if(this.bouton1.isClickedDroit())
		{
			this.bouton1.setImage("editeur_map/boutonMinimap.png");
			this.listeMinimap.set(0, "");
		}
		if(this.bouton2.isClickedDroit())
		{
			this.bouton2.setImage("editeur_map/boutonMinimap.png");
			this.listeMinimap.set(1, "");
		}
		if(this.bouton3.isClickedDroit())
		{
			this.bouton3.setImage("editeur_map/boutonMinimap.png");
			this.listeMinimap.set(2, "");
		}
		if(this.bouton4.isClickedDroit())
		{
			this.bouton4.setImage("editeur_map/boutonMinimap.png");
			this.listeMinimap.set(3, "");
		}
	}
	
	public ArrayList<String> getListeMinimap()
	{
		return this.listeMinimap;
	}
	
	/**
	 * Only the button images go back to the placeholder; listeMinimap keeps its paths.
	 */
	public void raz()
	{
		this.bouton1.setImage("editeur_map/boutonMinimap.png");
		this.bouton2.setImage("editeur_map/boutonMinimap.png");
		this.bouton3.setImage("editeur_map/boutonMinimap.png");
		this.bouton4.setImage("editeur_map/boutonMinimap.png");
	}
}
