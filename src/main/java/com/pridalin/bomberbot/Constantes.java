package com.pridalin.bomberbot;

import com.badlogic.gdx.graphics.Color;

/**
 * All fields are static. The non-final ones act as settings shared by the whole program. Adresse
 * overwrites ipServeur, portTCP and portUDP before opening a KryonetScreen, so they hold the last
 * address chosen, and portTCP equals portUDP after that.
 */
public class Constantes {
	// ****** PAR DEFAUT ****** //
	
	/**Port TCP par défaut. */
	public static int portTCP = 25565;
	/**Port UDP par défaut. */
	public static int portUDP = 25565;
	/** Ip de la LAN (default), mis à jour dans les paramètres. */
	public static String ipServeur = "192.168.1.29";
	/** Ip de la WAN(default), mis à jour dans les paramètres. */
	public static String ipServeurDistant = "";
	
	/**Vitesse de l'animation de marche du joueur */
	public static final float vitesseAnimationMarche = 0.1f;
	/**Vitesse de l'animation de mort des briques. */
	public static final float vitesseAnimationMortBrique = 0.1f;
	/** Vitesse de l'animation de mort des bonus. */
	public static final float vitesseAnimationMortBonus = 0.1f;
	/** Vitesse d'animation des bombes... */
	public static final float vitesseAnimationBombe = 0.6f;
	/** Vitesse d'animation des mouvements des explosions !*/
	public static final float vitesseAnimationExplosion = 0.15f;
	
	// ***** PROPORTIONS DES BONUS ***** //
	
	/** Taux d'apparition des bonus proposant d'ajouter une bombe. */
	public static int proportionBonusBombe = 1;
	
	/** Taux d'apparition des bonus donnant l'aspect lance de bombe bounce. */
	public static int proportionBonusBounce = 1;
	
	/** Taux d'apparition du bonus donnant des effets aléatoires. */
	public static int proportionEffetAleatoire = 1;
	
	/** Taux d'apparition des bonus donnant l'aspect kick. */
	public static int proportionBonusKick = 1;
	
	/** Taux d'apparition des bonus donnant l'aspect lance de bombe lave. */
	public static int proportionBonusLava = 1;
	
	/** Taux d'apparition des bonus donnant l'aspect lance de bombe nova. */
	public static int proportionBonusNova = 1;
	
	/** Taux d'apparition des bonus donnant l'aspect passe-bombe. */
	public static int proportionBonusPasseBombe = 1;
	
	/** Taux d'apparition des bonus donnant le pouvoir d'augmenter la puissance d'une bombe. */
	public static int proportionBonusPuissance = 1;
	
	/** Taux d'apparition des bonus donnant le pouvoir d'accélérer. */
	public static int proportionBonusVitesse = 1;
	
	/**
	 * Unlike the animation speeds above, these two are mutable. The bonus share starts at 0 and
	 * the brick fill at 0.8.
	 */
	public static float pourcentageBonus = 0f;
	public static float pourcentageRemplissageBrique = 0.8f;
	

	/** Nom de l'explosion. */
	public static final String EXPLOSION = "explosion";
	
	/**
	 * These are the names of the explosion pieces: one centre, then a body and a tip for each of
	 * the four directions, plus a lava variant below.
	 */
	public static final String EXPLOSION_CENTRE = "centre";
	
	/** Explications raccourci --> corps (milieu) de l'explosion droite */
	public static final String EXPLOSION_CORPS_DROITE = "corpsdroite";
	
	/** Explications raccourci --> corps (milieu) de l'explosion gauche */
	public static final String EXPLOSION_CORPS_GAUCHE = "corpsgauche";
	
	/** Explications raccourci --> corps (milieu) de l'explosion haut */
	public static final String EXPLOSION_CORPS_HAUT = "corpshaut";
	
	/** Explications raccourci --> corps (milieu) de l'explosion bas */
	public static final String EXPLOSION_CORPS_BAS = "corpsbas";
	
	/** Explications raccourci --> bout (extrémités) de l'explosion droite */
	public static final String EXPLOSION_BOUT_DROITE = "boutdroite";
	
	/** Explications raccourci --> bout (extrémité) de l'explosion gauche */
	public static final String EXPLOSION_BOUT_GAUCHE = "boutgauche";
	
	/** Explications raccourci --> bout (extrémité) de l'explosion haut */
	public static final String EXPLOSION_BOUT_HAUT = "bouthaut";
	
	/** Explications raccourci --> bout (extrémité) de l'explosion bas */
	public static final String EXPLOSION_BOUT_BAS = "boutbas";
	
	public static final String EXPLOSION_LAVE = "lave";

	/** On enregistre le String effetRalenti pour invoquer l'effet de ralentissement. */
	public static final String effetRalenti = "ralenti";
	
