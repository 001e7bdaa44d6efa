/*
 * Cuts a sprite sheet from TextureLoader into equal cells and plays them as a libGDX Animation on
 * a caller's Batch. create(String, int, int, float, PlayMode) must run before any render or size
 * getter, which read the path and animation it sets. Each render advances stateTime by the frame
 * delta, draws the current frame and sets termine once one cycle has passed; razAnimator clears
 * both for replay.
 */
package com.pridalin.bomberbot;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Cette classe permet de gérer les animations d'images
 * à partir d'une SpriteSheet découpée en cases.
 */
public class Animator implements ApplicationListener{

	private Animation<TextureRegion> animation;
	private Texture sheet;
	private TextureRegion[] frames;
	private TextureRegion currentFrame;
	
	private boolean termine = false;
	private String path;
	private TextureLoader loader;
	
	private float vitesse;
	private int rot = 0;
	
	float stateTime;
	
	
	public Animator(TextureLoader tex){
		loader = tex;
	}

	/**
	 * Each cell is the sheet size divided by the grid: a 192x48 sheet with 4 columns and 1 row
	 * gives four 48x48 frames, each shown for vit seconds.
	 */
	public void create(String path, int colonnes, int lignes, float vit, Animation.PlayMode playMode){
		
		this.vitesse = vit;
		this.path = path;
		
		sheet = loader.getTexture(path);
		{
			// 01- Permet de découper une texture en plusieurs cases !
			TextureRegion[][] tmp = TextureRegion.split(
					sheet, 
					sheet.getWidth() / colonnes, 
					sheet.getHeight() / lignes);
			
			// 02- Permet de ranger toutes les cases dans un seul tableau !
			frames = new TextureRegion[colonnes * lignes];
			// Row-major order: cell (i, j) lands at index i*colonnes + j, so frames play left to
			// right, then top to bottom.
			int index = 0;
			for (int i = 0; i < lignes; i++) {
				for (int j = 0; j < colonnes; j++) {
					frames[index++] = tmp[i][j];
				}
			}
			
			// 03- Définition de l'animation !
			setAnimation(new Animation<TextureRegion>(vitesse, frames));
			
			// 04- Mode de lecture de l'animation !
			getAnimation().setPlayMode(playMode);
			stateTime = 0f;
		}
		
	}
	
	@Override
	public void create() {

		
	}
	
	public void render(Batch batch, float x, float y){
		stateTime += Gdx.graphics.getDeltaTime();
		// Drawing stops only for explosion or brick sheets in NORMAL mode once their time is past
		// the end; getKeyFrame with true makes other sheets wrap around rather than stop.
		if(!(path.contains("explosions") || path.contains("briques")) || !(getAnimation().getPlayMode() == Animation.PlayMode.NORMAL) || !getAnimation().isAnimationFinished(stateTime)){
			currentFrame = getAnimation().getKeyFrame(stateTime, true);
			batch.draw(currentFrame, x, y);
		}
		
		// Set once stateTime reaches frame count times duration, e.g. 4 frames at 0.15 s after 0.6
		// s.
		if(getAnimation().isAnimationFinished(stateTime))
			termine = true;
	}
	
	public void render(Batch batch, float x, float y, float w, float h, boolean rotate){
		// Adds 5 degrees per call, so spin speed follows the frame rate; the w/2, h/2 origin turns
		// the frame about its centre.
		if(rotate)
			rot +=5;
		stateTime += Gdx.graphics.getDeltaTime();
		if(!(path.contains("explosions") || path.contains("briques")) || !(getAnimation().getPlayMode() == Animation.PlayMode.NORMAL) || !getAnimation().isAnimationFinished(stateTime)) {
			currentFrame = getAnimation().getKeyFrame(stateTime, true);
			batch.draw(currentFrame, x, y, w/2, h/2, w, h, 1, 1, rot);
		}
		
		if(getAnimation().isAnimationFinished(stateTime))
			termine = true;
	}

	@Override
	public void render() {
		
	}

	@Override
	public void resize(int width, int height) {}

	@Override
	public void pause() {}

	@Override
	public void resume() {}

	@Override
	public void dispose() {}
	
	public boolean isTermine(){return termine;};
	
	public void razAnimator(){
		termine = false;
		stateTime = 0;
	}
	
	public Animation<TextureRegion> getAnimation() {
		return animation;
	}

	public void setAnimation(Animation<TextureRegion> animation) {
		this.animation = animation;
	}
	
	public int getLargeurImage() {
		return animation.getKeyFrame(0).getRegionWidth();
	}
	
	public int getHauteurImage() {
		return animation.getKeyFrame(0).getRegionHeight();
	}
	/**
	 * Restarts from the first frame so the new duration does not apply to time already elapsed.
	 */
	public void setVitesse(float vit) {
	    this.vitesse = vit;
	    animation.setFrameDuration(vitesse);
		stateTime = 0f;
	}
	
}
