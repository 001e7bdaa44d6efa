/*
 * Runs on the server side of a Kryonet game. It seats connecting humans and added bots as players
 * numbered 1 to 5, tracks which seats still owe a ready confirmation, and relays each game message
 * to the clients. Seat state lives in the connection counters, the five slot flags and the
 * connection-to-player map, while the player list belongs to the Serveur and is edited in place
 * through getListeJoueurs. Readiness is settled by JoueurPret messages, and map loading completes
 * only once every listed player has reported. Bomb and explosion ids are issued here, so all
 * clients share one numbering.
 */
package com.pridalin.bomberbot;

import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.Listener;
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

import java.util.HashMap;
import java.util.Random;

public class ServeurListener extends Listener {
    private KryonetScreen screen;
    private Serveur server;
    private String serverName;
    /**
     * Seated players, humans plus bots; a bot takes as its player number the value this count has
     * just after it is incremented.
     */
    private int nbreConnexions = 0;
    /**
     * Last explosion and bomb ids handed out; both are incremented before use, so the first of
     * each is 1.
     */
    private int idDerniereExplosion = 0;
    private int idDerniereBombe = 0;
    /**
     * Counts humans only; it is passed to the screen once every seat is confirmed.
     */
    private int nombreHumains = 0;
    /**
     * Slot flags for players 1 to 5. A flag is false while its number is taken but the player has
     * not yet confirmed with JoueurPret. It is true when the seat is free or confirmed, so all
     * five true means every seated player is ready.
     */
    private boolean j1OK = true;
    private boolean j2OK = true;
    private boolean j3OK = true;
    private boolean j4OK = true;
    private boolean j5OK = true;
    /** Numéro de joueur de chaque client accepté, par id de connexion. */
    private HashMap<Integer, Integer> idsJoueurs = new HashMap<Integer, Integer>();

    public ServeurListener(KryonetScreen screen, Serveur server, String serverName) {
        super();
        this.server = server;
        setScreen(screen);
        setServerName(serverName);
    }

    /**
     * Seats a new human when no game is running; the accepted Bienvenue is broadcast to everyone,
     * so each client learns the new player's number and the seat total.
     */
    public void connected(Connection connection) {
        Bienvenue annonce = new Bienvenue();
        if (Constantes.PARTIE_EN_COURS) {
            // refusé : il n'occupe aucune place
            annonce.connectionAutorise = false;
            server.sendToTCP(connection.getID(), annonce);
            return;
        }
        nbreConnexions++;
        nombreHumains++;
        // le plus petit numéro qu'aucun joueur connecté n'occupe
        int id = 1;
        // With humans 1 and 3 seated, the loop stops at 2.
        while (idsJoueurs.containsValue(id))
            id++;
        // Keying by connection id lets disconnected, MapChargee, Contamination and MessageChat
        // find the player number from a connection.
        idsJoueurs.put(connection.getID(), id);
        // The new seat owes a JoueurPret, so its flag stays false until that arrives.
        if (id == 1) {j1OK = false;}
        else if (id == 2) {j2OK = false;}
        else if (id == 3) {j3OK = false;}
        else if (id == 4) {j4OK = false;}
        else if (id == 5) {j5OK = false;}

        annonce.id = id;
        annonce.nombreJoueurs = nbreConnexions;
        annonce.connectionAutorise = true;
        server.sendToAllTCP(annonce);
    }

