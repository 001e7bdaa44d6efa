package com.pridalin.bomberbot;

import com.badlogic.gdx.graphics.Color;
import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryonet.Server;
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

/**
 * classe serveur de kryonet
 */

public class Serveur extends Server{

	private Kryo kryo;
	private ArrayList<Joueur> listeJoueurs;
	/**
	 * Defaults to 1 until a player picks another value.
	 */
	private int manchesGagnantes = 1;	// pour définir le nombre de manche gagnante du choix du joueur
	/**
	 * This is a 0-based index. creationPartie adds 1 before handing it to the screen.
	 */
	private int mapChoisie = 0;
	KryonetScreen screen;
	
	/**
	 * constructeur de la classe
	 * @param screen écran kryonet associé au serveur
	 */
	public Serveur(KryonetScreen screen){
		super();
		this.screen = screen;
		listeJoueurs = new ArrayList<Joueur>();
	}
	
	/**
	 * fonction de création du serveur
	 * @param name nom du serveur cliente
	 */
	public void configureServer(String name){
		System.out.println("Construction du Serveur==>"+" portTCP : "+Constantes.portTCP+", port UDP : "+Constantes.portUDP+" et sur IP : "+Constantes.ipServeur);
		kryo = getKryo();	// on récupère le kryo du serveur
		
		// Kryo gives each class an id in registration order. Clients must register the same
		// classes in the same order, or objects decode as the wrong type.
		kryo.register(Color.class);			// pour les chat, on envoi les couleurs des joueurs
		kryo.register(MessageChat.class);
		
		kryo.register(Bienvenue.class);		// objets possible à echanger entre les clients et le serveur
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
		
		// The listener is added only after every class is registered, so each object it receives
		// can be decoded.
		addListener(new ServeurListener(screen, this, name));		// on ajoute les consignes à effectuer lorsque le serveur recois un objet du type de ci-dessus
	}
	
	public  void startServer(int portTCP, int portUDP) {
		// The server name is always "serveur 1". Registration happens before start so no
		// connection arrives before the classes are known.
		configureServer("serveur 1");	// on assigne les listeners et objets possible d'échanges dans la fonction précedente
		try {
			start();
			// If binding fails, for example because a port is already in use, the screen goes back
			// to the main menu as for a refused connection.
			bind(portTCP, portUDP);	// on associe les ports UDP et TCP
			System.out.println("***********************SERVEUR - création avec succès !!*********************");
		} catch (IOException e) {
			System.out.println("SERVEUR - pb avec le port !!");
			Constantes.CONNECTION_REFUSEE = true;
			e.printStackTrace();
		}
    }
	
	/**
	 * fonction renvoyant la liste des IP des clients (toujours vide)
	 * @return
	 */
	public ArrayList getIPClients(){
		// A new empty list is returned on every call.
		return new ArrayList();
	}

	public ArrayList<Joueur> getListeJoueurs() {
		// This returns the live list, so callers change the server's players directly.
		return listeJoueurs;
	}
	
	public int getManchesGagnantes() {
		return manchesGagnantes;
	}

	public void setManchesGagnantes(int manchesGagnantes) {
		this.manchesGagnantes = manchesGagnantes;
	}

	public int getMapChoisie() {
		return mapChoisie;
	}

	public void setMapChoisie(int mapChoisie) {
		this.mapChoisie = mapChoisie;
	}

	void creationPartie(){
		// Index 0 becomes map 1, index 2 becomes map 3.
		screen.creationPartie(mapChoisie+1);
	}
	
}
