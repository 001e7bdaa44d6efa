package com.pridalin.bomberbot;

import com.pridalin.bomberbot.entities.EntityBomberMan;
import com.pridalin.bomberbot.envoi.EtatBomberMan;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Map;
import java.util.Random;

/**
 * Drives every bot each frame: safe cells are refreshed, a bot re-plans only every tenth update,
 * and paths are followed on every update.
 */
public class IA 
{
	
	private ArrayList<EntityBomberMan> listeBomber;		//liste des bots
	private EtatBomberMan ebm = new EtatBomberMan();	//sert à envoyer les déplacements des bots à la partie
	private Partie partie;
	
	private boolean nouveauBomber = true;		//sert à vérifier si le bot n'a pas déjà été ajouté
	private boolean botPresent = false;			//IA utilisée uniquement s'il y a un bot présent
	
	private IANoeud temp = new IANoeud();		
	private Point point = new Point();			
	
	private ArrayList<Point> listeCasesSures = new ArrayList<Point>(); //liste des cases ne contenant pas de bombes, flammes, etc.
	
	/**
	 * Countdown to the next decision. It is reset to 10 after a decision round, so with boucle at
	 * 10 the bots decide again on the tenth update after.
	 */
	private int boucle = 0;					//les bots ne prennent une décision que tous les 10 updates
	
	/**
	 * Increments once per added bot, so bots get 1, 2, 3, 4 in order. A fifth bot gets 5, which
	 * matches no direction in ajouterCasesAdjacentes.
	 */
	private int directionPreferee = 0;			//sert à favoriser une direction différente pour chaque bot
												//permet d'éviter d'avoir tous les bots dans le même couloir
	
	
	public IA(Partie p)
	{
		listeBomber = new ArrayList<EntityBomberMan>();
		partie = p;
	}
	
	public void update(ListeObstacles liste)
	{
		//actualisation des cases sures
		listeCasesSures.clear();
		
		// This must run before the loop so that comportement sees this frame's safe cells.
		liste.getCasesSures(listeCasesSures);
		
		
		//chaque bot effectue des actions APRES la liste des cases sures
		boucle--;
		for(int i = 0; i<listeBomber.size(); i++)
		{	
			if(boucle <= 0)
				comportement(listeBomber.get(i), liste);
			// Runs on every update, not only on decision updates, so the bot keeps walking between
			// decisions.
			bouger(listeBomber.get(i), i);
		}
		if(boucle <= 0)
			boucle = 10;
		
	}
	
