package com.pridalin.bomberbot.entities;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.pridalin.bomberbot.Animator;
import com.pridalin.bomberbot.Constantes;
import com.pridalin.bomberbot.TextureLoader;

/**
 * <b>Classe mère de toutes les entités du jeu. (Joueurs, obstacles et bonus)...etc.</b> <i>Cette classe possède la logique de base de toutes les entités.</i>
 */
public class Entity {

    private boolean solide;
    private boolean enCoursDUtilisation = false;
    private boolean destructible;
    //coordonnées de l'entité, ces valeurs sont utilisées pour le déplacement de l'enity et pour l'affichage.
    //Ces valeurs ne permettent pas de déterminer la case sur laquelle se trouve l'entité.
    protected float x = 0;
    protected float y = 0;
    //pour les collisions, peuvant être la position de l'objet ou non.
    private int centreX;
    private int centreY;
    private int decalageX = 0;
    private int decalageY = 0;
    private int width;
    private int height;
    private int id;
    private int idJoueur;
    private int type;
    private int color;
    private int calqueDecors = 0;
    private Texture sprite;
    private Animator anim = null;
    protected Batch batch;

    /**
     * Contstructeur de base.
     */
    public Entity(int typeEntite) {
        // The type code comes from the subclass; bombs use 3.
        type = typeEntite;
    }

    /**
     * Update de l'entité.
     */
    public void update() {
    }

    /**
     * Affichage par défaut sur la case où se trouve l'entité.
     */
    public void render(Batch batch) {
        // Kept so subclasses can reach the last batch used. The animation takes priority over the
        // sprite when both are set.
        this.batch = batch;
        if (anim != null) {
            anim.render(batch, x, y);
        } else {
            batch.draw(sprite, x, y);
        }
    }

    /**
     * Affichage par défaut sur la case où se trouve l'entité avec un coefficient multiplicateur sur la taille de base.
     */
    public void render(Batch batch, int coef) {
        this.batch = batch;
        if (anim != null) {
            // The scaled size comes from the first key frame, e.g. a 16x16 frame with coef 3 is
            // drawn at 48x48.
            anim.render(batch, x, y, anim.getAnimation().getKeyFrame(0).getRegionWidth() * coef, anim.getAnimation().getKeyFrame(0).getRegionHeight() * coef, false);
        } else {
            batch.draw(sprite, x, y, getSprite().getWidth() * coef, getSprite().getHeight() * coef);
        }
    }

    /**
     * Indique si l'entité est solide, (les bombermans)...etc ne pourront pas passer dessus.
     */
    public boolean isSolide() {
        return solide;
    }

    /**
     * Défini si l'entité est solide.
     */
    public void setSolide(boolean solide) {
        this.solide = solide;
    }

    /**
     * Indique si l'entité est destructible.
     */
    public boolean isDestructible() {
        return destructible;
    }

    /**
     * Défini si l'entité est destructible.
     */
    public void setDestructible(boolean destructible) {
        this.destructible = destructible;
    }

    /**
     * Renvoi la largeur de l'entité
     */
    public int getWidth() {
        return width;
    }

    /**
     * Défini la largeur de l'entité
     */
    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Renvoi la hauteur de l'entité
     */
    public int getHeight() {
        return height;
    }

    /**
     * Défini la hauteur de l'entité
     */
    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Renvoi la coordonnée X de l'entité dans la map
     */
    public float getX() {
        return x;
    }

    /**
     * Défini la coordonnée X de l'entité dans la map
     */
    public boolean setX(float x) {
        // The return value says whether the move was accepted. The base class always accepts,
        // while overrides may refuse.
        this.x = x;
        return true;
    }

    /**
     * Renvoi la coordonnée Y de l'entité dans la map
     */
    public float getY() {
        return y;
    }

    /**
     * Défini la coordonnée Y de l'entité dans la map
     */
    public boolean setY(float y) {
        this.y = y;
        return true;
    }

    /**
     * Renvoi le décalage sur l'axe X de l'entité par rapport à son point d'origine déterminé par la coordonnée X
     */
    public int getDecalageX() {
        return decalageX;
    }

    /**
     * Défini le décalage sur l'axe X de l'entité par rapport à son point d'origine déterminé par la coordonnée X
     */
    public void setDecalageX(int decalageX) {
        this.decalageX = decalageX;
    }

    /**
     * Renvoi le décalage sur l'axe Y de l'entité par rapport à son point d'origine déterminé par la coordonnée Y
     */
    public int getDecalageY() {
        return decalageY;
    }

    /**
     * Défini le décalage sur l'axe Y de l'entité par rapport à son point d'origine déterminé par la coordonnée Y
     */
    public void setDecalageY(int decalageY) {
        this.decalageY = decalageY;
    }

    /**
     * Renvoi le type de l'entité.
     */
    public int getType() {
        return type;
    }

    /**
     * Renvoi la coordonnée centrale X de l'entité par rapport au point d'origine de l'image représentant l'entité.
     */
    public int getCentreX() {
        // The result is also cached in centreX, which getCaseX relies on. Example: x=100,
        // decalageX=4, width=40 gives 100+4+20=124.
        centreX = (int) (x + decalageX + width / 2);
        return centreX;
    }

