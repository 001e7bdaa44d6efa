/*
 * Holds and draws one 36-pixel editor cell. Each cell has a main type (mur, brique, vide,
 * murTraversable or one of five starts) plus optional special and decor layers, each backed by a
 * texture. setCase loads the cell from text codes, and the devient methods change it in place. The
 * three getTypeCase methods give codes back in the form setCase reads. render draws nothing until
 * setCase has finished; each call then refreshes hover and click state from the mouse and draws
 * the floor, main image, special and decor in that order.
 */
package editeur;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Buttons;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.pridalin.bomberbot.TextureLoader;

public class CaseEditeur {
    /**
     * remiseAZero clears these nine main-type flags; setCase and every devient method except
     * devientSpecial and devientDecors call it before setting one.
     */
    private boolean mur=false, brique=false, vide=false, murTraversable=false;
    private boolean departJ1 = false, departJ2 = false, departJ3 = false, departJ4 = false, departJ5 = false;
    private String skinSol, skinMur, skinMurTraversable, skinBrique, special, decors;
    private TextureLoader loader;
    private Texture image,imageSol,imageSpecial, imageDecors;
	private TextureRegion regionImage=null;
	private int x, y;
	private boolean initialisee=false, hover=false, clicked=false,clicDroit=false;
	
	public CaseEditeur(TextureLoader loader, int x, int y) {
		this.loader=loader;
		
		this.x=x;
		this.y=y;

	}
	
	public void setCase(String typeCase, String nomSol, String nomMur, String nomMurTraversable, String nomBrique, String typeSpecial, String typeDecors) {
		initialisee=false;
		
		skinSol=nomSol;
		skinMur=nomMur;
		skinMurTraversable=nomMurTraversable;
		skinBrique=nomBrique;
		remiseAZero();
		
		// Digits are tested in this order rather than parsed, so the first match wins: "20" gives
		// a brick. For a wall, the skin is everything after the first two characters, so "3:abc"
		// gives skinMur "abc".
		if(typeCase.contains("3")) {
			mur=true;
			skinMur=typeCase.substring(2);
		}
		else if(typeCase.contains("2")) {
			brique=true;
		}
		else if (typeCase.contains("0")) {
			vide=true; 
		} 
		else if (typeCase.contains("1")) {
			murTraversable=true;
		}
		else if (typeCase.contains("4")) {
			departJ1=true;
		} 
		else if (typeCase.contains("5")) {
			departJ2=true;
		} 
		else if (typeCase.contains("6")) {
			departJ3=true;
		}
		else if (typeCase.contains("7")) {
			departJ4=true;
		}
		else if (typeCase.contains("8")) {
			departJ5=true;
		}
		
		// If no flag matched, image keeps the texture it had before the call.
		if(mur)
			image = loader.getTexture("murs/"+skinMur+".png");
		else if(brique)
			image = loader.getTexture("briques/"+skinBrique+"/idle.png");
		else if(vide)
			image=null;
		else if(murTraversable)
			image = loader.getTexture("murs_traversable/"+skinMurTraversable+".png");
		else if (departJ1) {
			image=loader.getTexture("editeur_map/departJ1.png");
		}
		else if (departJ2) {
			image=loader.getTexture("editeur_map/departJ2.png");
		}
		else if (departJ3) {
			image=loader.getTexture("editeur_map/departJ3.png");
		}
		else if (departJ4) {
			image=loader.getTexture("editeur_map/departJ4.png");
		}
		else if (departJ5) {
			image=loader.getTexture("editeur_map/departJ5.png");
		}
		
		imageSol=loader.getTexture("sols/"+skinSol+".png");
		
		// An empty string, "null" or "0" all mean no special layer; the decor check below uses the
		// same three values.
		if(typeSpecial.isEmpty()||typeSpecial.equals("null")||typeSpecial.equals("0")) {
			imageSpecial=null; 
			special="";}
		else {
			imageSpecial=loader.getTexture("editeur_map/speciaux/"+typeSpecial+".png");
			special=typeSpecial;
			
		}
		
		if(typeDecors.isEmpty()||typeDecors.equals("null")||typeDecors.equals("0")) {
			regionImage=null;imageDecors=null;decors="";
		}
		else {
			// The frame count follows "anime" in the name. "torche_anime4" gives 4 frames, and the
			// region is the first quarter of the texture's width. A still decor has no region.
			regionImage=null;
			if (typeDecors.contains("anime")) {
				int nombreImage=Integer.parseInt(typeDecors.substring(typeDecors.indexOf("anime")+5).replace(".png",""));
				regionImage = new TextureRegion(loader.getTexture("decors/"+typeDecors+".png"),0,0,loader.getTexture("decors/"+typeDecors+".png").getWidth()/nombreImage,loader.getTexture("decors/"+typeDecors+".png").getHeight());
		
			}
			// imageDecors is set for animated decors too; render checks it to know a decor exists,
			// and then draws regionImage in its place.
			imageDecors=loader.getTexture("decors/"+typeDecors+".png");
			decors=typeDecors;
		}
		
		
		initialisee=true;
	}
	
