/*
 * Keeps, per map index, the four icon paths and their textures, the map name and a bots-allowed
 * flag in parallel lists. ajouterMap and setBotsAutorise fill these lists, and the getters fall
 * back to defaults for indexes not yet filled. Separately, afficherMap copies a name and an icon
 * list into display state that render draws each frame, so the menu shows whatever was last passed
 * to afficherMap, independent of the indexed lists.
 */
package com.pridalin.bomberbot;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

import java.util.ArrayList;

public class ImageMap {

    // ********************************************************************************************************************
    // ATTRIBUTS
    // *********

    //liste d'arrayList qui contiennent les icones de chaque map.
    private ArrayList<ArrayList<Texture>> liste;

    //liste des noms des maps
    private ArrayList<String> nomMaps;

    //pour chaque map, 1 si les bots y sont autorisés
    private ArrayList<Integer> botsAutorise;

    //liste des icones d'une map
    private ArrayList<ArrayList<String>> listeIcones;

    //liste des icones à afficher au menu de selection
    private ArrayList<String> iconesAAfficher;

    //ressource des textures
    private TextureLoader loader;

    //nom de la map selectionnée
    private String nomMap = "";

    // ********************************************************************************************************************

    public ImageMap(TextureLoader loader){
        this.liste = new ArrayList<ArrayList<Texture>>();
        this.listeIcones = new ArrayList<ArrayList<String>>();
        this.iconesAAfficher = new ArrayList<String>();
        this.nomMaps = new ArrayList<String>();
        this.botsAutorise = new ArrayList<Integer>();
        this.loader = loader;
    }

    /**
     * Ajoute la ligne décrivant une map dans les listes
     * @param numeroMap
     * @param nomMap
     * @param listeElements
     */
    public void ajouterMap(int numeroMap, String nomMap, ArrayList<String> listeElements) {
        // Only the first four entries of listeElements are read, so the caller must supply at
        // least four paths. Each path is stored both as text and as a texture loaded through the
        // shared TextureLoader.
        ArrayList<Texture> listeTexture = new ArrayList<Texture>();
        ArrayList<String> listeEl = new ArrayList<String>();
        for(int i = 0 ; i < 4 ; i++){
            listeTexture.add(loader.getTexture(listeElements.get(i)));
            listeEl.add(listeElements.get(i));
        }
        // add(index, value) inserts and shifts later maps up by one, so numeroMap must be at most
        // the current size. Any larger index makes ArrayList throw IndexOutOfBoundsException.
        // botsAutorise is not touched here and is filled separately through setBotsAutorise.
        this.liste.add(numeroMap, listeTexture);
        this.listeIcones.add(numeroMap, listeEl);
        this.nomMaps.add(numeroMap, nomMap);
    }

    public void render(Batch batch, int x, int y, BitmapFont font){
        //affichage du nom de la map
        font.draw(batch, nomMap, x, y + 200);
        //affichage des icones illustrant la map
        for(int i = 0 ; i < iconesAAfficher.size() ; i++) {
            // Icons sit in a row of 48x48 squares starting 100 px right of x. For example, the
            // third icon (i = 2) is drawn at x + 196, 80 px below the name line at y + 200.
            batch.draw(loader.getTexture(iconesAAfficher.get(i)), x + 100 + i * 48, y + 120, 48, 48);
        }
    }

    // ********************************************************************************************************************
    // GETTERS ET SETTERS
    // ******************


    public String getIcone1(int numeroMap) {
        // An index with no map yet returns the placeholder minimap button path instead of
        // throwing; getIcone2 to getIcone4 follow the same rule for entries 1 to 3.
        if(listeIcones.size() > numeroMap) {
            return listeIcones.get(numeroMap).get(0);
        }
        return "editeur_map/boutonMinimap.png";
    }

    public String getIcone2(int numeroMap) {
        if(listeIcones.size() > numeroMap) {
            return listeIcones.get(numeroMap).get(1);
        }
        return "editeur_map/boutonMinimap.png";
    }

    public String getIcone3(int numeroMap) {
        if(listeIcones.size() > numeroMap) {
            return listeIcones.get(numeroMap).get(2);
        }
        return "editeur_map/boutonMinimap.png";
    }

    public String getIcone4(int numeroMap) {
        if(listeIcones.size() > numeroMap) {
            return listeIcones.get(numeroMap).get(3);
        }
        return "editeur_map/boutonMinimap.png";
    }

    /**
     * Same fallback rule as the icon getters: an unknown index yields a fixed label rather than an
     * exception.
     */
    public String getNomMap(int mapSelec) {
        if(nomMaps.size() > mapSelec) {
            return nomMaps.get(mapSelec);
        }
        return "Map sans nom";
    }

    public void afficherMap(String nomMap, ArrayList<String> icones) {
        this.nomMap = nomMap;
        // The caller's list is copied entry by entry into iconesAAfficher, so later changes to
        // that list do not alter what render shows.
        iconesAAfficher.clear();
        for(int i = 0 ; i < icones.size() ; i++) {
            iconesAAfficher.add(icones.get(i));
        }
    }

    /**
     * Unlike the other getters there is no bounds check, so an index at or past the size makes
     * ArrayList throw. The returned list is the stored one, so changes to it are visible here.
     */
    public ArrayList<String> getListeIcones(int mapSelec) {
        return listeIcones.get(mapSelec);
    }

    public boolean isBotsAutorise(int mapSelec) {
        // Only the value 1 counts as allowed; any other stored integer reads as false. An index
        // never set through setBotsAutorise makes get throw.
        if(botsAutorise.get(mapSelec) == 1) {
            return true;
        }
        return false;
    }

    public void setBotsAutorise(int id, int ouiOuNon) {
        // Inserts at id like ajouterMap does, shifting later entries, so flags must be added in
        // index order for each to line up with its map.
        botsAutorise.add(id, ouiOuNon);
    }
}