	/**
	 * These are further effect names, in the same form as effetRalenti. Each value is distinct
	 * from the others.
	 */
	public static final String effetInversion = "inversion";
	
	public static final String effetPoserBombes = "poserBombes";
	
	public static final String effetMiniBombes = "miniBombes";
	
	public static final String effetMaxiBombes = "maxiBombes";
	
	public static final String effetAccelere = "accelere";
	
	public static final String effetChangementPosition = "changementPosition";
	
	/** On enregistre le String bonusBombe pour invoquer le bonus bombe. */
	public static final String bonusBombe = "bombebonus";
	
	/**
	 * On enregistre le String bonusAleatoire pour invoquer l'apparition
	 * d'un bonus à effet aléatoire.
	 */
	public static final String bonusAleatoire = "effetaleatoire";
	
	/**
	 * On enregistre le String bonusPuissance pour invoquer l'apparition
	 * d'un bonus augmentant la puissance des bombes.
	 */
	public static final String bonusPuissance = "puissancebonus";
	
	/**
	 * On enregistre le String bonusVitesse pour invoquer l'apparition
	 * d'un bonus augmentant la vitesse du bomberman !..
	 */
	public static final String bonusVitesse = "vitessebonus";
	
	/**
	 * On enregistre le String bonusKick pour invoquer l'apparition
	 * d'un bonus activant le pouvoir kick du bomberman !..
	 */
	public static final String bonusKick = "kickbonus";
	
	/**
	 * On enregistre le String bonusPasseBombe pour invoquer l'apparition
	 * d'un bonus activant le pouvoir passer sur les bombes du bomberman !..
	 */
	public static final String bonusPasseBombe = "passebonus";
	
	/**
	 * On enregistre le String bonusBombeNova pour invoquer l'apparition
	 * d'un bonus activant le pouvoir de lancer une bombeNova !..
	 */
	public static final String bonusBombeNova = "novabonus";
	
	/**
	 * On enregistre le String bonusBombeLava pour invoquer l'apparition
	 * d'un bonus activant le pouvoir de lancer une bombeLava !..
	 */
	public static final String bonusBombeLava = "lavabonus";
	
	/**
	 * On enregistre le String bonusBombeBounce pour invoquer l'apparition
	 * d'un bonus activant le pouvoir de lancer une bombeBounce !..
	 */
	public static final String bonusBombeBounce = "bouncebonus";
	
	/** Définition de la bombe normale. */
	public static final String bombeNormale = "normale";
	
	/** Définition de la bombe nova. */
	public static final String bombeNova = "nova";
	
	/** Définition de la bombe lava. */
	public static final String bombeLava = "lava";
	
	/** Définition de la bombe bounce. */
	public static final String bombeBounce = "bounce";
	
	/**
	 * This is an int marker for no value. 9999 lies well outside the grid indices, which run 0 to
	 * 14 across and 0 to 10 down.
	 */
	public static final int NULL = 9999;
	
	/**Sert à comparer une position par rapport au joueur local */
	public static final int GAUCHE = 1;

	/**Sert à comparer une position par rapport au joueur local */
	public static final int HAUT = 2;
	
	/**Sert à comparer une position par rapport au joueur local */
	public static final int BAS = 3;

	/**Sert à comparer une position par rapport au joueur local */
	public static final int DROITE = 4;
	
	/**Largeur de la map en cases. */
	public static final int TAILLE_MAP_X = 15;
	
	/**Hauteur de la map en cases. */
	public static final int TAILLE_MAP_Y = 11;
	
	/**Taille par défaut de mes objets dans la MAP. */
	public static final int widthSprite = 48;
	
	// LISTE ENTITES
	public static final int ENTITY_Null = 0;
	/**
	 * Entity codes run from 0 to 16 with no gaps and no repeats.
	 */
	public static final int ENTITY_BomberMan = 1;
	public static final int ENTITY_Mur = 2;
	public static final int ENTITY_Bombe = 3;
	public static final int ENTITY_Bonus = 4;
	public static final int ENTITY_Explosion = 5;
	public static final int ENTITY_Brique = 6;
	public static final int ENTITY_Case = 7;
	public static final int ENTITY_Mur_Traversable = 8;
	public static final int ENTITY_Slide = 9;
	public static final int ENTITY_Decors = 10;
	public static final int ENTITY_Teleporteur = 11;
	public static final int ENTITY_TapisRoulant = 12;
	public static final int ENTITY_Glace = 13;
	public static final int ENTITY_Boue = 14;
	public static final int ENTITY_Lave = 15;
	public static final int ENTITY_MurMortSubite = 16;
	
