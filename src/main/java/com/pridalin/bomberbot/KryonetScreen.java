/*
 * Runs networked multiplayer, optionally hosting a local Serveur, and drives one Kryonet Client
 * through a lobby phase and a match phase. Network callbacks land in the setters below, which
 * either update the lobby's MenuSelection or forward to the current Partie. Map-building elements
 * are buffered in elementACreer and only applied inside render, which also creates the Partie
 * lazily once partieEnCours is set. resetScreen returns everything to the lobby state. dispose is
 * deferred while the batch is drawing, so teardown always happens after batch.end.
 */
package com.pridalin.bomberbot;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryonet.Client;
import com.pridalin.bomberbot.envoi.Bienvenue;
import com.pridalin.bomberbot.envoi.Bonus;
import com.pridalin.bomberbot.envoi.Contamination;
import com.pridalin.bomberbot.envoi.ElementCreationMap;
import com.pridalin.bomberbot.envoi.EnvoiExplosion;
import com.pridalin.bomberbot.envoi.EnvoiScore;
import com.pridalin.bomberbot.envoi.EtatBomberMan;
import com.pridalin.bomberbot.envoi.GestionBot;
import com.pridalin.bomberbot.envoi.GrandVainqueur;
import com.pridalin.bomberbot.envoi.JoueurDeco;
import com.pridalin.bomberbot.envoi.JoueurPret;
import com.pridalin.bomberbot.envoi.LancementPartie;
import com.pridalin.bomberbot.envoi.MapChargee;
import com.pridalin.bomberbot.envoi.MessageChat;
import com.pridalin.bomberbot.envoi.MiseAJourPosition;
import com.pridalin.bomberbot.envoi.MiseAJourPositionBombe;
import com.pridalin.bomberbot.envoi.MurMortSubite;
import com.pridalin.bomberbot.envoi.ParametresPartie;
import com.pridalin.bomberbot.envoi.PoseBombe;
import com.pridalin.bomberbot.envoi.RecuperationECM;
import com.pridalin.bomberbot.envoi.RelancePartie;
import com.pridalin.bomberbot.envoi.RetourMenu;
import com.pridalin.bomberbot.envoi.Timer;
import com.pridalin.bomberbot.envoi.VerificationECM;
import com.pridalin.bomberbot.envoi.Victoire;

import java.io.IOException;
import java.util.ArrayList;

/***********************************************************************************************************************
 * screen du multi utilisant le réseau (KRYONET)
 **********************************************************************************************************************/
public class KryonetScreen implements Screen {

    private BomberGame game;
    /**
     * Element count announced by the peer through verifECM and passed to Partie.verifECM every
     * match frame.
     */
    private int nombreECM = 0;
    private Client client; //de kryonet
    private final BitmapFont font;
    private final SpriteBatch batch;
    private MenuSelection menuSelection;
    private TextureLoader loader;
    /**
     * Player number assigned by the server; 0 means none has been received yet. The value 1 makes
     * this client build the match with the host-side Partie constructor.
     */
    private int identifiant = 0;
    private int nombreJoueurs = 0;
    private int dernierJoueurDeco;
    private int nombreHumains = 0;
    private ArrayList<ElementCreationMap> elementACreer;
    /**
     * Counts accepted elements with an id above the previous count; see setECM.
     */
    private int nombreElementsRecus = 0;

    private Serveur serveurPerso;
    private Partie partie;
    private int mapChoisie;

    private boolean partieEnCours = false;
    /**
     * Set when dispose is called mid-draw so render can finish the frame and dispose afterwards.
     */
    private boolean aDisposer = false;