    /**
     * Adds a bot in the next seat while fewer than five are taken; with two seated, the bot
     * becomes player 3. It is announced like a human and then gets a ready message of its own,
     * with a random character from 1 to 4 (nextInt(4)+1).
     */
    public void connectionBot() {
        if (nbreConnexions < 5) {
            nbreConnexions++;
            if (nbreConnexions == 1) {j1OK = false;}
            else if (nbreConnexions == 2) {j2OK = false;}
            else if (nbreConnexions == 3) {j3OK = false;}
            else if (nbreConnexions == 4) {j4OK = false;}
            else if (nbreConnexions == 5) {j5OK = false;}

            Bienvenue annonce = new Bienvenue();
            annonce.id = nbreConnexions;
            annonce.nombreJoueurs = nbreConnexions;
            server.sendToAllTCP(annonce);

            JoueurPret j = new JoueurPret();
            j.id = nbreConnexions;
            j.bot = true;
            Random r = new Random();
            int n = r.nextInt(4);
            j.numeroPersonnage = n+1;

            // The flag for j.id was cleared just above, so this branch always runs here: the bot
            // is stored and confirmed at once, without waiting on any client.
            if   (j.id == 1 && !j1OK ||
                    j.id == 2 && !j2OK ||
                    j.id == 3 && !j3OK ||
                    j.id == 4 && !j4OK ||
                    j.id == 5 && !j5OK) {
                // remplace le joueur s'il existe déjà, sinon l'ajoute
                boolean onAjoute = true;
                for (int i = 0; i < server.getListeJoueurs().size(); i++) {
                    if (server.getListeJoueurs().get(i).getId() == j.id) {
                        onAjoute = false;
                        server.getListeJoueurs().set(i, new Joueur(j.id, j.numeroPersonnage, true));
                    }
                }
                if (onAjoute) {
                    server.getListeJoueurs().add(new Joueur(j.id, j.numeroPersonnage, true));
                }

                if (j.id == 1) {j1OK = true;}
                else if (j.id == 2) {j2OK = true;}
                else if (j.id == 3) {j3OK = true;}
                else if (j.id == 4) {j4OK = true;}
                else if (j.id == 5) {j5OK = true;}
            }

            // If this bot filled the last pending seat, its message is marked dernierJoueur and
            // the screen receives the human count.
            if (j1OK && j2OK && j3OK && j4OK && j5OK) {
                screen.setNombreHumains(nombreHumains);
                j.dernierJoueur = true;
            }

            server.sendToAllTCP(j);
        }

    }

    /**
     * Removes bot id only while the seat count is above the given human count. Clients are told
     * through JoueurDeco, the player is dropped from the list and the seat flag returns to free.
     */
    public void deconnectionBot(int id, int nombreHumains) {
        if (nbreConnexions > nombreHumains) {
            nbreConnexions--;

            JoueurDeco j = new JoueurDeco();
            j.id = id;
            server.sendToAllTCP(j);

            for (int i = 0; i < server.getListeJoueurs().size(); i++) {
                if (server.getListeJoueurs().get(i).getId() == j.id) {
                    server.getListeJoueurs().remove(i);
                }
            }

            if (j.id == 1) {j1OK = true;}
            else if (j.id == 2) {j2OK = true;}
            else if (j.id == 3) {j3OK = true;}
            else if (j.id == 4) {j4OK = true;}
            else if (j.id == 5) {j5OK = true;}
        }

    }

    public void disconnected(Connection connection) {
        Integer id = idsJoueurs.remove(connection.getID());
        if (id == null)
            return; // client refusé, jamais compté
        // Frees the seat as for a bot: both counters drop, and clients get JoueurDeco carrying the
        // player number, not the connection id. The slot flag turns true, so readiness no longer
        // waits on this seat.
        nbreConnexions--;
        nombreHumains--;
        System.out.println("SERVER: Client disconnected : " + connection.getID());
        System.out.println("SERVER: un nouveau deconnecté !! Nbre connexions : " + nbreConnexions + "**************");
        JoueurDeco j = new JoueurDeco();
        j.id = id;
        server.sendToAllTCP(j);

        for (int i = 0; i < server.getListeJoueurs().size(); i++) {
            if (server.getListeJoueurs().get(i).getId() == j.id) {
                server.getListeJoueurs().remove(i);
            }
        }

        if (j.id == 1) {j1OK = true;}
        else if (j.id == 2) {j2OK = true;}
        else if (j.id == 3) {j3OK = true;}
        else if (j.id == 4) {j4OK = true;}
        else if (j.id == 5) {j5OK = true;}
    }

