package com.pridalin.bomberbot;

import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.Listener;
import com.pridalin.bomberbot.envoi.Bienvenue;
import com.pridalin.bomberbot.envoi.Bonus;
import com.pridalin.bomberbot.envoi.Contamination;
import com.pridalin.bomberbot.envoi.ElementCreationMap;
import com.pridalin.bomberbot.envoi.EnvoiExplosion;
import com.pridalin.bomberbot.envoi.EtatBomberMan;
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
import com.pridalin.bomberbot.envoi.RelancePartie;
import com.pridalin.bomberbot.envoi.RetourMenu;
import com.pridalin.bomberbot.envoi.Timer;
import com.pridalin.bomberbot.envoi.VerificationECM;
import com.pridalin.bomberbot.envoi.Victoire;

/**
 * Cette class récupère les informations provenant du serveur.
 * 
 * L'utilisateur doit d'abord se connecter (comfirmation est faite
 * du côté serveur), puis les évènements vont alors suivre !
 * 
 * Chaque message reçu est transmis à l'écran associé.
 */
public class ClientListener extends Listener{
	/**L'écran auquel est associée cette class.*/
	private KryonetScreen screen;
	int ii = 0;
	// CONSTRUCTEUR DE LA CLASSE //
	
	public ClientListener (KryonetScreen screen){
		
		this.screen = screen;
		
	}
	
	// DEBUT DES FONCTIONS DE LA CLASSE (FONCTIONS OVERRIDES) //
	
	/**
	 * Affiche dans la console un message lorsque le joueur est connecté.
	 */
	public void connected(Connection connection){
		// This only logs. The player id and player count arrive afterwards in a Bienvenue message.
		System.out.println("2) CLIENT - le joueur est connecté");
		
	}
	
	/**
	 * La fonction qui permet de mettre à jour le jeu du joueur à l'instant t,
	 * selon le message reçu du serveur.<br><br>
	 * 
	 * *<b>Bienvenue</b>*<br>
	 * Lors de la connection, le serveur envoie en réponse avec ce type<br>
	 * la confirmation qu'il autorise la connection (en cas de réponse<br>
	 * positive).<br><br>
	 * 
	 * Si le joueur n'a pas encore d'identifiant, il récupère celui<br>
	 * envoyé par le serveur.
	 */
	public void received(Connection connection, Object object){
		
		// Only the first matching branch runs. Objects of any other type are ignored.
		if (object instanceof Bienvenue){
			
			Bienvenue rep = (Bienvenue)object;
			
			if (rep.connectionAutorise){
				
				// An id of 0 means none has been assigned yet. A later Bienvenue keeps the
				// existing id and only updates the player count.
				if (screen.getIdentifiant() == 0)
					screen.setIdentifiant(rep.id);
				
				screen.setNombreJoueurs(rep.nombreJoueurs);
				
			} else { // Si la connection de la part du client est refusée :
				// On refusal, neither the id nor the player count is touched.
				screen.connectionRefusee();
				
			}
				
			
		} else if (object instanceof JoueurDeco) { // LORSQU'UN JOUEUR S'EST DÉCONNECTÉ...
			
			JoueurDeco j = (JoueurDeco)object;
			screen.joueurDeconnecte(j.id);
			
		} else if (object instanceof ParametresPartie) {
			
			ParametresPartie param = (ParametresPartie)object; // ON RÉCUPÈRE CE QU'IL FAUT POUR L'AFFICHAGE GRAPHIQUE
			// SYSTÈME DE MANCHES
			// The winning round count is set before the map settings.
			screen.getMenuSelection().setWin(param.manchesGagnantes);
			screen.getMenuSelection().setMap(param);
			 
		} else if (object instanceof JoueurPret) {
			
			JoueurPret j = (JoueurPret)object;
			// This listener only ever sets the all-ready state to true and never clears it.
			screen.getMenuSelection().setJoueurPret(j.id, j.numeroPersonnage, j.bot);
			
			// Si tout le monde est prêt :
			if(j.dernierJoueur)
				screen.getMenuSelection().setToutLeMondePret(true);
			
		} else if (object instanceof MapChargee) { 
			
			// LA MAP EST CHARGÉE !! C'EST LE MOMENT DE CRÉER SA MAP, ET DE L'AFFICHER.
			screen.mapChargee();
			
		} else if (object instanceof LancementPartie) {
			
			// LA PARTIE DÉMARRE !!
			screen.setPartieEnCours(true);
			
		} else if (object instanceof ElementCreationMap) {
			
			ElementCreationMap ecm = (ElementCreationMap)object;
			screen.setECM(ecm);
			
		} else if (object instanceof EtatBomberMan) {
			
			EtatBomberMan ebm = (EtatBomberMan)object;
			screen.setEBM(ebm);
			
		} else if (object instanceof PoseBombe) {
			
			PoseBombe pb = (PoseBombe)object;
			screen.poseBombe(pb);
		
		} else if (object instanceof Bonus) {
			
			Bonus b = (Bonus)object;
			screen.setBonus(b);
		
		} else if (object instanceof MiseAJourPosition) {
			
			screen.setMAJP((MiseAJourPosition)object);
			
		} else if (object instanceof MiseAJourPositionBombe) {
			
			screen.setMAJPB((MiseAJourPositionBombe)object);
			
		} else if (object instanceof Victoire) {
			
			// On fait l'annonce de la victoire
			Victoire vainqueur = (Victoire)object;
			screen.setVictoire(vainqueur.idVainqueur);
			
		} else if (object instanceof VerificationECM) {
			
			screen.verifECM((VerificationECM)object);
			
		} else if (object instanceof RelancePartie) {
			
			screen.relancePartie();
			
		} else if (object instanceof Timer) {
			
			Timer timer = (Timer)object;
			// The two flags are checked independently, so one Timer can update the victory delay,
			// the game timer, both or neither.
			if(timer.timerVict)
				screen.setDelaiAffichageVictoire(timer.timerVictoire);
			if(timer.timerPar)
				screen.setTimerPartie(timer.timerPartie);
			
		} else if (object instanceof MurMortSubite) {
			
			MurMortSubite mms = (MurMortSubite)object; 
			screen.ajouterMurMortSubite(mms);
			
		} else if (object instanceof GrandVainqueur) {
			
			screen.setGrandVainqueur((GrandVainqueur)object);
			
		} else if (object instanceof RetourMenu) {
			
			screen.resetScreen();
			
		} else if (object instanceof MessageChat) {
			
			screen.messageChat((MessageChat)object);
			
		} else if (object instanceof EnvoiExplosion) {
			
			screen.jouerExplosion((EnvoiExplosion) object);
			
		} else if (object instanceof Contamination) {
			
			screen.contaminerParVirus((Contamination) object);
			
		}
		
	}
	
	
	

}
