package com.pridalin.bomberbot.entities;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.pridalin.bomberbot.Animator;
import com.pridalin.bomberbot.Constantes;
import com.pridalin.bomberbot.ListeObstacles;
import com.pridalin.bomberbot.TextureLoader;

import java.text.DecimalFormat;

import sound.Sons;

/**
 * <b>Classe concernant les entités de type Bombe.</b>
 */
public class EntityBombe extends Entity {

    private Animator animation;
    private Animator animationCouleur;
    private Animator animationBig;
    private Animator animationBigCouleur;
    private ListeObstacles listeObstacles;
    private EntityBomberMan entityBomberMan;
    private int puissance = 6;
    /**
     * 9999 means not moving. Direction 4 adds to x, 1 subtracts from x, 2 adds to y and 3
     * subtracts from y.
     */
    private int direction = Constantes.NULL;
    private int prochaineDirection = Constantes.NULL;
    private String typeBombe = "normale";
    private float vitesse = 0;
    private float vitesseMaxi = 6;
    private float alpha = 1;
    private long startTime;
    private long delaiAvantExplosion = 0;
    /**
     * The bomb explodes once delaiAvantExplosion, counted up by one each elapsed second, reaches
     * this value.
     */
    private long delaiExplosion = 3;
    private boolean fusion = false;
    private boolean surTapis = false;
    private boolean estKicked = false;
    private boolean dansTrou = false;
    private boolean peutExploser = true;
    private boolean bot = false;

    /**
     * Initialisation d'une bombe à partir d'un bomberman et d'une liste contenant les entités du jeu.
     */
    public EntityBombe(ListeObstacles lObstacle, EntityBomberMan ebm, TextureLoader loader, String typeBombe) {
        // 3 is the entity type code for bombs.
        super(Constantes.ENTITY_Bombe);
        listeObstacles = lObstacle;
        entityBomberMan = ebm;
        setIdJoueur(ebm.getIdJoueur());
        setId(lObstacle.getIdBombe());
        setSolide(true);
        setDestructible(true);

        this.typeBombe = typeBombe;
        // 3 frames at 0.6 s each, played once. The positioned constructor uses 2 looping frames
        // instead.
        animation = loader.getAnimation("bin/bombes/" + typeBombe + ".png", 3, 1, Constantes.vitesseAnimationBombe, Animation.PlayMode.NORMAL);
        animationCouleur = loader.getAnimation("bin/bombes/" + typeBombe + "_couleur.png", 3, 1, Constantes.vitesseAnimationBombe, Animation.PlayMode.NORMAL);
        if (!typeBombe.equals("bounce")) {
            animationBig = loader.getAnimation("bin/bombes/" + typeBombe + "_big.png", 3, 1, Constantes.vitesseAnimationBombe, Animation.PlayMode.NORMAL);
            animationBigCouleur = loader.getAnimation("bin/bombes/" + typeBombe + "_big_couleur.png", 3, 1, Constantes.vitesseAnimationBombe, Animation.PlayMode.NORMAL);
        }

        // Snaps to the cell under the bomber's centre, e.g. centre (130, 70) gives (96, 48).
        int posX = (ebm.getCentreX() / Constantes.widthSprite) * Constantes.widthSprite;
        int posY = (ebm.getCentreY() / Constantes.widthSprite) * Constantes.widthSprite;
        setX(posX);
        setY(posY);
        setWidth(Constantes.widthSprite);
        setHeight(Constantes.widthSprite);
        setDecalageX(0);
        setDecalageY(0);

        setPuissance(ebm.getPuissanceBombe());
        // The bomb registers itself in the obstacle list as soon as it is built.
        listeObstacles.add(this);
        startTime = System.currentTimeMillis();
        if (ebm.isBot()) {
            bot = true;
        }
        Sons.getAudioManager().jouer(Constantes.SON_POSE_BOMBE);
    }