    /**
     * Dispatches each incoming message by type; the branches differ in whether they update server
     * state or stamp an id. They also differ in whether they relay by TCP or UDP, and whether that
     * goes to everyone, to everyone but the sender, or to one connection.
     */
    public void received(Connection c, Object object) {
        if (object instanceof Bienvenue) {
            // A repeated Bienvenue re-announces the current seat count; during a game only the
            // asker gets the refusal, otherwise everyone receives the announcement.
            if (Constantes.PARTIE_EN_COURS) {
                Bienvenue annonce = new Bienvenue();
                annonce.id = nbreConnexions;
                annonce.nombreJoueurs = nbreConnexions;
                annonce.connectionAutorise = false;
                server.sendToTCP(c.getID(), annonce);
            } else {
                Bienvenue annonce = new Bienvenue();
                annonce.id = nbreConnexions;
                annonce.nombreJoueurs = nbreConnexions;
                annonce.connectionAutorise = true;
                server.sendToAllTCP(annonce);
            }
        } else if (object instanceof ParametresPartie) {
            ParametresPartie param = (ParametresPartie) object;
            // Stored before relaying, because RelancePartie later compares the best score with
            // manchesGagnantes.
            server.setManchesGagnantes(param.manchesGagnantes);
            server.setMapChoisie(param.mapChoisie);

            server.sendToAllTCP(param);

        } else if (object instanceof JoueurPret ) {
            JoueurPret j = (JoueurPret) object;

            // A JoueurPret is applied only while its seat is pending; a repeat for a confirmed or
            // free seat skips the list update but is still relayed below.
            if (   j.id == 1 && !j1OK ||
                    j.id == 2 && !j2OK ||
                j.id == 3 && !j3OK ||
                j.id == 4 && !j4OK ||
                j.id == 5 && !j5OK) {
                // remplace le joueur s'il existe déjà, sinon l'ajoute
                boolean onAjoute = true;
                for (int i = 0; i < server.getListeJoueurs().size(); i++) {
                    if (server.getListeJoueurs().get(i).getId() == j.id) {
                        server.getListeJoueurs().set(i, new Joueur(j.id, j.numeroPersonnage, false));
                        onAjoute = false;
                    }
                }
                if (onAjoute) {server.getListeJoueurs().add(new Joueur(j.id, j.numeroPersonnage, false));}

                if (j.id == 1) {j1OK = true;}
                else if (j.id == 2) {j2OK = true;}
                else if (j.id == 3) {j3OK = true;}
                else if (j.id == 4) {j4OK = true;}
                else if (j.id == 5) {j5OK = true;}
            }

            // The confirmation that makes all five flags true is marked dernierJoueur, so the
            // relayed copy tells clients that every seat is confirmed.
            if (j1OK && j2OK && j3OK && j4OK && j5OK) {
                screen.setNombreHumains(nombreHumains);
                j.dernierJoueur = true;
            }

            server.sendToAllTCP(j);
        } else if (object instanceof MapChargee) {
            // Each report marks the sender's player and every bot as loaded, and one MapChargee
            // goes to all only when no listed player is still unloaded. With two humans and a bot,
            // the first report marks itself and the bot, and the second completes the set.
            boolean toutesMapsChargees = true;

            for (int i = 0; i < server.getListeJoueurs().size(); i++) {

                if (server.getListeJoueurs().get(i).isBot()) {
                    server.getListeJoueurs().get(i).setMapChargee(true);
                }

                if (server.getListeJoueurs().get(i).getId() == idsJoueurs.get(c.getID())) {
                    server.getListeJoueurs().get(i).setMapChargee(true);
                }

                if (!server.getListeJoueurs().get(i).isMapChargee()) {
                    toutesMapsChargees = false;
                }
            }

            if (toutesMapsChargees) {
                server.sendToAllTCP(new MapChargee());
            }

        } else if (object instanceof LancementPartie) {
           // The server builds its game before the launch is relayed.
           server.creationPartie();
           server.sendToAllTCP(object);
        } else if (object instanceof ElementCreationMap) {
            ElementCreationMap ecm = (ElementCreationMap) object;

            // A player starting point takes its skin from the matching player, falling back to 1
            // when none matches. It is saved in the screen's map before the UDP broadcast, while
            // other map elements pass through unchanged.
            if (ecm.departJoueur) {
                // Needs at least id-1 listed players, for example 2 for the start of player 3;
                // otherwise the element is dropped.
                if (server.getListeJoueurs().size() >= ecm.id-1) {
                    ecm.numeroSkin = 1;
                    for (int i = 0; i < server.getListeJoueurs().size(); i++) {

                        if (server.getListeJoueurs().get(i).getId() == ecm.id) {
                            ecm.numeroSkin = server.getListeJoueurs().get(i).getSkin();
                        }
                    }

                    screen.remplacerEcmDansMap(ecm);
                    server.sendToAllUDP(ecm);
                }
            } else {
                server.sendToAllUDP(ecm);
            }
        } else if (object instanceof EtatBomberMan) {
            EtatBomberMan ebm = (EtatBomberMan) object;
            // Deaths go by TCP to everyone, the sender included; other states go by UDP to the
            // others only.
            if (ebm.mort) {
                server.sendToAllTCP(object);
            } else {
                server.sendToAllExceptUDP(c.getID(), ebm);
            }
        } else if (object instanceof PoseBombe) {
            // The server numbers each bomb, so all clients refer to it by the same id.
            idDerniereBombe++;
            PoseBombe pb = (PoseBombe) object;
            pb.idBombe = idDerniereBombe;
            server.sendToAllUDP(pb);
        } else if (object instanceof com.pridalin.bomberbot.envoi.Bonus) {
            com.pridalin.bomberbot.envoi.Bonus b = (Bonus) object;
            // A Bonus with mort set goes to everyone but the sender; otherwise it goes to all.
            if (b.mort) {server.sendToAllExceptTCP(c.getID(), object);} else {server.sendToAllTCP(object);}
        } else if (object instanceof MiseAJourPositionBombe) {
            MiseAJourPositionBombe majp = (MiseAJourPositionBombe) object;
            server.sendToAllExceptUDP(c.getID(), majp);
        } else if (object instanceof MiseAJourPosition) {
            server.sendToAllTCP(object);
        } else if (object instanceof Victoire) {
           server.sendToAllTCP(object);
        } else if (object instanceof EnvoiScore) {
            // Scores are copied by player number into each listed player's win count and are not
            // relayed; RelancePartie reads them back.
            for (int i = 0; i < server.getListeJoueurs().size(); i++) {

                if (server.getListeJoueurs().get(i).getId()==1) {
                    server.getListeJoueurs().get(i).setVictoires(((EnvoiScore) object).scoreJ1);
                } else if (server.getListeJoueurs().get(i).getId()==2) {
                    server.getListeJoueurs().get(i).setVictoires(((EnvoiScore) object).scoreJ2);
                } else if (server.getListeJoueurs().get(i).getId()==3) {
                    server.getListeJoueurs().get(i).setVictoires(((EnvoiScore) object).scoreJ3);
                } else if (server.getListeJoueurs().get(i).getId()==4) {
                    server.getListeJoueurs().get(i).setVictoires(((EnvoiScore) object).scoreJ4);
                } else if (server.getListeJoueurs().get(i).getId()==5) {
                    server.getListeJoueurs().get(i).setVictoires(((EnvoiScore) object).scoreJ5);
                }
            }
        } else if (object instanceof VerificationECM) {
            server.sendToAllTCP(object);
        } else if (object instanceof Contamination) {
            Contamination cont = (Contamination) object;

            // Delivered only to the connections seated as the target player; a target with no
            // human connection, such as a bot, receives nothing.
            for (java.util.Map.Entry<Integer, Integer> e : idsJoueurs.entrySet())
                if (e.getValue() == cont.idJoueurCible)
                    server.sendToTCP(e.getKey(), cont);
        } else if (object instanceof RecuperationECM) {
            // Looks up the stored element by id; nothing is sent when the screen returns null.
            ElementCreationMap ecm = screen.recuperationECM(((RecuperationECM) object).id);

            if (ecm != null && ecm.departJoueur && ecm.numeroSkin == 0) {
                received(c, ecm); // the admin's copy never came through: give it its character, as on arrival
            } else if (ecm != null) {
                // Otherwise only the requester receives the element, by UDP.
                server.sendToUDP(c.getID(), ecm);
            }
        } else if (object instanceof RelancePartie) {
            int wins = 0, idWinner = 0;
            for (int i = 0; i < server.getListeJoueurs().size(); i++) { //remise à zero du mapChargée
                server.getListeJoueurs().get(i).setMapChargee(false);
                // The strict comparison keeps the earliest listed player on a tie, and a player
                // needs at least one win to be picked. With manchesGagnantes 3 and wins 2, 3, 3 in
                // list order, the second player is named.
                if (wins < server.getListeJoueurs().get(i).getVictoires()) {
                    wins = server.getListeJoueurs().get(i).getVictoires();
                    idWinner = server.getListeJoueurs().get(i).getId();
                }
            }

            // Reaching the target turns the relaunch into a GrandVainqueur for the leader;
            // otherwise the RelancePartie is relayed as is.
            if (wins >= server.getManchesGagnantes()) {
                GrandVainqueur gv = new GrandVainqueur();
                gv.id = idWinner;
                server.sendToAllTCP(gv);
            } else {
                server.sendToAllTCP(object);
            }

        } else if (object instanceof Timer) {
            server.sendToAllTCP(object);
        } else if (object instanceof MurMortSubite) {
            server.sendToAllTCP(object);
        } else if (object instanceof RetourMenu) {
            // Back in the menu, bots stop counting as seats, and every flag is reset to free
            // before the human seats are marked pending again.
            for (int i = 0; i < server.getListeJoueurs().size(); i++) {
                if (server.getListeJoueurs().get(i).isBot()) {
                    nbreConnexions--;
                }
            }

            j1OK = true;
            j2OK = true;
            j3OK = true;
            j4OK = true;
            j5OK = true;

            for (int id : idsJoueurs.values()) { // chaque humain confirme à nouveau
                if (id == 1) {j1OK = false;}
                else if (id == 2) {j2OK = false;}
                else if (id == 3) {j3OK = false;}
                else if (id == 4) {j4OK = false;}
                else if (id == 5) {j5OK = false;}
            }

            server.sendToAllTCP(object);
        } else if (object instanceof MessageChat) {
            MessageChat msg = (MessageChat) object;
            // The sender's number comes from the server's own map and overwrites whatever id the
            // client put in the message.
            msg.id = idsJoueurs.get(c.getID());

            server.sendToAllTCP(msg);
        } else if (object instanceof EnvoiExplosion) {
            // Explosion ids come from a server counter, like bomb ids, and go out by TCP.
            idDerniereExplosion++;
            EnvoiExplosion ee = (EnvoiExplosion) object;
            ee.id = idDerniereExplosion;
            server.sendToAllTCP(ee);
        } else if (object instanceof GestionBot) {
            GestionBot g = (GestionBot) object;
            // A connection value of true adds a bot; otherwise the bot with g.id is removed, using
            // the human count the message carries.
            if (g.connection) {
                connectionBot();
            } else {
                deconnectionBot(g.id, g.nombreHumains);
            }
        }
    }

    public KryonetScreen getScreen() {
        return screen;
    }

    public void setScreen(KryonetScreen screen) {
        this.screen = screen;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }
}