	//petite IA prenant des décisions en fonction de son agressivité/courage
	private void comportement(EntityBomberMan ebm, ListeObstacles liste)
	{
		ebm.razListePossible();												
		ArrayList<Point> listePossible = ebm.getListeDestinationPossible();	//les destinations accessibles au bot
		for(int i=0; i<listeCasesSures.size(); i++)							//ajout des cases sures absentes de la liste
			if(!listePossible.contains(listeCasesSures.get(i)))
				listePossible.add(listeCasesSures.get(i));
		
		// Danger level 1 is the only level treated as safe here, so fleeing always takes priority
		// over bombing or hunting.
		if(liste.getDangerCase(ebm.getCaseXIA(), ebm.getCaseYIA()) != 1)	//si la case actuelle est dangereuse, chercher une meilleure trajectoire
			trouverZoneSure(ebm, liste, listePossible);
		else if(ebm.getCaseXIA() == ebm.getDestination().x && ebm.getCaseYIA() == ebm.getDestination().y && liste.getBriquesAdjacentes(ebm.getCaseXIA(), ebm.getCaseYIA()) != 0)
			poserBombe(ebm, liste, listePossible);							//poser bombe si une destruction est possible
		else if(ebm.getCaseXIA() == ebm.getDestination().x && ebm.getCaseYIA() == ebm.getDestination().y && liste.procheDUnEnnemi(ebm))			//poser bombe si un bomber est proche
			poserBombe(ebm, liste, listePossible);
		else if(liste.getBriquesAdjacentes(ebm.getCaseXIA(), ebm.getCaseYIA()) == 0 && ebm.getCaseXIA() == ebm.getDestination().x && ebm.getCaseYIA() == ebm.getDestination().y)	//si aucune action n'est demandée, déplacement vers l'ennemi ou vers la meilleure case en fonction de l'agressivité
		{
			Random r = new Random();
			// n is 0 to 9 and aggressivite is 0 to 9. With aggressivite 9 the bot always hunts;
			// with 0 it hunts only when n is 0 (1 in 10).
			int n = r.nextInt(10);
			
			if(n <= ebm.getAggressivite())				//si son agressivité est supérieure à la valeur aléatoire, chasse à l'homme
				trouverEnnemi(ebm, liste, listePossible);
			else
				trouverCase(ebm, liste, listePossible);	//sinon, déplacement vers la meilleure case
			
			// n of 0, 1 or 2 gives a 3 in 10 chance of also trying a bomb.
			if(n <= 2)									//de temps en temps, le bot pose aussi une bombe
				poserBombe(ebm, liste, listePossible);
		}
		else
		{
			//le bot calcule un chemin s'il reste trop longtemps sans atteindre sa destination
			//==> update reste appelé si le bot n'est pas sur la destination sans jamais appeler comportement
			ebm.incrementerBotBloque();
			// The counter only grows on decision rounds, one every 10 updates. Reaching 50
			// therefore takes about 500 updates away from the destination.
			if(ebm.getIncrementBotBloque() >= 50 && ebm.isVivant())
			{
				//pose une bombe sur place
				//comportement par défaut si le bot n'a pas zone sure ni case proche
				calculChemin(ebm, new Point(ebm.getCaseXIA(), ebm.getCaseYIA()),liste, true, false);
				ebm.setValeurMeilleureCase(liste.getBriquesAdjacentes(ebm.getCaseXIA(), ebm.getCaseYIA()));
				poserBombe(ebm, liste, listePossible);
				ebm.setIncrementBotBloque(0);
			}
		}
	}
	
	private void poserBombe(EntityBomberMan ebm, ListeObstacles liste, ArrayList<Point> listePossible)
	{	
		//initialisation des variables
		ebm.setCoutCheminEnCours(0);
		// 350 acts as the cost ceiling: a path costing 350 or more is rejected by retrouverChemin.
		ebm.setCoutChemin(350);
		
		//enlève les cases sur la même ligne ou la colonne où le bomber est, puis tente de poser une bombe
		ArrayList<Point> listePossibleModif = new ArrayList<Point>();		
		for(int i=0; i<listePossible.size(); i++)
		{
			if(listePossible.get(i).x == ebm.getCaseXIA())					//si même colonne
			{	
				if(Math.abs(listePossible.get(i).y - ebm.getCaseYIA()) >= ebm.getPuissanceBombe())	//hors de portée de la bombe
					listePossibleModif.add(listePossible.get(i));
			}
			else if(listePossible.get(i).y == ebm.getCaseYIA())				
			{
				if(Math.abs(listePossible.get(i).x - ebm.getCaseXIA()) >= ebm.getPuissanceBombe())
					listePossibleModif.add(listePossible.get(i));
			}
			else
				listePossibleModif.add(listePossible.get(i));
		}
			
		for(int i=0; i<listePossibleModif.size(); i++)	//pose la bombe si une case de repli est accessible
		{
			// sauverChemin false only tests that a cheap enough retreat exists; priseDeRisque true
			// lowers the penalty on danger-2 cells.
			if(calculChemin(ebm, listePossibleModif.get(i),liste, false, true))
			{
				ebm.setDelaiPoseBombe(1);				//délai avant la pose de la bombe
				if(ebm.delaiPoseBombeEcoule())
				{
					ebm.setDelaiPoseBombe(0);
					partie.envoiBombe(ebm.getIdJoueur());
				}
			}
		}
	}
	