	public void render(SpriteBatch batch) {
		if(initialisee) {
			update();
			
			
			// Hover halves the alpha of the floor and main image; the special and decor layers
			// then set their own alpha of 0.5 and 0.6, and the tint returns to white at the end.
			if(hover)
				batch.setColor(1,1,1,0.5f);
		
			batch.draw(imageSol, x, y, 36, 36);
			
			if (image!=null) {
				// Walls and bricks are drawn at 1.5 times their texture size, so a 24-pixel
				// texture fills the 36-pixel cell; starts and murTraversable are stretched to
				// 36x36.
				if (!departJ1&&!departJ2&&!departJ3&&!departJ4&&!departJ5&&!murTraversable) {
					batch.draw(image, x, y, image.getWidth()*1.5f, image.getHeight()*1.5f);
				} else {
					batch.draw(image, x, y, 36, 36);
				}}
			
			if (imageSpecial!=null) {
				batch.setColor(1,1,1,0.5f);
				batch.draw(imageSpecial, x, y,  36, 36);
				
			}
			
			if (imageDecors!=null) {
				batch.setColor(1,1,1,0.6f);
				if (regionImage!=null) {
					batch.draw(regionImage, x, y, regionImage.getRegionWidth()*1.5f, regionImage.getRegionHeight()*1.5f);
				} else {
					batch.draw(imageDecors, x, y, imageDecors.getWidth()*1.5f, imageDecors.getHeight()*1.5f);
				}
			}
			
			
			batch.setColor(Color.WHITE);
		}
	}
	
	private void update() {
		
		int xx = Gdx.input.getX();
		// Mouse y is flipped against a fixed height of 600: mouse y 100 is tested as 500.
		int yy = 600 - Gdx.input.getY();
		
		if (xx >= x && xx <= x+36 && yy >= y && yy <= y+36) {
			hover = true;
		} else {
			hover = false;
		}
		
		// Both flags stay true on every frame the button is held over the cell, with no repeat
		// delay.
		if(hover && Gdx.input.isButtonPressed(Buttons.LEFT))
			clicked=true;
		else
			clicked=false;
		
		if(hover && Gdx.input.isButtonPressed(Buttons.RIGHT))
			clicDroit=true;
		else
			clicDroit=false;
	}
	
	private void remiseAZero() {
		mur=false;
		brique=false;
		vide=false;
		murTraversable = false;
        departJ1 = false; 
        departJ2 = false; 
        departJ3 = false; 
        departJ4 = false; 
        departJ5 = false;
	}
	
	public void setSol(String nomSol) {
		this.skinSol=nomSol;
		imageSol=loader.getTexture("sols/"+skinSol+".png");
	}
	
	/**
	 * Each skin setter reloads image only when the cell currently has that type; otherwise it only
	 * stores the name.
	 */
	public void setMur(String nomMur) {
		this.skinMur=nomMur;
		if(mur)
			image = loader.getTexture("murs/"+skinMur+".png");
	}
	
	public void setMurTraversable(String nomMurTraversable) {
		this.skinMurTraversable=nomMurTraversable;
		if(murTraversable)
			image = loader.getTexture("murs_traversable/"+skinMurTraversable+".png");
	}

	public void setBrique(String nomBrique) {
		this.skinBrique=nomBrique;
		if(brique)
			image = loader.getTexture("briques/"+skinBrique+"/idle.png");
	}

