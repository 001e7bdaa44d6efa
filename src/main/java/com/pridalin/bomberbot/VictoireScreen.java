/*
 * Draws the end-of-game screen each frame. The constructor takes the player list and winner id
 * from the Score, loads the trophy texture and sets up a shrinking "draw" image. render fills the
 * background. With a winner it draws one bordered panel per player, the winner's panel and a
 * window frame pulsing in that player's color, plus one trophy per victory; otherwise it shows the
 * draw image. The batch must be begun on entry. It is ended around each ShapeRenderer pass and
 * begun again, so it is still begun on return.
 */
package com.pridalin.bomberbot;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import java.util.ArrayList;

/**
 * <b>Génère l'écran de victoire après une partie.</b>
 */
public class VictoireScreen {

    private Score score;
    private ArrayList<Joueur> liste;
    /**
     * Player id of the winner; 0 means a tie and selects the draw branch of render.
     */
    private int winner = 0;

    //gestion de l'écran de fin
    private Texture trophee;

    //égalité
    private ImageAEffet draw;

    //winner
    private float alphaWinner = 1f;
    /**
     * Signed step applied to alphaWinner each frame; its sign flips at the ends of the pulse
     * range.
     */
    private float fadingWinner = 0.01f;

    //oscillation en cas d'égalité
    private float deltaDraw = 0.5f;
    private float posDraw = 0;


    public VictoireScreen(Score score, TextureLoader loader) {
        this.score = score;
        liste = score.getListeJoueurs();
        winner = score.getWinner();

        //chargements
        trophee = loader.getTexture("bin/screens/resultats/trophee.png");
        draw = new ImageAEffet(loader, "bin/screens/resultats/draw.png", 400, 300, 4);
        draw.setEffet(Constantes.EFFET_RETRECISSEMENT);
        draw.setVitesseGrossissement(0.2f);
    }

    /**
     * Affichage du tableau des scores, des trophées et du draw
     */
    public void render(Batch batch, ShapeRenderer shape) {
        batch.end();
        shape.begin(ShapeRenderer.ShapeType.Filled);
        shape.setColor(Color.TEAL);
        // Fills the whole 860x600 area before anything else is drawn.
        shape.rect(0, 0, 860, 600);
        shape.end();
        batch.begin();

        if (winner != 0) {
            //affichage des participants et scores
            for (int i = 0; i < liste.size(); i++) {
                Joueur joueur = liste.get(i);

                if (joueur.getId() == winner) {
                    //gestion du fading
                    alphaWinner = alphaWinner + fadingWinner;
                    // Pulse trace: 1 + 0.01 = 1.01 flips the step to -0.01 and is clamped to 1;
                    // alpha then falls to about 0.69, below 0.7, and the step turns positive
                    // again.
                    if (alphaWinner < 0.7f || alphaWinner >= 1f) {
                        fadingWinner = -fadingWinner;
                    }
                    if (alphaWinner <= 0) {
                        alphaWinner = 0;
                    }
                    if (alphaWinner >= 1) {
                        alphaWinner = 1;
                    }
                    //fin

                    //fond rectangulaire de victoire
                    batch.end();
                    shape.begin(ShapeRenderer.ShapeType.Filled);
                    shape.setColor(joueur.getCouleur().r * alphaWinner, joueur.getCouleur().g * alphaWinner, joueur.getCouleur().b * alphaWinner, 1);
                    // Row i sits 110 px below the previous one: i=0 gives y=478, i=1 gives y=368.
                    shape.rect(98, 528 - (50 + i * 110), 604, 104);
                    // These four 10 px strips frame the window in the winner's pulsing color.
                    shape.rect(0, 0, 10, 600);
                    shape.rect(850, 0, 10, 600);
                    shape.rect(0, 0, 860, 10);
                    shape.rect(0, 590, 860, 10);
                } else
                //fond rectangulaire
                {
                    batch.setColor(joueur.getCouleur());
                    batch.end();
                    shape.begin(ShapeRenderer.ShapeType.Filled);
                    shape.setColor(joueur.getCouleur());
                    shape.rect(98, 528 - (50 + i * 110), 604, 104);
                }
                shape.setColor(Color.SLATE);
                // Inset by 4 px on each side of the 604x104 colored panel, so the player's color
                // shows only as a border.
                shape.rect(102, 532 - (50 + i * 110), 596, 96);
                //fin fond

                shape.end();
                batch.begin();
                // Resets the tint so the trophies are drawn uncolored.
                batch.setColor(Color.WHITE);

                //affichage des trophees
                for (int k = 0; k < joueur.getVictoires(); k++) {
                    // Trophies start at x=200 and are spaced 50 px apart, drawn at seven times the
                    // texture size.
                    batch.draw(trophee, 200 + k * 50, 530 - (30 + i * 110), trophee.getWidth() * 7, trophee.getHeight() * 7);
                }
            }
        } else { //si egalité
            if (posDraw > 20) {
                deltaDraw = -2;
            } else if (posDraw < 0) {
                deltaDraw = 2;
            }
            posDraw += deltaDraw;
            // The image animates with the shrinking effect set in the constructor.
            draw.render(batch);
        }
    }

    /**
     * Overrides the winner read from Score; passing 0 switches render to the tie display.
     */
    public void setWinner(int gagnant) {
        winner = gagnant;
    }
}