	private void trouverCase(EntityBomberMan ebm, ListeObstacles liste, ArrayList<Point> listePossible)
	{
		//initialisation des variables
		ebm.setCoutCheminEnCours(0);
		ebm.setCoutChemin(350);
		ebm.setValeurMeilleureCase(0);
		
		//cases autour des cases contenant des briques
		//une case n'est accessible que si le bot peut y aller sans obstacle et dans son champ de vision
		//la case validée est celle dont la somme de briques autour est supérieur aux autres sommes précedentes
		for(int i=0; i<listePossible.size(); i++)
		{
			// distance is squared. Here champVision is compared to a squared distance: a cell 3
			// across and 4 up is at 25. A candidate must have strictly more bricks than the best
			// so far, and its path must also beat the saved path's cost.
			if(liste.getBriquesAdjacentes(listePossible.get(i).x, listePossible.get(i).y) > ebm.getValeurMeilleureCase() && distance(listePossible.get(i).x, listePossible.get(i).y, ebm.getCaseXIA(), ebm.getCaseYIA()) <= ebm.getChampVision() && calculChemin(ebm, listePossible.get(i),liste, true, false))
				ebm.setValeurMeilleureCase(liste.getBriquesAdjacentes(listePossible.get(i).x, listePossible.get(i).y));
		}
	}
	
	//calcul un chemin plus court vers un autre bot (la position de l'autre bot est demandée dans ListeObstacles)
	private void trouverEnnemi(EntityBomberMan ebm, ListeObstacles liste, ArrayList<Point> listePossible)
	{
		//initialisation des variables
		ebm.setCoutCheminEnCours(0);
		ebm.setCoutChemin(350);
		ebm.setValeurMeilleureCase(0);
		
		// Only enemies standing on a cell already in listePossible can be targeted.
		for(int i=0; i<listePossible.size(); i++)
			for(int j=0; j<liste.getPosAutresBomberman(ebm.getIdJoueur()).size(); j++)
			{
				//si le noeud de la liste des possibles est égal à celle des noeuds des autres bots
				if(listePossible.get(i).x == liste.getPosAutresBomberman(ebm.getIdJoueur()).get(j).x && listePossible.get(i).y == liste.getPosAutresBomberman(ebm.getIdJoueur()).get(j).y && calculChemin(ebm, listePossible.get(i),liste, true, false))
					ebm.setValeurMeilleureCase(liste.getBriquesAdjacentes(listePossible.get(i).x, listePossible.get(i).y));
			}
	}
	
	//Calcul un chemin vers une case sure
	private void trouverZoneSure(EntityBomberMan ebm, ListeObstacles liste, ArrayList<Point> listePossible)
	{
		//initialisation des variables
		ebm.setCoutCheminEnCours(0);
		ebm.setCoutChemin(350);
		
		// Each call may save a cheaper path, so the bot ends up with the cheapest reachable cell
		// in the list.
		for(int i=0; i< listePossible.size(); i++)
			calculChemin(ebm, listePossible.get(i),liste, true, true);
			
	}
	
	private void bouger(EntityBomberMan ebm, int id)
	{
		if(ebm.isCheminOk())				//si le chemin est accessible le bot s'y déplace
		{
			// The path holds the destination at index 0 and the next step at the end, so it is
			// consumed from the back.
			if(ebm.getChemin().size() >0)
			{
				//suit les points du chemin calculé
				bougerVers(id,ebm.getChemin().get(ebm.getChemin().size()-1).x,ebm.getChemin().get(ebm.getChemin().size()-1).y);
				
				//si le joueur est arrivé sur le point
				if(ebm.getCaseXIAD() >= ebm.getChemin().get(ebm.getChemin().size()-1).x && ebm.getCaseXIAG() <= ebm.getChemin().get(ebm.getChemin().size()-1).x && 
						ebm.getCaseYIAB() <= ebm.getChemin().get(ebm.getChemin().size()-1).y && ebm.getCaseYIAH() >= ebm.getChemin().get(ebm.getChemin().size()-1).y)
					//retire le point atteint
					ebm.getChemin().remove(ebm.getChemin().size()-1);
			}
			else	//sinon, le chemin est terminé
				ebm.setCheminOk(false);
		}
	}
	
