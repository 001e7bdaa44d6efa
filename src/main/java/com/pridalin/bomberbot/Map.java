package com.pridalin.bomberbot;

import com.esotericsoftware.kryonet.Client;
import com.pridalin.bomberbot.envoi.ElementCreationMap;
import com.pridalin.bomberbot.envoi.VerificationECM;

import java.awt.Point;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * Reads one map from two text files, builds one ElementCreationMap per grid cell and sends the
 * element count to the server through the Kryonet client.
 */
public class Map {

	private Point departJoueur1, departJoueur2, departJoueur3, departJoueur4, departJoueur5;
	private String sol;
	private String nomMap;
	private Client client;
	/**
	 * idEcm starts at 1 and goes up after each element, so after loading it is one more than the
	 * number of elements built.
	 */
	int idEcm = 1, murs = 1, mursTraversable = 1, briques = 1;
	private ArrayList<ElementCreationMap> listeECM;
	
	
	/**
	 * The files come from the folder bin/maps/map<numeroMap>. Several Constantes fields are
	 * overwritten as a side effect. If either file is missing, the exception is printed, nothing
	 * is sent and listeECM may stay null.
	 */
	public Map(String numeroMap, Client client, int nombreJoueurs, int nombreHumains)
	{
		this.client = client;
		try
		{
			Scanner scanner = new Scanner(new File("bin/maps/map" + numeroMap + "/parametres.txt"));

			// Parameters are read by line position: 1 name, 2 floor, 4 walls, 6 brick fill, 8
			// bonus share, 10 passable walls, 12 bricks. Other lines are used only if they contain
			// "Bonus:".
			int it = 0;
			int nombreBonus = 0;
			
			while (scanner.hasNextLine()) 
			{
				it++;
				
				String line = scanner.nextLine();
				
				if (it == 1) // nomMap
				{
					nomMap = line;
				}
				if (it == 2) // sol
				{
					sol = line;
				}
				else if (it == 4) // valeur par defaut pour les murs
				{
					murs = Integer.parseInt(line);
				}
				else if (it == 6) // pourcentage de remplissage de brique, savoir si spawn ou pas suivant le %
				{
					// This value is compared with Math.random(), which lies in [0,1), so it is a
					// fraction: 0.7 fills about 70% of brick cells.
					Constantes.pourcentageRemplissageBrique = Float.parseFloat(line);
				}
				else if (it == 8) // pourcentage de bonus, pareil
				{
					Constantes.pourcentageBonus = Float.parseFloat(line);
				}
				else if (it == 10) // valeur par defaut pour les murs traversables
				{
					mursTraversable = Integer.parseInt(line);
				}
				else if (it == 12) // valeur par defaut pour les briques
				{
					briques = Integer.parseInt(line);
				}
				else // les bonus
				{
					if(line.contains("Bonus:"))
					{
						
						// The format is "Bonus:<type>=<count>", so "Bonus:kickbonus=3" gives type
						// "kickbonus" and 3. Unknown types are ignored, and a non-numeric count
						// throws NumberFormatException, which is not caught here.
						String typeBonus = line.substring(line.indexOf(":")+1, line.indexOf("="));
						nombreBonus = Integer.parseInt(line.substring(line.indexOf("=")+1));
						
						if(typeBonus.equals("bombebonus"))
						{
							Constantes.proportionBonusBombe = nombreBonus;
						}
						else if(typeBonus.equals("bouncebonus"))
						{
							Constantes.proportionBonusBounce = nombreBonus;
						}
						else if(typeBonus.equals("lavabonus"))
						{
							Constantes.proportionBonusLava = nombreBonus;
						}
						else if(typeBonus.equals("novabonus"))
						{
							Constantes.proportionBonusNova = nombreBonus;
						}
						else if(typeBonus.equals("kickbonus"))
						{
							Constantes.proportionBonusKick = nombreBonus;
						}
						else if(typeBonus.equals("passebonus"))
						{
							Constantes.proportionBonusPasseBombe = nombreBonus;
						}
						else if(typeBonus.equals("puissancebonus"))
						{
							Constantes.proportionBonusPuissance = nombreBonus;
						}
						else if(typeBonus.equals("vitessebonus"))
						{
							Constantes.proportionBonusVitesse = nombreBonus;
						}
						else if(typeBonus.equals("effetaleatoire"))
						{
							Constantes.proportionEffetAleatoire = nombreBonus;	
						}
					}
					// Si un nouveau bonus est rajoute dans les menus : il faudra l'ajouter ici aussi.
					
				}
				
			}
			scanner.close();
			
			// puis on ouvre la base de la map
			listeECM = new ArrayList<ElementCreationMap>();
			
			// Each line reads as x/y=type/type2/.../type3. For example, "3/5=2/null/a/b" gives x
			// 3, y 5, type "2", type2 "null" and type3 "b". The field between type2 and type3 is
			// not read.
			scanner = new Scanner(new File("bin/maps/map" + numeroMap + "/base.txt"));
			
			it = 0;
			
    		int x = 0, y = 0;
    		int xb = 0, yb = 0; // x et y dans bomberpix
			
			while (scanner.hasNextLine()) 
			{
				it++;
				
				String line = scanner.nextLine();

				// On récupere les cases par x,y
				// puis on interprete les valeurs:
				// 1. murTraversable, 2. brique, 3. mur, 4.joueur1, 5.joueur2, 6.joueur3, 7.joueur4, 8.joueur5
				
				x = Integer.parseInt(line.substring(0,line.indexOf("/")));
				y = Integer.parseInt(line.substring(line.indexOf("/")+1,line.indexOf("=")));
				
				line = line.substring(line.indexOf("=")+1);
				
				String type = line.substring(0,line.indexOf("/")); // type de block
				
				line = line.substring(line.indexOf("/")+1);
				
				String type2 = line.substring(0,line.indexOf("/")); // effets spéciaux s'il y a
				
				line = line.substring(line.indexOf("/")+1);
				
				String type3 = line.substring(line.indexOf("/")+1); // nom du décor s'il y en a
				
				
				// Ensuite on convertis les valeurs par defaut en int:
				if(type.contains("3") && type.length() > 2) // valeur = mur
				{
					// The wall value is taken from the third character of type onwards, so "3,7"
					// gives 7; a bare "3" keeps the current value. It stays in murs, so every later
					// cell carries it too.
					murs = Integer.parseInt(type.substring(2));
				}
				
				// Puis on créer un element de création de map et on l'ajoute à la liste liste.
				
				ElementCreationMap ecm = new ElementCreationMap();
				
				// On converti les x et y en coordonnees bomberpix :
				xb = x*Constantes.widthSprite;
				// Cells are 48 pixels wide, so cell (3,5) starts at pixel (144,240).
				yb = y*Constantes.widthSprite;
				
				ecm.width = Constantes.widthSprite;
				ecm.height = Constantes.widthSprite;
				ecm.x = xb;
				ecm.y = yb;
				ecm.nomMap = nomMap;
				ecm.sol = sol;
				ecm.murs = murs;
				ecm.mursTraversable = mursTraversable;
				ecm.briques = briques;
				ecm.idEcm = idEcm;
				ecm.bot = false;
				idEcm++;
				
				
				// puis on verifie quel est son type:
				if (type.contains("3")) // MUR
				{
					ecm.couleurElement = Constantes.TypeCaseMur;
				}
				
				else if (type.contains("1")) // MUR TRAVERSABLE
				{
					ecm.couleurElement = Constantes.TypeCaseMurTraversable;
				}
				
				else if (type.contains("2") && Math.random() <= Constantes.pourcentageRemplissageBrique) // BRIQUE
				{
					// Si la valeur random est moins que le pourcentage de remplissage, alors
					// on fait spawn une brique
					
					ecm.couleurElement = Constantes.TypeCaseBrique;
				}
				
				else if (type.contains("4")) // JOUEUR 1
				{
					departJoueur1 = new Point(xb, yb);
					ecm.couleurElement = Constantes.TypeCaseDepartJ1;
					ecm.id = 1;
					ecm.departJoueur = true;
					ecm.bot = false; // on s'assure que ce n'est pas un BOT pour le J1
				}
				else if (type.contains("5") && nombreJoueurs >= 2) // JOUEUR 2
				{
					departJoueur2 = new Point(xb, yb);
					ecm.couleurElement = Constantes.TypeCaseDepartJ2;
					ecm.id = 2;
					ecm.departJoueur = true;
					// Player k becomes a bot when nombreHumains < k. With 4 players and 2 humans,
					// players 3 and 4 are bots. Player 1 is never a bot.
					if(nombreHumains <= 1)
						ecm.bot = true; // s'il n'y a pas assez d'humains, alors c'est un BOT
				}
				else if (type.contains("6") && nombreJoueurs >= 3) // JOUEUR 3
				{
					departJoueur3 = new Point(xb, yb);
					ecm.couleurElement = Constantes.TypeCaseDepartJ3;
					ecm.id = 3;
					ecm.departJoueur = true;
					if(nombreHumains <= 2)
						ecm.bot = true;
				}
				else if (type.contains("7") && nombreJoueurs >= 4) // JOUEUR 4
				{
					departJoueur4 = new Point(xb, yb);
					ecm.couleurElement = Constantes.TypeCaseDepartJ4;
					ecm.id = 4;
					ecm.departJoueur = true;
					if(nombreHumains <= 3)
						ecm.bot = true;
				}
				else if (type.contains("8") && nombreJoueurs >= 5) // JOUEUR 5
				{
					departJoueur5 = new Point(xb, yb);
					ecm.couleurElement = Constantes.TypeCaseDepartJ5;
					ecm.id = 5;
					ecm.departJoueur = true;
					if(nombreHumains <= 4)
						ecm.bot = true;
				}
				
					// An empty string, "null" or "0" all mean no special effect or decor.
					if(!type2.isEmpty() && !type2.equals("null") && !type2.equals("0"))
							ecm.special = type2;
					if(!type3.isEmpty() && !type3.equals("null") && !type3.equals("0"))
						ecm.decors = type3;
					
					// Puis on ajoute cette ECM à la liste d'ECM :
					listeECM.add(ecm);
			}
			scanner.close();
			
			// Enfin on envoie le nombre d'ECM qu'on a :
			VerificationECM verif = new VerificationECM();
			// The count sent is idEcm, so 200 cell lines give 201.
			verif.nombreECM = idEcm;
			client.sendTCP(verif);
				
		}
		catch (FileNotFoundException ex)
		{
			System.out.println("Probleme dans la creation de la map : " + ex);
		}
	}
	
	
	public Point getDepartJoueur1() {
		return departJoueur1;
	}