    /**
     * Initialisation d'une bombe à partir d'un bomberman et d'une liste contenant les entités du jeu à une position particulière sur la map.
     */
    public EntityBombe(ListeObstacles lObstacle, EntityBomberMan ebm, TextureLoader loader, String typeBombe, int x, int y) {
        super(Constantes.ENTITY_Bombe);
        listeObstacles = lObstacle;
        entityBomberMan = ebm;
        setIdJoueur(ebm.getIdJoueur());
        setId(lObstacle.getIdBombe());
        setSolide(true);
        setDestructible(true);

        this.typeBombe = typeBombe;
        animation = loader.getAnimation("bin/bombes/" + typeBombe + ".png", 2, 1, Constantes.vitesseAnimationBombe, Animation.PlayMode.LOOP);
        animationCouleur = loader.getAnimation("bin/bombes/" + typeBombe + "_couleur.png", 2, 1, Constantes.vitesseAnimationBombe, Animation.PlayMode.LOOP);
        if (!typeBombe.equals("bounce")) {
            animationBig = loader.getAnimation("bin/bombes/" + typeBombe + "_big.png", 2, 1, Constantes.vitesseAnimationBombe, Animation.PlayMode.NORMAL);
            animationBigCouleur = loader.getAnimation("bin/bombes/" + typeBombe + "_big_couleur.png", 2, 1, Constantes.vitesseAnimationBombe, Animation.PlayMode.NORMAL);
        }

        setX(x);
        setY(y);
        setWidth(Constantes.widthSprite);
        setHeight(Constantes.widthSprite);
        setDecalageX(0);
        setDecalageY(0);

        setPuissance(ebm.getPuissanceBombe());
        listeObstacles.add(this);
        startTime = System.currentTimeMillis();
        if (ebm.isBot()) {
            bot = true;
        }
        Sons.getAudioManager().jouer(Constantes.SON_POSE_BOMBE);
    }

    /**
     * Détruit la bombe.
     */
    public void detruireBombe() {
        // Pushing the counter to its limit makes the next update explode or remove the bomb.
        delaiAvantExplosion = delaiExplosion;
    }

    /**
     * Détruit la bombe dans un trou
     */
    public void detruireBombe(boolean trou) {
        // While in a hole, the countdown stops, the bomb fades out and it never produces an
        // explosion.
        dansTrou = trou;
        detruireBombe();
    }

    /**
     * Détruit la bombe si elle est fusionnée avec une autre.
     */
    public void detruireBombe(boolean fusion, int puiss, EntityBombe autreBombe) {
        // The surviving bomb gets the big sprites (not for bounce) and combined power, e.g. 3 + 4
        // - 1 = 6. The absorbed bomb is marked fused, so it is removed without exploding.
        if (fusion) {
            if (!typeBombe.equals("bounce")) {
                this.animation = animationBig;
                this.animationCouleur = animationBigCouleur;
            }
            puissance = puissance + puiss - 1;
        } else {
            this.fusion = true;
            delaiAvantExplosion = delaiExplosion;
        }
    }

    @Override
    public void update() {
        //evolution de la bombe sur la map et envoi de ses mouvements
        if (direction == Constantes.DROITE) {
            setX(x + vitesse);
            // Only the owner's client broadcasts the position, even when the collision check
            // refused the move.
            if (getIdJoueur() == listeObstacles.getIdClient()) {
                listeObstacles.envoiPositionBombe(this);
            }
        } else if (direction == Constantes.GAUCHE) {
            setX(x - vitesse);
            if (getIdJoueur() == listeObstacles.getIdClient()) {
                listeObstacles.envoiPositionBombe(this);
            }
        } else if (direction == Constantes.BAS) {
            setY(y - vitesse);
            if (getIdJoueur() == listeObstacles.getIdClient()) {
                listeObstacles.envoiPositionBombe(this);
            }
        } else if (direction == Constantes.HAUT) {
            setY(y + vitesse);
            if (getIdJoueur() == listeObstacles.getIdClient()) {
                listeObstacles.envoiPositionBombe(this);
            }
        }

        //fix bombe alignment
        if (direction != Constantes.NULL && prochaineDirection != Constantes.NULL) {
            if ((direction == Constantes.BAS) || direction == Constantes.HAUT) {
                if (decimal(y / Constantes.widthSprite) <= 0) {
                    y = ((int) (y / Constantes.widthSprite)) * Constantes.widthSprite;
                    direction = prochaineDirection;
                    prochaineDirection = Constantes.NULL;
                }
            } else if ((direction == Constantes.DROITE) || direction == Constantes.GAUCHE) {
                if (decimal(x / Constantes.widthSprite) <= 0) {
                    x = ((int) (x / Constantes.widthSprite)) * Constantes.widthSprite;
                    direction = prochaineDirection;
                    prochaineDirection = Constantes.NULL;
                }
            }
        } else //end fix
        {

            //centre la bombe dans le cas d'un trou
            if (direction != Constantes.NULL) {
                if ((direction == Constantes.BAS) || direction == Constantes.HAUT) {
                    if (decimal(y / Constantes.widthSprite) <= 0) {
                        y = ((int) (y / Constantes.widthSprite)) * Constantes.widthSprite;

                        if (dansTrou) {
                            this.stopBombe();
                        }
                    }
                } else if ((direction == Constantes.DROITE) || direction == Constantes.GAUCHE) {
                    if (decimal(x / Constantes.widthSprite) <= 0) {
                        x = ((int) (x / Constantes.widthSprite)) * Constantes.widthSprite;

                        if (dansTrou) {
                            this.stopBombe();
                        }
                    }
                }
            }//fin du centrage
        }

        //explosion de la bombe


        if ((System.currentTimeMillis() - startTime) / 1000 >= 1 && !dansTrou) {
            delaiAvantExplosion++;
            startTime = System.currentTimeMillis();
            animationCouleur.setVitesse((Constantes.vitesseAnimationBombe / delaiAvantExplosion) / 2.0f);
            animation.setVitesse((Constantes.vitesseAnimationBombe / delaiAvantExplosion) / 2.0f);

        }

        // Removes the bomb and frees one of the owner's bomb slots. The explosion is created only
        // by the owner's client, or by the admin for bots, and never for fused or fallen bombs.
        if (delaiAvantExplosion >= delaiExplosion && !dansTrou) {
            listeObstacles.remove(this);
            entityBomberMan.setNombreBombesActuelle(entityBomberMan.getNombreBombesActuelle() - 1);
            if ((listeObstacles.getIdClient() == entityBomberMan.getIdJoueur() && !fusion && peutExploser) || (listeObstacles.isAdmin() && entityBomberMan.isBot() && !fusion && peutExploser)) {
                listeObstacles.ajouterExplosion(puissance, this.getCentreX(), this.getCentreY(), typeBombe, entityBomberMan.getCouleur(), getId());
            }
        }

        //si la bombe est dans un trou
        if (dansTrou) {
            // Alpha starts at 1, so the falling sound plays only on the first fading update. The
            // fade then takes 20 updates at 0.05 each.
            if (alpha >= 1) {
                Sons.getAudioManager().jouer(Constantes.SON_BOMBE_TROU);
            }
            alpha -= 0.05f;
            peutExploser = false;
        }
        if (alpha <= 0) {
            listeObstacles.remove(this);
            entityBomberMan.setNombreBombesActuelle(entityBomberMan.getNombreBombesActuelle() - 1);
        }
    }