    public KryonetScreen(BomberGame game, boolean isServeur) {
        this.game = game;
        //cf LibGDX
        font = new BitmapFont();
        batch = new SpriteBatch();
        //loader
        loader = new TextureLoader();
        //chargement du menu de selection de personnage
        menuSelection = new MenuSelection(game, loader);
        elementACreer = new ArrayList<ElementCreationMap>();
        //Si Serveur souhaité (multi local), alors création d'un Serveur perso + connexion au Client
        if(isServeur) {
            // In host mode the server is started on the same ports the client then connects to, so
            // the client reaches this process's own server.
            serveurPerso = new Serveur(this);
            serveurPerso.configureServer("ServeurPrincipal");
            serveurPerso.startServer(Constantes.portTCP, Constantes.portUDP);
            createClient();
        } else {
            //sinon on vient créer directement le CLient, la connexion se fera sur l'IP désignée
            createClient();
        }
    }
    /**
     * Crée le Client kryonet, enregistre les classes échangées et le connecte au serveur
     */
    public void createClient() {
        System.out.println("Construction du Client : " + Constantes.portTCP + " sur IP : " + Constantes.ipServeur);
        client = new Client() {
            // The game knows each player by the number the server gave it, which differs from
            // the connection id once a player has left and another joined.
            @Override
            public int getID() {
                // Once the server has assigned a number, every getID call on this client returns
                // it instead of the raw connection id.
                return identifiant != 0 ? identifiant : super.getID();
            }
        };
        client.start();
        Kryo kryo = client.getKryo();

        //il faut indiquer les classes à envoyer (là où le classique socket permet d'envoyer qu'un string)
        kryo.register(Color.class);
        // Kryo assigns numeric ids in registration order, so this list and its order have to match
        // what the other side registers, or messages will decode as the wrong class.
        kryo.register(MessageChat.class);
        kryo.register(Bienvenue.class);
        kryo.register(ParametresPartie.class);
        kryo.register(JoueurPret.class);
        kryo.register(LancementPartie.class);
        kryo.register(ElementCreationMap.class);
        kryo.register(Bonus.class);
        kryo.register(EtatBomberMan.class);
        kryo.register(MiseAJourPositionBombe.class);
        kryo.register(MiseAJourPosition.class);
        kryo.register(Victoire.class);
        kryo.register(VerificationECM.class);
        kryo.register(RecuperationECM.class);
        kryo.register(RelancePartie.class);
        kryo.register(Timer.class);
        kryo.register(EnvoiScore.class);
        kryo.register(GrandVainqueur.class);
        kryo.register(RetourMenu.class);
        kryo.register(PoseBombe.class);
        kryo.register(EnvoiExplosion.class);
        kryo.register(MapChargee.class);
        kryo.register(JoueurDeco.class);
        kryo.register(MurMortSubite.class);
        kryo.register(Contamination.class);
        kryo.register(GestionBot.class);

        //le listener lance des actions automatiques sur réception de certaines classes
        client.addListener(new ClientListener(this));
        //on connecte le client au serveur
        try {
            // Blocks up to 5000 ms. The listener is added before connecting so that no message
            // from the server is missed.
            client.connect(5000, Constantes.ipServeur, Constantes.portTCP, Constantes.portUDP);
        } catch (IOException e) {
            System.out.println("CLIENT - connexion impossible !!");
            // The same flag is checked in render, so a refused connection sends the player back to
            // the Menu screen either from here or on the next frame.
            Constantes.CONNECTION_REFUSEE = true;
            client.getKryo().reset();
            game.getScreen().dispose();
            game.setScreen(new Menu(game));
            e.printStackTrace();
        }
    }