	public Point getDepartJoueur2() {
		return departJoueur2;
	}

	public Point getDepartJoueur3() {
		return departJoueur3;
	}

	public Point getDepartJoueur4() {
		return departJoueur4;
	}

	public Point getDepartJoueur5() {
		return departJoueur5;
	}

	public String getSol()
	{
		return sol;
	}
	
	public Client getClient()
	{
		return client;
	}

	public void setClient(Client client)
	{
		this.client = client;
	}
	
	/**
	 * Linear search by idEcm. Returns null when no element has that id.
	 */
	public ElementCreationMap recuperationECM(int id)
	{
		for (int i = 0; i < listeECM.size(); i++) {
			if(listeECM.get(i).idEcm == id)
			{
				return listeECM.get(i);
			}
		}
		return null;
	}
	
	/**
	 * Each line adds one element, so this equals the idEcm count sent in VerificationECM.
	 */
	public int getNombreECM()
	{
		return listeECM.size()+1;
	}

	/**
	 * Replaces every element with the same idEcm. Nothing changes if none matches.
	 */
	public void remplacerEcmDansMap(ElementCreationMap ecm) {
		for (int i = 0; i < listeECM.size(); i++) {
			if(listeECM.get(i).idEcm == ecm.idEcm)
				listeECM.set(i, ecm);
		}
	}

	/**
	 * Sends each element by UDP in list order. UDP itself does not guarantee delivery or order.
	 */
	public void envoyerEcm() {
		
		for (int i = 0; i < listeECM.size(); i++) {
				client.sendUDP(listeECM.get(i));
			
		}
		
	}
	
}