	// LISTE TYPECASES
	public static final int TypeCaseMur = 3;
	/**
	 * These are declared out of order, but the values cover 0 to 8. Start cells follow player
	 * numbers: player n starts on TypeCaseDepartJ1 + n − 1, so player 3 gets 4 + 2 = 6. The five
	 * start cells match the five player colours below.
	 */
	public static final int TypeCaseMurTraversable = 1;
	public static final int TypeCaseBrique = 2; // Brique destructible
	public static final int TypeCaseVide = 0;
	public static final int TypeCaseDepartJ1 = 4;
	public static final int TypeCaseDepartJ2 = 5;
	public static final int TypeCaseDepartJ3 = 6;
	public static final int TypeCaseDepartJ4 = 7;
	public static final int TypeCaseDepartJ5 = 8;
	
	// LISTE DES COULEURS ASSOCIÉES AUX PERSONNAGES
	public static final Color COULEUR_JOUEUR_1 = Color.valueOf("40d040");
	/**
	 * These are six-digit hex RRGGBB values. Color.valueOf gives them full opacity since no alpha
	 * digits are given.
	 */
	public static final Color COULEUR_JOUEUR_2 = Color.valueOf("c74965");
	public static final Color COULEUR_JOUEUR_3 = Color.valueOf("31cbdf");
	public static final Color COULEUR_JOUEUR_4 = Color.valueOf("f6d41a");
	public static final Color COULEUR_JOUEUR_5 = Color.valueOf("4a50c6");
	
	/** Couleur PRINCIPALE */
	public static final Color COULEUR_PRINCIPALE = Color.valueOf("fc00f3");
	
	/** Couleur OMBRE_PRINCIPALE */
	public static final Color COULEUR_OMBRE_PRINCIPALE = Color.valueOf("c602bf");
	
	// EFFETS DE MENU
	/** Effet de menu apparition progressive. */
	public static final int EFFET_APPARITION_FONDUE = 0;
	/** Effet de menu disparition progressive. */
	public static final int EFFET_DISPARITION_FONDUE = 1;
	/** Effet de menu apparition de haut vers le bas. */
	public static final int EFFET_APPARITION_DU_HAUT = 2;
	/** Effet de menu apparition du bas vers le haut. */
	public static final int EFFET_APPARITION_DU_BAS = 3;
	/** Effet de menu apparition de gauche à droite. */
	public static final int EFFET_APPARITION_DE_GAUCHE = 4;
	/** Effet de menu apparition de droite à gauche. */
	public static final int EFFET_APPARITION_DE_DROITE = 5;
	/** Effet de menu grossissement. */
	public static final int EFFET_GROSSISSEMENT = 6;
	/** Effet de menu rétrécissement. */
	public static final int EFFET_RETRECISSEMENT = 7;

	
	// LISTE DES SONS
	public static final int SON_EXPLOSION_NORMALE = 0;
	/**
	 * Sound ids run from 0 to 16 with no gaps.
	 */
	public static final int SON_EXPLOSION_NOVA = 1;
	public static final int SON_EXPLOSION_LAVA = 2;
	public static final int SON_EXPLOSION_BOUNCE = 3;
	public static final int SON_POSE_BOMBE = 4;
	public static final int SON_CLIC = 5;
	public static final int SON_ITEM_1 = 6;
	public static final int SON_ITEM_2 = 7;
	public static final int SON_AMBIANCE_1 = 8;
	public static final int SON_MORT_1 = 9;
	public static final int SON_MALUS = 10;
	public static final int SON_COUNTDOWN = 11;
	public static final int SON_COUNTDOWN_0 = 12;
	public static final int SON_AMBIANCE_MENU = 13;
	public static final int SON_AMBIANCE_RESULTAT = 14;
	public static final int SON_BOMBE_TROU = 15;
	public static final int SON_CHUTE_MUR = 16;
	
	// ÉTAT INTELLIGENCE ARTIFICIELLE
	public static final int ETAT_IA_IDLE = 0;
	public static final int ETAT_IA_AGGRESSIF = 1;
	public static final int ETAT_IA_MORT = 2;
	public static final int ETAT_IA_ALERTE = 3;
	
	// LISTE DES DANGERS D'UNE CASE POUR UNE IA
	/** Danger associé à une explosion sur la case. */
	public static final int DANGER_EXPLOSION = 0;
	/** Danger associé à une explosion imminente sur la case. */
	public static final int DANGER_EXPLOSION_IMMINENTE = 2;
	/** Aucun danger sur la case. */
	public static final int DANGER_INEXISTANT = 1;
	/** Danger associé à la chute d'un mur de mort subite. */
	public static final int DANGER_MUR_MORT_SUBITE = 3;
	
	
	// GESTION DEL'APPLICATION
	public static boolean PARTIE_EN_COURS = false;
	/**
	 * Unlike the constants above, these flags are mutable, and any class can change them.
	 */
	public static boolean SON_AUTORISE = true;
	public static boolean VOIR_OPTIONS = false;
	public static boolean DEBUG = false;
	
	public static boolean QUITTER_PARTIE = false;
	public static boolean CONNECTION_REFUSEE = false;

}
