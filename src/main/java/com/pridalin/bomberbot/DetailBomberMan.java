/*
 * Draws a hexagonal radar chart of six bomber stats around the fixed centre (500, 370). It draws
 * the grey outline with three diagonals, white graduation dots on each axis, a polygon in the
 * given colour whose vertices sit along each axis in proportion to the stat over that axis's
 * maximum, and a text label per axis.
 */
package com.pridalin.bomberbot;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

public class DetailBomberMan {

	
	//Variable du centre
	private int x = 500;
	private int y = 370;
	
	/**
	 * Vertices A and D lie 2*coef = 80 px above and below the centre; the four side vertices lie
	 * 80 px to the side and 40 px up or down.
	 */
	private int coef = 40;
	
	private float[] tableauVide;
	private float[] tableauCompetences;
	
	/**
	 * Field initialisers run in textual order, so these must stay below x, y and coef. The
	 * vertices go clockwise from A at the top.
	 */
	private float Ax = x;
	private float Ay = y + 2*coef;
	private float Bx = x + 2*coef;
	private float By = y + coef;
	private float Cx = x + 2*coef;
	private float Cy = y - coef;
	private float Dx = x;
	private float Dy = y - 2*coef;
	private float Ex = x - 2*coef;
	private float Ey = y - coef;
	private float Fx = x - 2*coef;
	private float Fy = y + coef;
	
	/**
	 * Each stat is divided by its axis maximum: 2.5, 3.5, 3, 11, 2 and 9. For example, v = 1.25
	 * puts the top vertex at y + 0.5 * 80 = 410. Values above the maximum are not clamped and land
	 * outside the outline.
	 */
	public DetailBomberMan(float v, float vm, float p, float pm, float b, float bm)
	{
		tableauVide = new float[] {
			Ax, Ay, //A HAUT 2 COEF
			Bx, By, //B DROITE-HAUT 2 COEF, COEF
			Cx, Cy, //C DROITE-BAS 2 COEF, -COEF
			Dx, Dy,  //D BAS -2 COEF
			Ex, Ey, //E BAS GAUCHE -2 COEF, -COEF
			Fx, Fy //F GAUCHE HAUT -2 COEF, COEF
		};
		
		tableauCompetences = new float[] {
				Ax, y + v/2.5f * (Ay-y),
				x + vm/3.5f * (Bx-x), y + vm/3.5f * (By-y),
				x + p/3.0f * (Cx-x), y - p/3.0f * (y-Cy),
				Dx, y - pm/11f * (y-Dy),
				x - b/2f * (x-Ex), y - b/2f * (y-Ey),
				x - bm/9f * (x-Fx), y + bm/9f * (Fy-y)
		};
	}
	
	public void render(SpriteBatch batch, ShapeRenderer shape, BitmapFont font, Color couleur)
	{
		// Expects the batch to be begun. It ends the batch for the shapes and begins it again
		// before drawing the labels.
		batch.end();
		
		shape.begin(ShapeRenderer.ShapeType.Line);
		shape.setColor(Color.DARK_GRAY);
		shape.polygon(tableauVide);
		shape.setColor(Color.DARK_GRAY);
		shape.line(Ax, Ay, Dx, Dy);//AD
		shape.line( Bx, By, Ex, Ey);//BE
		shape.line(Cx, Cy, Fx, Fy);//CF
		
		shape.setColor(Color.WHITE);
		// Dots sit at 1.75, 2.0, 2.25 and 2.5. These quarter values are exact in float, so the <=
		// test reaches the outer vertex.
		for(float i=1.75f;i<=2.5f;i+=0.25f)
		{
			shape.circle(Ax, y + (i/2.5f)*(Ay-y), 2);
		}
		for(float i=2.5f;i<=3.5f;i+=0.5f)
		{
			shape.circle(x + (i/3.5f) * (Bx-x), y + (i/3.5f) * (By-y), 2);
		}
		for(float i=2;i<=3;i+=1f)
		{
			shape.circle(x + (i/3f) * (Cx-x), y - (i/3f) * (y-Cy), 2);
		}
		for(float i=6;i<=11f;i+=1f)
		{
			shape.circle(Dx, y - (i/11f) * (y-Dy), 2);
		}
		for(float i=1f;i<=2f;i+=1f)
		{
			shape.circle(x - (i/2f) * (x-Ex), y - (i/2f) * (y-Ey), 2);
		}
		for(float i=4f;i<=9f;i+=1f)
		{
			shape.circle(x - (i/9f) * (x-Fx), y + (i/9f) * (Fy-y), 2);
		}
		
		// The stat polygon is drawn after the grid so its lines lie on top.
		shape.setColor(couleur);
		shape.polygon(tableauCompetences);
		shape.end();
		
		batch.begin();
		font.draw(batch, "Vitesse Depart", x, y +2*coef +20);
		font.draw(batch, "Vitesse Max", x+2*coef+10, y+coef/2 + 30 );
		font.draw(batch, "Puissance Depart",x+2*coef+10, y-coef/2 - 10);
		font.draw(batch, "Puissance Max", x+10, y - 2*coef);
		font.draw(batch, "Nombre Bombes Depart", (x- 4*coef+20)-110,y -coef/2 - 10);
		font.draw(batch, "Nombre Bombes Max", (x-4*coef-10)-60, y+coef/2 + 30);
	}
}