	/**
	 * Unlike devientDepart, this does not clear the other flags first; the start flag is picked by
	 * the first digit from 1 to 5 found in typeDepart.
	 */
	public void setDepart(String typeDepart) {
		if (typeDepart.contains("1")) {
			departJ1=true;
			image=loader.getTexture("editeur_map/departJ1.png");
		} else if(typeDepart.contains("2")) {
			departJ2=true;
			image=loader.getTexture("editeur_map/departJ2.png");
		} else if(typeDepart.contains("3")) {
			departJ3=true;
			image=loader.getTexture("editeur_map/departJ3.png");
		} else if(typeDepart.contains("4")) {
			departJ4=true;
			image=loader.getTexture("editeur_map/departJ4.png");
		}else if(typeDepart.contains("5")) {
			departJ5=true;
			image=loader.getTexture("editeur_map/departJ5.png");
		}
	}
	
	/**
	 * Gives the codes setCase reads: a wall adds its skin after "3:", and the other types carry
	 * only their digit. With no flag set the result is "9999:", which setCase matches to no type.
	 */
	public String getTypeCasePrincipale() {
		if (mur) {
			return "3:"+skinMur;
		} else if(brique) {
			return "2:";
		} else if(murTraversable) {
		    return "1:";
		} else if (vide) {
			return "0:";
		} else if (departJ1) {
			return "4:";
		} else if (departJ2) {
			return "5:";
		} else if (departJ3) {
			return "6:";
		} else if (departJ4) {
			return "7:";
		}else if (departJ5) {
			return "8:";
		}
		return "9999:";
	}
	
	public String getTypeCaseSecondaire() {
		return special;
	}
	
	public String getTypeCaseDecors() {
		return decors;
	}
	
	public boolean isClicked() {
		return clicked;
	}
	
	public boolean isClicDroit() {
		return clicDroit;
	}

	/**
	 * Like the other devient methods apart from devientVide, this keeps the special and decor
	 * layers.
	 */
	public void devientMur(String nomMur) {
		remiseAZero();
		
		mur=true;
		skinMur=nomMur;
		image = loader.getTexture("murs/"+skinMur+".png");
		
	}

	public void devientBrique() {
		remiseAZero();
		
		brique=true;
		// Uses the brick skin last stored by setCase or setBrique; before either runs, the name is
		// null and the path reads "briques/null/idle.png".
		image = loader.getTexture("briques/"+skinBrique+"/idle.png");
		
	}
	
	public void devientTrou() {
		remiseAZero();
		
		murTraversable=true;
		image = loader.getTexture("murs_traversable/"+skinMurTraversable+".png");
		
	}
	
	/**
	 * Also clears the special and decor layers, so the cell then yields "0:" and two empty codes.
	 */
	public void devientVide() {
		remiseAZero();
		
		vide=true;
		image=null;
		imageSpecial=null;
		special="";
		imageDecors=null;
		regionImage=null;decors="";
		
	}
	
	public void devientDepart(String typeDepart) {
		remiseAZero();

		if (typeDepart.contains("1")) {
			departJ1 = true;
			image = loader.getTexture("editeur_map/departJ1.png");
		} else if (typeDepart.contains("2")) {
			departJ2 = true;
			image = loader.getTexture("editeur_map/departJ2.png");
		} else if (typeDepart.contains("3")) {
			departJ3 = true;
			image = loader.getTexture("editeur_map/departJ3.png");
		} else if (typeDepart.contains("4")) {
			departJ4 = true;
			image = loader.getTexture("editeur_map/departJ4.png");
		}else if (typeDepart.contains("5")) {
			departJ5 = true;
			image = loader.getTexture("editeur_map/departJ5.png");
		}
	}

	public void devientSpecial(String special) {
		this.special=special;
		imageSpecial=loader.getTexture("editeur_map/speciaux/"+special+".png");
	}

	/**
	 * A null region, for a still decor, drops any previous animation frame.
	 */
	public void devientDecors(String decors, TextureRegion region) {
		this.decors=decors;
		regionImage=region;
		imageDecors=loader.getTexture("decors/"+decors+".png");
	}
	
}
