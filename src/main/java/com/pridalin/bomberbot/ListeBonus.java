/*
 * Builds a weighted pool of bonus prototypes from the image files in the bonus folder. Each
 * recognised bonus kind is added as many times as its proportion constant in Constantes. getBonus
 * then draws uniformly from the pool, which gives weighted odds. For example, weights 2 and 3 make
 * a pool of five entries, so the first kind comes out 2 times in 5.
 */
package com.pridalin.bomberbot;

import com.pridalin.bomberbot.entities.EntityBonus;

import java.util.ArrayList;
import java.util.Random;

public class ListeBonus {

    //Attributs
    private ArrayList<EntityBonus> listeBonus;
    private String nomDossier = "bonus/";
    private ListeObstacles listeObstacles;
    private TextureLoader loader;

    // ********************************************************

    //Constructeur
    public ListeBonus(ListeObstacles listeObstacles, TextureLoader loader){
        this.listeBonus = new ArrayList<EntityBonus>();
        this.listeObstacles = listeObstacles;
        this.loader = loader;
        // The folder is read once per ListeBonus instance, so the pool is fixed for that
        // instance's lifetime.
        RecupererDossier recup = new RecupererDossier(nomDossier);
        for(int i = 0 ; i < recup.getListeFichiers().size() ; i++){
            // Files whose names contain "_mort" or "normale" are never put in the pool.
            if(!recup.getListeFichiers().get(i).contains("_mort") && !recup.getListeFichiers().get(i).contains("normale")){
                // One entity is built per file and added repeatedly, so the pool holds several
                // references to the same prototype.
                EntityBonus e = new EntityBonus(listeObstacles, nomDossier + recup.getListeFichiers().get(i), loader);
                // The ".png" extension is removed before matching, and the first matching name
                // wins. A file matching none of these names still creates an entity but adds it
                // zero times.
                if(recup.getListeFichiers().get(i).replace(".png", "").contains("effetaleatoire")){
                    for(int j = 0 ; j < Constantes.proportionEffetAleatoire ; j++) {
                        listeBonus.add(e);
                    }
                } else if(recup.getListeFichiers().get(i).replace(".png", "").contains("bombebonus")){
                    for(int j = 0 ; j < Constantes.proportionBonusBombe ; j++) {
                        listeBonus.add(e);
                    }
                } else if(recup.getListeFichiers().get(i).replace(".png", "").contains("bouncebonus")){
                    for(int j = 0 ; j < Constantes.proportionBonusBounce ; j++) {
                        listeBonus.add(e);
                    }
                }else if(recup.getListeFichiers().get(i).replace(".png", "").contains("lavabonus")){
                    for(int j = 0 ; j < Constantes.proportionBonusLava ; j++) {
                        listeBonus.add(e);
                    }
                } else if(recup.getListeFichiers().get(i).replace(".png", "").contains("novabonus")){
                    for(int j = 0 ; j < Constantes.proportionBonusNova ; j++) {
                        listeBonus.add(e);
                    }
                } else if(recup.getListeFichiers().get(i).replace(".png", "").contains("kickbonus")){
                    for(int j = 0 ; j < Constantes.proportionBonusKick ; j++) {
                        listeBonus.add(e);
                    }
                } else if(recup.getListeFichiers().get(i).replace(".png", "").contains("passebonus")){
                    for(int j = 0 ; j < Constantes.proportionBonusPasseBombe ; j++) {
                        listeBonus.add(e);
                    }
                } else if(recup.getListeFichiers().get(i).replace(".png", "").contains("puissancebonus")){
                    for(int j = 0 ; j < Constantes.proportionBonusPuissance ; j++) {
                        listeBonus.add(e);
                    }
                } else if(recup.getListeFichiers().get(i).replace(".png", "").contains("vitessebonus")){
                    for(int j = 0 ; j < Constantes.proportionBonusVitesse ; j++) {
                        listeBonus.add(e);
                    }
                }
            }
        }
    }

    // ********************************************************

    public EntityBonus getBonus(){
        EntityBonus e = null;
        // A new Random is created on each call.
        Random random = new Random();
        // An empty pool, for example when no file matched or every proportion is zero, makes this
        // method return null.
        if(!listeBonus.isEmpty()) {
            // A fresh EntityBonus is built from the picked prototype on each call, so every drop
            // is its own object rather than a shared pool entry.
            e = new EntityBonus(listeObstacles, listeBonus.get(random.nextInt(listeBonus.size())), loader);
        }
        return e;
    }
}