	//A*
	private boolean calculChemin(EntityBomberMan ebm,Point arrivee, ListeObstacles liste, boolean sauverChemin, boolean priseDeRisque)
	{
		// A* search from the bot's cell to arrivee. It returns true only if arrivee is reached and
		// retrouverChemin accepts the cost.
		temp = new IANoeud();
		point = new Point(ebm.getCaseXIA(), ebm.getCaseYIA());	//le premier point est le point de départ
		// Parent (0,0) marks the start node. The path walk stops before reaching it because it
		// stops at the start point.
		temp.setParent(new Point(0,0));							//parent fictif du point de départ
		ebm.nouvelleListeOuverte();
		ebm.nouvelleListeFermee();
		// The start node must be in the open list before ajouterListeFermee moves it, or the
		// closed list would store no node for it.
		ebm.getListeOuverte().put(point, temp);
		ajouterListeFermee(point, ebm);
		ajouterCasesAdjacentes(point,arrivee,liste, ebm, priseDeRisque);
		while((point.x != arrivee.x || point.y != arrivee.y) && !ebm.getListeOuverte().isEmpty())	//tant que le point n'est pas égal à la destination et que la liste ouverte n'est pas vide
		{
			point = new Point();								//remise à zero de point
			point = meilleurNoeud(ebm);							//celui-ci est rempli par le meilleur noeud disponible
			ajouterListeFermee(point, ebm);					//ajout de ce meilleur noeud dans la liste fermée
			ajouterCasesAdjacentes(point,arrivee,liste, ebm, priseDeRisque);						//ajout des cases adjacentes au meilleur noeud
		}
		if(point.x == arrivee.x && point.y == arrivee.y)		//si le point égal la destination, le chemin est retrouvé
		{
			if(retrouverChemin(arrivee,new Point(ebm.getCaseXIA(), ebm.getCaseYIA()), ebm, liste, sauverChemin))				//si l'A* renvoie quelque chose
				return true;
			else
				return false;
		} 
		else
			return false;
	}
	
	private void ajouterCasesAdjacentes(Point p, Point arrivee, ListeObstacles liste, EntityBomberMan ebm, boolean priseDeRisque)	//point = meilleur noeud
	{
		// Only the four orthogonal neighbours are expanded. Cells whose type is 0 or 4 are
		// walkable.
		for(int i=-1; i<=1; i++)
			for(int j=-1; j<=1; j++)
				if(((i==0 || j==0) && (i!=0 || j!=0)) && ((((liste.getCase(p.x+i, p.y+j) == Constantes.ENTITY_Null && liste.getCase(p.x+i, p.y+j) != Constantes.NULL) || liste.getCase(p.x+i, p.y+j) == Constantes.ENTITY_Bonus))))
				{
					temp = new IANoeud();
					Point point = new Point(p.x+i, p.y+j);								//nouveau point
					if(!ebm.getListeFermee().containsKey(point))
					{
						// For an orthogonal neighbour the squared distance is 1, so G grows by 1
						// per step before penalties.
						temp.setCoutG(ebm.getListeFermee().get(p).getCoutG() + distance(point.x, point.y, p.x, p.y));	//le cout G vaut le cout du point et la distance entre celui si et le parent
						
						//les cases de danger 0 sont fortement pénalisées
						if(liste.getDangerCase(point.x, point.y) == Constantes.DANGER_EXPLOSION)
							temp.setCoutG(temp.getCoutG()+350);
						else if(liste.getDangerCase(point.x, point.y) == Constantes.DANGER_EXPLOSION_IMMINENTE)								//les cases de danger 2 sont moins pénalisées si le bot a du courage
						{
							if(priseDeRisque)
								temp.setCoutG(temp.getCoutG()+30 - (15*ebm.getCourage()));				//prise de risque : pénalité réduite
							else
								temp.setCoutG(temp.getCoutG()+350 - (15*ebm.getCourage()));
						}
						
						//la couche rajoute une préférence de direction a fin d'éviter un embouteillage complet 
						//direction différente à chaque Bot
						//dir gauche == 1
						//dir haut == 2
						//dir bas == 3
						//dir droite == 4
						//bonus si le bot utilise cette direction, pénalité sinon
						if(i > 0 && ebm.getDirectionPreferee() == Constantes.DROITE || i < 0 && ebm.getDirectionPreferee() == Constantes.GAUCHE || j > 0 && ebm.getDirectionPreferee() == Constantes.HAUT || j < 0 && ebm.getDirectionPreferee() == Constantes.BAS)
							temp.setCoutG(temp.getCoutG()-5);
						else
							temp.setCoutG(temp.getCoutG()+3);
						temp.setCoutH(distance(point.x,point.y,arrivee.x,arrivee.y));		//le cout H vaut la distance entre le point et l'arrivée
						temp.setCoutF(temp.getCoutG()+temp.getCoutH());						//cout F = cout G + cout H
						temp.setParent(p);													//le parent est p
						if (ebm.getListeOuverte().containsKey(point))						//si la liste ouverte contient le point
						{
							// An already-open cell is replaced only by a strictly lower F.
							if(temp.getCoutF()<ebm.getListeOuverte().get(point).getCoutF())	//si le nouveau point est meilleur
								ebm.getListeOuverte().put(point, temp);						//remplace les données par le nouveau point
						}
						else
							ebm.getListeOuverte().put(point, temp);							//sinon, l'ajout du nouveau point
					}
				}
	}
	
