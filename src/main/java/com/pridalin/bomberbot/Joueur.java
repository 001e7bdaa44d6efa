/*
 * Holds the per-player state for a match: an id, a skin number, a win count, alive and bot flags,
 * and whether the player has finished loading the map. The constructor derives the player's colour
 * from the id, and the accessors expose the rest.
 */
package com.pridalin.bomberbot;

import com.badlogic.gdx.graphics.Color;

/**
 * Classe Joueur
 * ************************************************************************************************************************
 * Définit les attributs d'un joueur
 * ********************************************/

public class Joueur {

    private int skin = 0;
    private int id = 0;
    private int victoires; //score
    private boolean enVie; //indique si le joueur est en vie dans la partie
    private Color couleur; //la couleur qui caractérise le joueur
    /**
     * Stays false until setMapChargee is called, so a freshly built player always counts as not
     * having loaded the map.
     */
    private boolean mapChargee = false;
    private boolean bot = false;

    /**
     * Constructeur de Joueur
     */
    public Joueur(int id, int num, boolean bot) {
        //initialisation des attributs
        this.victoires = 0;
        this.id = 0;
        this.enVie = true;
        this.id = id;
        this.bot = bot;
        // The num argument becomes the skin, while id drives both the identity and the colour
        // below.
        this.skin = num;
        // Only ids 1 to 5 map to a colour constant; for any other id couleur stays null and
        // getCouleur returns null.
        if(id == 1) {
            this.couleur = Constantes.COULEUR_JOUEUR_1;
        } else if(id == 2) {
            this.couleur = Constantes.COULEUR_JOUEUR_2;
        } else if(id == 3) {
            this.couleur = Constantes.COULEUR_JOUEUR_3;
        } else if(id == 4) {
            this.couleur = Constantes.COULEUR_JOUEUR_4;
        } else if(id == 5) {
            this.couleur = Constantes.COULEUR_JOUEUR_5;
        }
    }

    // ***************************************************************************************************

    public int getSkin() {
        return skin;
    }

    public int getId() {
        return id;
    }

    public void setSkin(int skin) {
        this.skin = skin;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getVictoires() {
        return victoires;
    }

    public void setVictoires(int victoires) {
        this.victoires = victoires;
    }

    public boolean isEnVie() {
        return enVie;
    }

    public void setEnVie(boolean enVie) {
        this.enVie = enVie;
    }

    public Color getCouleur() {
        return couleur;
    }

    public boolean isMapChargee() {
        return mapChargee;
    }

    public void setMapChargee(boolean mapChargee) {
        this.mapChargee = mapChargee;
    }

    public boolean isBot() {
        return bot;
    }

    public void setBot(boolean bot) {
        this.bot = bot;
    }
}