    /**
     * Renvoi la partie décimale d'un nombre réelle.
     */
    private double decimal(double d) {
        // Returns the fraction digits parsed as a number, e.g. 2.5 gives 5 and 2.0 gives 0. Only
        // the zero test is meaningful. Values are rounded to 2 decimals, and the locale's decimal
        // separator is used.
        DecimalFormat df = new DecimalFormat();
        df.setGroupingUsed(false);
        df.setMinimumFractionDigits(1);
        df.setMaximumFractionDigits(2);
        String str = df.format(d);
        char separator = df.getDecimalFormatSymbols().getDecimalSeparator();
        str = str.substring(str.indexOf(separator) + 1);
        return Double.parseDouble(str);
    }

    /**
     * Affichage de la bombe sur la carte.
     */
    @Override
    public void render(Batch batch) {
        batch.setColor(1, 1, 1, alpha);
        // Drawn at 3x scale and centred over the 48-pixel cell, e.g. a 24-pixel frame becomes 72
        // wide and is shifted 12 pixels left.
        animation.render(batch, x - (animation.getLargeurImage() * 3 - Constantes.widthSprite) / 2, y, animation.getLargeurImage() * 3, animation.getHauteurImage() * 3, dansTrou);
        // The overlay is tinted with the owner's colour while keeping the fade alpha.
        batch.setColor(entityBomberMan.getCouleur().r, entityBomberMan.getCouleur().g, entityBomberMan.getCouleur().b, alpha);
        animationCouleur.render(batch, x - (animation.getLargeurImage() * 3 - Constantes.widthSprite) / 2, y, animationCouleur.getLargeurImage() * 3, animationCouleur.getHauteurImage() * 3, dansTrou);
        // Restores an untinted, opaque colour so later draws are not affected.
        batch.setColor(1, 1, 1, 1);
    }