	//retrouve le chemin dans la liste fermee
	private boolean retrouverChemin(Point arrivee, Point depart, EntityBomberMan ebm, ListeObstacles liste, boolean sauverChemin)
	{
		// Walks parents from arrivee back to the start. chemin2 ends up ordered destination first
		// and first step last.
		ebm.setChemin2(new ArrayList<Point>());
		ebm.setCoutCheminEnCours(0);
		temp = new IANoeud();
		temp = ebm.getListeFermee().get(arrivee);								//noeud de la liste fermee = point d'arrivee d'ou on part pour retrouver le chemin
		//pénalise une destination dangereuse
		if(liste.getDangerCase(arrivee.x, arrivee.y) != Constantes.DANGER_INEXISTANT)
			ebm.setCoutCheminEnCours(ebm.getCoutCheminEnCours()+300);
		Point n = new Point(arrivee.x, arrivee.y);							//nouveau point clone du point d'arrivee
		if(temp != null && temp.getParent() != null)
		{
			Point prec = new Point(temp.getParent().x, temp.getParent().y);	//clone du parent
			ebm.getChemin2().add(n);												//ajout du point d'arrivee dans le chemin
			while(prec.x != depart.x || prec.y != depart.y)		//tant que le parent(les clones en fait) ne sont pas égaux au point de départ
			{
				n = new Point(prec.x, prec.y);									//n = clone du parent
				ebm.getChemin2().add(n);												//ajout de n au chemin
				n = new Point(temp.getParent().x, temp.getParent().y);		//n = clone du parent de temp
				temp = ebm.getListeFermee().get(n);									//temp = le noeud de n
				if(temp == null)
					return false;
				prec = new Point(temp.getParent().x, temp.getParent().y);	//prec = clone du parent de temp
				// The path cost is the sum of F over the ancestor nodes visited.
				ebm.setCoutCheminEnCours((int)(ebm.getCoutCheminEnCours()+temp.getCoutF()));
			}
		}
		if(ebm.getCoutCheminEnCours() < ebm.getCoutChemin() && sauverChemin)	//si le chemin est le plus court trouvé et s'il faut le sauvegarder
		{
			// The points are copied so the saved path does not share Point objects with chemin2.
			ArrayList<Point> chem = new ArrayList<Point>();						
			for(int i=0; i<ebm.getChemin2().size(); i++)												//copie des points du chemin
				chem.add(new Point(ebm.getChemin2().get(i).x, ebm.getChemin2().get(i).y));
			ebm.setChemin(chem);													//nouveau chemin
			ebm.setCoutChemin(ebm.getCoutCheminEnCours());							//nouveau cout chemin
			// Element 0 is arrivee, so comportement can compare the bot's cell to it.
			ebm.setDestination(chem.get(0));
			ebm.setCheminOk(true);													//le chemin est bon
			return true;
		}
		else if(ebm.getCoutCheminEnCours() < ebm.getCoutChemin() && !sauverChemin)
			return true;
		else							
			return false;
	}
	
	private void ajouterListeFermee(Point p, EntityBomberMan ebm)
	{
		temp = new IANoeud();
		temp = ebm.getListeOuverte().get(p);
		// The node moves from the open list to the closed list as the same object, keeping its
		// costs and parent.
		ebm.getListeFermee().put(p, temp);
		if(ebm.getListeOuverte().containsKey(p))
			ebm.getListeOuverte().remove(p);
	}
	