    /**
     * boucle de jeu (fct interne)
     */
    @Override
    public void render(float delta) {
        //RAZ de l'écran de dessin
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        batch.begin();
        //boucle de jeu
        if(client != null) {
            if(!partieEnCours) {
                //affichage du screen de sélection du menu multi
                if(menuSelection.getClient() == null) {
                    menuSelection.setClient(client);
                }
                menuSelection.render(batch);
            } else {
                // Player 1 builds the Partie from the chosen map and the player counts; other
                // players use the constructor without a map and receive the layout through
                // elements.
                if(identifiant == 1) {
                    //si aucune partie n'est lancée,
                    if(partie == null) {
                        //création de partie :
                        partie = new Partie(mapChoisie, game, loader, client, nombreJoueurs, nombreHumains);
                    } else {
                        if(!elementACreer.isEmpty()) {
                            for(int i = 0 ; i < elementACreer.size() ; i++) {
                                ElementCreationMap ecm = elementACreer.get(i);
                                if(ecm != null)
                                    partie.setECM(ecm);
                                // Removing at i and stepping back keeps the index on the next
                                // element, so the loop empties the whole queue in one frame. A
                                // null entry is dropped without being applied.
                                elementACreer.remove(i);
                                i--;
                            }
                        }
                        // Each frame Partie gets the latest expected element count, which it can
                        // compare against what it has received.
                        partie.verifECM(nombreECM);
                        partie.render(batch);
                    }
                } else {
                    if(partie == null) {
                        //création de partie :
                        partie = new Partie(game, loader, client);
                    } else {
                        if(!elementACreer.isEmpty()) {
                            for(int i = 0 ; i < elementACreer.size() ; i++) {
                                ElementCreationMap ecm = elementACreer.get(i);
                                if(ecm != null)
                                    partie.setECM(ecm);
                                elementACreer.remove(i);
                                i--;
                            }
                        }
                        partie.verifECM(nombreECM);
                        partie.render(batch);
                    }
                }
            }
        }

        //fps et stats
        if(Constantes.DEBUG) {
            font.draw(batch, "FPS : " + Gdx.graphics.getFramesPerSecond(), 550, 580);
        }
        batch.end();
        // Disposal requested mid-draw runs here after batch.end. The early return skips the
        // refused-connection check on a screen that is already torn down.
        if(aDisposer) {
            dispose();
            return;
        }
        if(Constantes.CONNECTION_REFUSEE) {
            client.getKryo().reset();
            game.getScreen().dispose();
            game.setScreen(new Menu(game));
        }
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void show() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void dispose() {
        // Called from inside render (lobby "Menu", options in a match), the batch is still
        // drawing: the screen is then disposed right after batch.end().
        if(batch.isDrawing()) {
            // Flag only; render performs the real dispose after batch.end.
            aDisposer = true;
            return;
        }
        // A local server is closed as well as the client.
        if(serveurPerso != null) {
            // A hosting client also shuts down its own server, which drops the other players.
            serveurPerso.close();
        }
        // Stopping the client ends its connection before the match and the graphics resources are
        // released.
        client.stop();
        if(partie != null)
            partie.dispose();
        batch.dispose();
        font.dispose();
        loader.dispose();
    }

    public int getIdentifiant() {
        return identifiant;
    }

    public void setIdentifiant(int identifiant) {
        this.identifiant = identifiant;
        // The selection menu receives the same number, so the lobby knows which slot is this
        // player.
        getMenuSelection().setId(identifiant);
    }

    public MenuSelection getMenuSelection() {
        return menuSelection;
    }

    public int getNombreJoueurs() {
        return nombreJoueurs;
    }

    public void setNombreJoueurs(int nombreJoueurs) {
        this.nombreJoueurs = nombreJoueurs;
        // Kept in sync with the menu so the lobby shows the current player count.
        menuSelection.setNombreJoueur(nombreJoueurs);
    }

    public void setNombreHumains(int n) {
        this.nombreHumains = n;
    }

    public void setPartieEnCours(boolean b) {
        this.partieEnCours = b;
    }

    void creationPartie(int mapChoisie) {
        this.mapChoisie = mapChoisie;
    }

    public void setECM(ElementCreationMap ecm) {
        // Accepts an element when its id is nonzero and above the running count, which grows by
        // exactly one per acceptance. For example, with count 3, id 6 is queued and the count
        // becomes 4, so id 5 would later also pass. Otherwise the element is queued only if the
        // current Partie reports it is still waiting for that id; with no Partie it is dropped.
        if(ecm.idEcm != 0 && ecm.idEcm > nombreElementsRecus) {
            nombreElementsRecus++;
            elementACreer.add(ecm);
        } else {
            if(onAttendECM(ecm.idEcm)) {
                elementACreer.add(ecm);
            }
        }
    }

    void setEBM(EtatBomberMan ebm) {
        // Like most forwarding methods below, this assumes a Partie exists; calling it before
        // render has created one throws NullPointerException.
        partie.setEBM(ebm);
    }

    public void setBonus(Bonus b) {
        partie.setBonus(b);
    }

    public void setMAJP(MiseAJourPosition miseAJourPosition) {
        partie.setMAJP(miseAJourPosition);
    }
    public void setMAJPB(MiseAJourPositionBombe miseAJourPositionBombe) {
        partie.setMAJPB(miseAJourPositionBombe);
    }

    public void setVictoire(int idVainqueur) {
        partie.setVictoire(idVainqueur);
    }

    public void verifECM(VerificationECM v) {
        nombreECM = v.nombreECM;
    }

    /**
     * Returns null when no match exists yet, so callers must handle a missing element.
     */
    public ElementCreationMap recuperationECM(int id) {
        if(partie != null) {
            return partie.recuperationECM(id);
        }
        return null;
    }

    private boolean onAttendECM(int id) {
        if(partie != null) {
            return partie.onAttendECM(id);
        }
        return false;
    }

    public void remplacerEcmDansMap(ElementCreationMap ecm) {
        if(partie != null) {
            partie.remplacerEcmDansMap(ecm);
        }
    }

    public void relancePartie() {
        partie.relancePartie();
    }

    public void setDelaiAffichageVictoire(int i) {
        partie.setTimerAffichageVictoire(i);
    }


    public void setGrandVainqueur(GrandVainqueur grandVainqueur) {
        partie.setGrandVainqueur(grandVainqueur);
    }

    /**
     * Returns to the lobby state. Dropping the Partie makes render build a new one at the next
     * match. The counters and queue are cleared so elements from the old map are not accepted, and
     * the player count goes back to the number of humans.
     */
    public void resetScreen() {
        partie = null;
        partieEnCours = false;
        nombreECM = 0;
        nombreElementsRecus = 0;
        elementACreer.clear();
        menuSelection.resetChoix();
        nombreJoueurs = nombreHumains;
    }

    public void poseBombe(PoseBombe pb) {
        partie.poseBombe(pb);
    }

    public void messageChat(MessageChat message) {
        // Chat only appears in the lobby; messages arriving during a match are ignored.
        if(!partieEnCours) {
            menuSelection.afficherMessage(message.phrase, message.id);
        }
    }

    public void jouerExplosion(EnvoiExplosion explosion) {
        partie.jouerExplosion(explosion);
    }

    public void mapChargee() {
        partie.mapChargee();
    }

    public void joueurDeconnecte(int id) {
        if(!partieEnCours) {
            
            // The count drops only when the id differs from the last one handled, so a repeated
            // notice for the same player decrements once. Alternating ids such as 3, 2, 3 still
            // decrement three times.
            if(dernierJoueurDeco != id) {
                nombreJoueurs--;
                dernierJoueurDeco = id;
            }
            menuSelection.joueurDeconnecte(id);
        } else {
            if(dernierJoueurDeco != id) {
                nombreJoueurs--;
                dernierJoueurDeco = id;
            }
            // During a match both the Partie and the lobby menu are told, so the lobby is already
            // current when play returns to it.
            partie.joueurDeconnecte(id);
            menuSelection.joueurDeconnecte(id);
        }
    }

    public void setTimerPartie(int timerPartie) {
        // Ignored when no match exists, unlike most other forwarders.
        if(partie != null) {
            partie.setTimerPartie(timerPartie);
        }
    }

    public void ajouterMurMortSubite(MurMortSubite mms) {
        partie.ajouterMurMortSubite(mms);
    }

    public void contaminerParVirus(Contamination contamination) {
        partie.contaminerParVirus(contamination);
    }

    public void connectionRefusee() {
        // Only raises the flag; the next render switches back to Menu.
        Constantes.CONNECTION_REFUSEE = true;
    }
}