    /**
     * Défini la position X de la bombe sur la map.
     */
    @Override
    public boolean setX(float x) {
        // An x of 0 skips the collision check, so the first placement is always accepted.
        if (this.x == 0) {
            this.x = x;
            return true;
        } else if (!listeObstacles.verifCollision(this, x, y)) {
            this.x = x;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Défini la position Y de la bombe sur la map.
     */
    @Override
    public boolean setY(float y) {
        if (this.y == 0) {
            this.y = y;
            return true;
        } else if (!listeObstacles.verifCollision(this, x, y)) {
            this.y = y;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Défini la position en X de la bombe dans un trou.
     * Permet à la bombe de tomber dedans sans obstacles.
     */
    public boolean setX(float x, boolean trou) {
        // Hole moves skip collision checks. With trou false, nothing changes.
        if (trou) {
            this.x = x;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Défini la position en Y de la bombe dans un trou.
     * Permet à la bombe de tomber dedans sans obstacles.
     */
    public boolean setY(float y, boolean trou) {
        if (trou) {
            this.y = y;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Défini la puissance de la bombe.
     */
    public void setPuissance(int puissance) {
        this.puissance = puissance;
    }

    /**
     * Pousse la bombe dans la direction du bomberman qui l'a kickée.
     */
    public void estPousseeParBomberMan(EntityBomberMan bb) {
        // A kick moves at top speed and blocks ajouterForce until stopBombe clears estKicked.
        vitesse = vitesseMaxi;
        direction = bb.getDirection();
        estKicked = true;
    }

    /**
     * Permet d'arrêter la bombe si elle se déplace après un kick.
     */
    public void stopBombe() {
        direction = Constantes.NULL;
        estKicked = false;
    }

    /**
     * Renvoi le type de bombe (normale, bounce...etc).
     */
    public String getTypeBombe() {
        return typeBombe;
    }

    /**
     * Renvoi la puissance de la bombe.
     */
    public int getPuissance() {
        return puissance;
    }

    /**
     * Permet l'utilisation de la bombe bounce.
     */
    public void rebond() {
        // Reverses the direction: 4 becomes 1 and 2 becomes 3, and the reverse. A stopped bomb
        // (9999) is left as is.
        if (direction == Constantes.DROITE) {
            direction = Constantes.GAUCHE;
        } else if (direction == Constantes.GAUCHE) {
            direction = Constantes.DROITE;
        } else if (direction == Constantes.BAS) {
            direction = Constantes.HAUT;
        } else if (direction == Constantes.HAUT) {
            direction = Constantes.BAS;
        }
    }

    /**
     * Renvoi la direction de la bombe.
     */
    public int getDirection() {
        return direction;
    }

    /**
     * Permet à la bombe bounce de changer de direction.
     */
    public void changeDirection(int nouvelleDirection) {
        prochaineDirection = nouvelleDirection;
    }

    /**
     * Détecte la collision de la bombe avec une entité.
     */
    public boolean estEnContactAvec(Entity etr) {

        // This bomb's box is shrunk by 20 pixels on each side, so contact needs an overlap of more
        // than 20 pixels. Two 48-pixel boxes at x=0 and x=28 do not touch.
        if ((x + getWidth() + (getDecalageX()) - 20 > (etr.getX() + etr.getDecalageX()))
            &&
            (x + getDecalageX() + 20 < (etr.getX() + etr.getWidth() + etr.getDecalageX()))
            &&
            (y + getDecalageY() + getHeight() - 20 > (etr.getY() + etr.getDecalageY()))
            &&
            (y + getDecalageY() + 20 < (etr.getY() + etr.getHeight() + etr.getDecalageY()))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Permet de donner une accélération à la bombe.
     *
     * @param v : valeur de l'accélération
     * @param d : direction de l'accélération.
     */
    public void ajouterForce(float v, int d) {

        // Kicked bombs ignore forces. A force in another direction, on a bomb moving below top
        // speed, is queued until the next cell alignment. Otherwise a non-zero force applies at
        // once and a zero force is ignored.
        if (!estKicked) {
            if (direction != Constantes.NULL && vitesse != vitesseMaxi && direction != d) {
                prochaineDirection = d;
                vitesse = v;
            } else if (v != 0) {
                direction = d;
                vitesse = v;
            }
        }
    }

    /**
     * Indique si la bombe est sur un tapis.
     */
    public void setSurTapis(boolean b) {
        surTapis = b;
    }

    /**
     * Indique si la bombe est sur un tapis.
     */
    public boolean isSurTapis() {
        return surTapis;
    }

    /**
     * Indique si la bombe a été kické par un Bomberman.
     */
    public boolean estKicked() {
        return estKicked;
    }

    /**
     * Renvoi le delai d'explosion de la bombe.
     */
    public long getDelaiExplosion() {
        return delaiExplosion;
    }

    /**
     * Renvoi le délai avant l'explosion de la bombe.
     */
    public long getDelaiAvantExplosion() {
        return delaiAvantExplosion;
    }

    /**
     * Indique si la bombe a été posée par un bot ou un bomberman.
     */
    public boolean isBot() {
        return bot;
    }

    /**
     * Défini si la bombe a été posée par un bot ou non.
     */
    public void setBot(boolean b) {
        bot = b;
    }
}