	private Point meilleurNoeud(EntityBomberMan ebm)
	{
		// Every open node can win, so the open list always shrinks. With <=, a tie goes to the
		// entry met last in the map's iteration.
		float f = Float.MAX_VALUE;
		//parcours de la liste ouverte
		for(Map.Entry<Point, IANoeud> e : ebm.getListeOuverte().entrySet()) 
		{
			Point cle = e.getKey();
			if(e.getValue() != null)
			{
				IANoeud noeud = e.getValue();
				if(noeud.getCoutF() <= f)
				{
					f = noeud.getCoutF();		//nouveau F = cout F du meilleur noeud
					point = cle;
				}
			}
		}
		return point;
	}
	
	/**
	 * The square root is skipped so the result stays an integer: (3,4) gives 25.
	 */
	private int distance(int x1, int y1,int x2, int y2)		//d=(x1-x2)²+(y1-y2)²
	{
		return (x1-x2)*(x1-x2)+(y1-y2)*(y1-y2);
	}
	
	private void bougerVers(int id, int x, int y)
	{
		// Horizontal moves take priority over vertical ones, and one direction is sent per call.
		if(listeBomber.get(id).getCaseXIAD() < x)
			deplacementDroite(id);
		else if(listeBomber.get(id).getCaseXIAG() > x)
			deplacementGauche(id);
		else if(listeBomber.get(id).getCaseYIAB() > y)
			deplacementBas(id);
		else if(listeBomber.get(id).getCaseYIAH() < y)
			deplacementHaut(id);
	}
	
	//ajout d'un bot en vérifiant s'il n'est pas déjà dans la liste
	public void ajouterBot(EntityBomberMan ebm)
	{
		nouveauBomber = true;
		botPresent = true;
		// A bot whose player id is already listed is ignored, so its traits are not re-rolled.
		for(int i = 0; i<listeBomber.size(); i++)
			if(listeBomber.get(i).getIdJoueur() == ebm.getIdJoueur())
				nouveauBomber = false;
		if(nouveauBomber)
		{
			ebm.setBot(true);
			listeBomber.add(ebm);
			//aggressivité et courage générée aléatoirement
			Random r = new Random();
			int n = r.nextInt(10);
			// aggressivite is 0 to 9 and courage is 0 or 1, matching the ranges used in
			// comportement and ajouterCasesAdjacentes.
			ebm.setAggressivite(n);
			
			r = new Random();
			n = r.nextInt(2);
			ebm.setCourage(n);
			
			directionPreferee++;
			ebm.setDirectionPreferee(directionPreferee);
		}
	}
	
	public void reset()
	{
		listeBomber.clear();
		ebm = new EtatBomberMan();
		nouveauBomber = true;
		temp = new IANoeud();
		point = new Point();
		botPresent = false; 
		listeCasesSures = new ArrayList<Point>();
		directionPreferee = 0;
	}
	
	//envoie le déplacement à la partie
	private void deplacementGauche(int id)
	{
		// The same EtatBomberMan is reused for every move. Clearing all four flags first ensures
		// only one direction is sent.
		resetEbm();
		ebm.gauche = true;
		ebm.id = listeBomber.get(id).getIdJoueur();
		partie.setEBM(ebm);
		// The 1 to 4 codes match the direction-preference codes in ajouterCasesAdjacentes.
		listeBomber.get(id).setDirectionIA(Constantes.GAUCHE);
	}
	private void deplacementDroite(int id)
	{
		resetEbm();
		ebm.droite = true;
		ebm.id = listeBomber.get(id).getIdJoueur();
		partie.setEBM(ebm);
		listeBomber.get(id).setDirectionIA(Constantes.DROITE);
	}
	private void deplacementHaut(int id)
	{
		resetEbm();
		ebm.haut = true;
		ebm.id = listeBomber.get(id).getIdJoueur();
		partie.setEBM(ebm);
		listeBomber.get(id).setDirectionIA(Constantes.HAUT);
	}
	private void deplacementBas(int id)
	{
		resetEbm();
		ebm.bas = true;
		ebm.id = listeBomber.get(id).getIdJoueur();
		partie.setEBM(ebm);
		listeBomber.get(id).setDirectionIA(Constantes.BAS);
	}
	
	private void resetEbm()
	{
		ebm.gauche = false;
		ebm.droite = false;
		ebm.haut = false;
		ebm.bas = false;
		ebm.IA = true;
	}
	public boolean contientBot()
	{
		return botPresent;
	}
}