    /**
     * Renvoi la coordonnée centrale Y de l'entité par rapport au point d'origine de l'image représentant l'entité.
     */
    public int getCentreY() {
        centreY = (int) (y + decalageY + height / 2);
        return centreY;
    }

    /**
     * Renvoi la couleur de l'entité.
     */
    public int getColor() {
        return color;
    }

    /**
     * Défini la couleur de l'entité.
     */
    public void setColor(int color) {
        this.color = color;
    }

    /**
     * Renvoi l'id de l'entité.
     */
    public int getId() {
        return id;
    }

    /**
     * Défini l'id de l'entité.
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * Renvoi l'id du joueur de l'entité.
     */
    public int getIdJoueur() {
        return idJoueur;
    }

    /**
     * Défini l'id du joueur de l'entité.
     */
    public void setIdJoueur(int idJoueur) {
        this.idJoueur = idJoueur;
    }

    /**
     * Renvoi la texture représentant l'entité.
     */
    public Texture getSprite() {
        return sprite;
    }

    /**
     * Défini la texture représentant l'entité.
     */
    public void setSprite(Texture sprite) {
        this.sprite = sprite;
    }

    /**
     * Création et chargement de l'animation.
     */
    public void setAnim(String chemin, TextureLoader loader, Animation.PlayMode playMode, int coef) {
        anim = new Animator(loader);
        // The path must end with "anime", then the frame count, then ".png", e.g. "...anime4.png"
        // gives 4 frames. Anything else makes parseInt throw. The frame time is 0.1 s times coef.
        int nombreImage = Integer.parseInt(chemin.substring(chemin.indexOf("anime") + 5).replace(".png", ""));
        anim.create(chemin, nombreImage, 1, 0.1f * coef, playMode);
    }

    /**
     * Renvoie le Z de l'entité, (profondeur)
     */
    public int getZ() {
        // Depth is the 48-pixel row index from y, e.g. y=100 gives 2.
        return (int) (y / Constantes.widthSprite);
    }

    /**
     * Défini le calque de l'entité, permettant de savoir si l'entité est un décor.
     */
    public void setCalqueDecors(String decors) {
        // The frame-count suffix is cut off first so its digits cannot pick the layer. Digits are
        // tested 0, then 1, then 2, and the first match wins. With none present, the layer stays
        // unchanged.
        if (decors.contains("anime")) {
            decors = decors.substring(0, decors.indexOf("anime"));
        }
        if (decors.contains("0")) {
            calqueDecors = 0;
        } else if (decors.contains("1")) {
            calqueDecors = 1;
        } else if (decors.contains("2")) {
            calqueDecors = 2;
        }
    }

    /**
     * Renvoi le calque de décors de l'entité.
     */
    public int getCalqueDecors() {
        return calqueDecors;
    }

    /**
     * Permet de verrouiller l'entité.
     */
    public void enCoursDUtilisation(boolean b) {
        // Only stores the lock flag; callers give it meaning.
        enCoursDUtilisation = b;
    }

    /**
     * Indique si l'entité est verrouillée.
     */
    public boolean isEnCoursDUtilisation() {
        return enCoursDUtilisation;
    }

    /**
     * Renvoi la coordonnée X de la case sur laquelle se trouve l'entité
     */
    public int getCaseX() {
        // Uses the cached centre from the last getCentreX call, not the current x. It is 0 until
        // that call is made.
        return centreX / Constantes.widthSprite;
    }

    /**
     * Renvoi la coordonnée Y de la case sur laquelle se trouve l'entité
     */
    public int getCaseY() {
        return centreY / Constantes.widthSprite;
    }

    /**
     * Renvoi la coordonnée centrale de l'entité.
     */
    public int getCaseXIA() {
        // Recomputes the centre, so this is current after movement, e.g. centre 124 gives cell 2.
        return getCentreX() / Constantes.widthSprite;
    }

    /**
     * Renvoi la coordonnée centrale de l'entité.
     */
    public int getCaseYIA() {
        return getCentreY() / Constantes.widthSprite;
    }

    /**
     * Renvoi la coordonnée X de la moitié de la case droite
     */
    public int getCaseXIAD() {
        // Shifting by 22 pixels, just under half a 48-pixel cell, tests a neighbouring half cell.
        // With centre 130, this gives (130-22)/48 = 2, while the +22 variant gives 152/48 = 3.
        return (getCentreX() - 22) / Constantes.widthSprite;
    }

    /**
     * Renvoi la coordonnée Y de la moitié de la case haut
     */
    public int getCaseYIAH() {
        return (getCentreY() - 22) / Constantes.widthSprite;
    }

    /**
     * Renvoi la coordonnée X de la moitié de la case gauche
     */
    public int getCaseXIAG() {
        return (getCentreX() + 22) / Constantes.widthSprite;
    }

    /**
     * Renvoi la coordonnée Y de la moitié de la case bas
     */
    public int getCaseYIAB() {
        return (getCentreY() + 22) / Constantes.widthSprite;
    }

}
