/*
 * Represents one player character: the constructor reads per-skin frame counts and stat overrides
 * from text files and loads paired plain and tinted animations. update() picks the walk or idle
 * pair from movement and direction, builds a requested bomb and applies timed malus effects.
 * render() draws both layers, blinks while contaminated and removes the entity once the death
 * animation ends. setX/setY either collision-check through the shared ListeObstacles and broadcast
 * an EtatBomberMan, or copy coordinates from a received state. The sauvegarde fields hold the
 * values that effects restore, and the last group of fields is bot path-finding state reached only
 * through accessors.
 */
package com.pridalin.bomberbot.entities;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.pridalin.bomberbot.Animator;
import com.pridalin.bomberbot.Constantes;
import com.pridalin.bomberbot.IANoeud;
import com.pridalin.bomberbot.ListeObstacles;
import com.pridalin.bomberbot.TextureLoader;
import com.pridalin.bomberbot.envoi.Contamination;
import com.pridalin.bomberbot.envoi.EtatBomberMan;

import java.awt.Point;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Scanner;

import sound.Sons;

public class EntityBomberMan extends Entity {
	private ListeObstacles listeObstacles;
	/**
	 * Number used as the folder name under bin/personnage/ for every animation and characteristics
	 * file.
	 */
	private final int skin;
	/**
	 * Frame counts read from the second and fourth lines of the skin's animations.txt.
	 */
	private int nbrAnimDeplacement, nbrAnimMort;
	/**
	 * Tint for the Coul layer; chosen from couleur 1 to 5 in the constructor and left null for any
	 * other value.
	 */
	private Color couleur;
	/**
	 * Holds one of the Constantes DROITE, GAUCHE, HAUT, BAS values; set by setX/setY from the sign
	 * of the move.
	 */
	private int direction;
	private boolean bot = false;
	// bomberman peut poser des bombes tant que nombreBombesActuelle < nombreBombesMaxi
	private String typeBombe = "normale";
	/**
	 * Raised by one per bombe bonus, but only while below limiteBombes.
	 */
	private int nombreBombesMaxi = 1;
	private int nombreBombesActuelle = 0;
	private int limiteBombes = 9;
	private int puissanceBombe = 2;
	/**
	 * Power to restore when a maxi/mini bomb effect ends; puissance bonuses taken during such an
	 * effect only raise this copy.
	 */
	private int sauvegardePuissanceBombe = 2;
	/**
	 * Cap checked before a puissance bonus is applied.
	 */
	private int puissanceMaxi = 9;
	/**
	 * True when the position differed from the one saved at the previous update.
	 */
	private boolean bouge = false;
	/**
	 * Passed to the animator while the death animation is drawn.
	 */
	private boolean mortTrou = false;
	// vitesse de déplacement
	private float vitesse = 2f;
	/**
	 * Base speed that effects restore; the inversion effect uses its negative.
	 */
	private float sauvegardeVitesse = 2f;
	/**
	 * Cap for both vitesse and sauvegardeVitesse when a vitesse bonus is taken.
	 */
	private float vitesseMaxi = 3f;

	/**
	 * Plain layer animations, drawn in white.
	 */
	private Animator marcheD, marcheG, marcheB, marcheH, idleD, idleH, idleB, idleG, mort;
	/**
	 * Matching layer drawn with the player colour on top of the plain one.
	 */
	private Animator marcheDCoul, marcheGCoul, marcheBCoul, marcheHCoul, idleDCoul, idleHCoul, idleBCoul, idleGCoul, mortCoul;
	/**
	 * Pair currently shown; update() and faireMourir() swap them together so the two layers stay
	 * in step.
	 */
	private Animator animation, animationCoul;


	// si peut poser une bombe, la pose ici
	private boolean veuxPoserBombe = false;
	// si a le bonus kick
	private boolean kick = false;
	// si a le bonus, passe sur une bombe
	private boolean passeBombe = false;

	// si sur une case de glace
	private boolean surGlace = false;

	private boolean surBoue = false;
	private TextureLoader textureLoader; 
	/**
	 * Name of the active malus effect, or empty when none.
	 */
	private String effetAJouer = "";
	/**
	 * Number of update calls left for the active effect; set back to 400 whenever a new effect
	 * starts.
	 */
	private int delaiEffet = 400;
	/**
	 * Ids of players this one has already passed its current effect to; cleared when a new effect
	 * begins.
	 */
	private ArrayList<Integer> listeJoueurContamine = new ArrayList<Integer>();
	/**
	 * 999 means the effect came from a bonus rather than from another player.
	 */
	private int idJoueurQuiVientDeMeContaminer = 999;
	// privates  visuels
	private float alphaVisuel = 1f;
	/**
	 * Per-frame alpha step while blinking; its sign flips at the ends of the range.
	 */
	private float fadingVisuel = 0.02f;

	/**
	 * Conveyor push for the last ajouterForce call; only one axis is non-zero.
	 */
	private float forceTapisX = 0;
	private float forceTapisY = 0;
	private float inertieY = 0, inertieX = 0;

	// booléens qui gèrent les différents effets
	private boolean jouerEffet = false;
	/**
	 * Set by setContamine; while true update() does not drive the effect countdown itself.
	 */
	private boolean origineExterieure = false;
	private boolean effetInversion = false;
	private boolean effetPoserBombes = false;
	private boolean effetMiniBombes = false;
	private boolean effetMaxiBombes = false;
	private boolean effetRalenti = false;
	private boolean effetAccelere = false;
	private boolean effetChangementPosition = false;
	
	/**
	 * Whether a teleporter currently touches this player.
	 */
	private boolean contactAvecTeleporteur = false;
	/**
	 * While true, update() does nothing and setX/setY refuse every move.
	 */
	private boolean bombermanBloque = false;
	/**
	 * Position at the last detected movement, compared in update() to decide walk versus idle.
	 */
	private float posXPrecedente;
	private float posYPrecedente;
	/**
	 * Set once by faireMourir(); from then on update() is skipped and render() plays the death
	 * animation.
	 */
	private boolean faireMourir = false;

	/**
	 * Start time and elapsed milliseconds for the poserBombes effect.
	 */
	private long startTimerBombe, timerBombe;
	/**
	 * Milliseconds between two automatic bombs under the poserBombes effect.
	 */
	private float delaiTimerBombe= 200;
	
	/**
	 * Ids of bombs requested through poserBombe, checked by aDejaPoseBombe.
	 */
	private ArrayList<Integer> listeIdBombesPosees;
	private Texture texVitesse,texBombes,texPuissance, texBounce, texLave, texNova, texNormale, texPasse, texKick;
	
	private BitmapFont font;
	private boolean afficherInfos=false;

	/**
	 * Cell coordinates of the pending bomb, stored by poserBombe and used by poseBombe.
	 */
	private int xb, yb;
	
	//intelligence artificielle
	private int directionIA = Constantes.NULL;
	private boolean cheminOk = false;
	private boolean botBloque = false;
	private HashMap<Point, IANoeud> listeOuverte =new HashMap<Point, IANoeud>();
	private HashMap<Point, IANoeud> listeFermee =new HashMap<Point, IANoeud>();
	private ArrayList<Point> chemin = new ArrayList<Point>();
	private ArrayList<Point> chemin2 = new ArrayList<Point>();
	private ArrayList<Point> listeDestinationPossible = new ArrayList<Point>();
	private int champVision = 36;  // distance de vision du bot
	private int aggressivite = 6;
	private int directionPreferee = Constantes.DROITE;
	private Point destination = new Point();
	/**
	 * Marker drawn on each path cell when debug is on; loaded directly rather than through the
	 * TextureLoader.
	 */
	private Texture sprite = new Texture("bin/cv.png");
	private int courage = 0;
	private int coutCheminEnCours =0;
	private int coutChemin =550;
	private int valeurMeilleureCase = 0;
	private int incrementBotBloque = 0;
	private int delaiPoseBombe  =0;

	/**
	 * Builds the player from its skin files, colour and start coordinates; the couleur number also
	 * becomes the player id.
	 */
	public EntityBomberMan(int skin, int couleur, 
			ListeObstacles listeObstacles, 
			TextureLoader textureLoader, int x, int y, BitmapFont font) {
		super(Constantes.ENTITY_BomberMan);
		this.listeObstacles = listeObstacles;
		this.textureLoader = textureLoader;
		this.setSolide(true);
		this.setWidth(20); this.setHeight(20);
		this.setDecalageY(0); this.setDecalageX(12);
		this.skin = skin;
		this.font = font;
		Scanner scanner = null;

		try {
			scanner = new Scanner(new File("bin/personnage/"+ skin+"/animations.txt"));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		// Lines are counted from 1, so only the second and fourth lines are parsed as integers and
		// every other line is ignored.
		int it = 0;
		while (scanner.hasNextLine()) {
			it++;
			final String lineFromFile = scanner.nextLine();
			if (it ==2) nbrAnimDeplacement = Integer.parseInt(lineFromFile);
			if (it ==4) nbrAnimMort = Integer.parseInt(lineFromFile);
		}
		scanner.close();
		try {
			scanner = new Scanner(new File("bin/personnage/"+ skin+"/caracteristiques.txt"));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		while (scanner.hasNextLine()) {
			final String lineFromFile = scanner.nextLine();
			// Longer keys are tested first because "vitesseMaxi" contains "vitesse", and likewise
			// for puissanceMaxi and bombesMaxi; the value is everything after the first '=', so
			// "vitesseMaxi=3.5" gives 3.5, while integer values must carry no surrounding spaces
			// for Integer.parseInt.
			if( lineFromFile.contains("vitesseMaxi") )   vitesseMaxi = Float.parseFloat(   lineFromFile.substring(lineFromFile.indexOf("=")+1));
			else if( lineFromFile.contains("vitesse") )   {
				vitesse = Float.parseFloat(   lineFromFile.substring(lineFromFile.indexOf("=")+1));
				sauvegardeVitesse = vitesse;
			}
			else if( lineFromFile.contains("puissanceMaxi") )   puissanceMaxi = Integer.parseInt(   lineFromFile.substring(lineFromFile.indexOf("=")+1));
			else if( lineFromFile.contains("puissance") )   puissanceBombe = Integer.parseInt(   lineFromFile.substring(lineFromFile.indexOf("=")+1));
			else if( lineFromFile.contains("bombesMaxi") )   limiteBombes = Integer.parseInt(   lineFromFile.substring(lineFromFile.indexOf("=")+1));
			else if( lineFromFile.contains("bombes") )   nombreBombesMaxi = Integer.parseInt(   lineFromFile.substring(lineFromFile.indexOf("=")+1));
			
		}
		scanner.close();

		listeIdBombesPosees = new ArrayList<Integer>();
		if (couleur==1){
			this.couleur=Constantes.COULEUR_JOUEUR_1;
		}else if (couleur==2){
			this.couleur=Constantes.COULEUR_JOUEUR_2;
		}else if (couleur==3){
			this.couleur=Constantes.COULEUR_JOUEUR_3;
		}else if (couleur==4){
			this.couleur=Constantes.COULEUR_JOUEUR_4;
		}else if (couleur==5){
			this.couleur=Constantes.COULEUR_JOUEUR_5;
		}

		// The colour index doubles as the player id used by network and contamination code.
		setIdJoueur(couleur);
		this.x = x;
		this.y = y;

		animation = new Animator(textureLoader);
		animationCoul = new Animator(textureLoader);
		// Walking uses nbrAnimDeplacement frames in one row played back and forth; idle sprites
		// are single frames.
		marcheD 	= textureLoader.getAnimation("bin/personnage/"+skin+"/marchedroite.png"	, nbrAnimDeplacement,	1	, Constantes.vitesseAnimationMarche		, Animation.PlayMode.LOOP_PINGPONG);
		marcheG 	= textureLoader.getAnimation("bin/personnage/"+skin+"/marchegauche.png"	, nbrAnimDeplacement,	1	, Constantes.vitesseAnimationMarche		, Animation.PlayMode.LOOP_PINGPONG);
		marcheB 	= textureLoader.getAnimation("bin/personnage/"+skin+"/marchebas.png"	, nbrAnimDeplacement,	1	, Constantes.vitesseAnimationMarche		, Animation.PlayMode.LOOP_PINGPONG);
		marcheH 	= textureLoader.getAnimation("bin/personnage/"+skin+"/marchehaut.png"	, nbrAnimDeplacement, 	1	, Constantes.vitesseAnimationMarche		, Animation.PlayMode.LOOP_PINGPONG);
		idleD 		= textureLoader.getAnimation("bin/personnage/"+skin+"/idledroite.png"	, 1,1		, 0.1f	, Animation.PlayMode.NORMAL);
		idleH  		= textureLoader.getAnimation("bin/personnage/"+skin+"/idlehaut.png"		, 1,1		, 0.1f	, Animation.PlayMode.NORMAL);
		idleB 		= textureLoader.getAnimation("bin/personnage/"+skin+"/idlebas.png"		, 1,1		, 0.1f	, Animation.PlayMode.NORMAL);
		idleG 		= textureLoader.getAnimation("bin/personnage/"+skin+"/idlegauche.png"	, 1,1		, 0.1f	, Animation.PlayMode.NORMAL);
		// Death animations play once so render() can detect the end with isTermine().
		mort 		= textureLoader.getAnimation("bin/personnage/"+skin+"/mort.png"			, nbrAnimMort,1	, 0.1f	, Animation.PlayMode.NORMAL);mort.razAnimator();

		marcheDCoul 	= textureLoader.getAnimation("bin/personnage/"+skin+"/marchedroiteCoul.png"	, nbrAnimDeplacement,	1	, Constantes.vitesseAnimationMarche		, Animation.PlayMode.LOOP_PINGPONG);
		marcheGCoul 	= textureLoader.getAnimation("bin/personnage/"+skin+"/marchegaucheCoul.png"	, nbrAnimDeplacement,	1	, Constantes.vitesseAnimationMarche		, Animation.PlayMode.LOOP_PINGPONG);
		marcheBCoul 	= textureLoader.getAnimation("bin/personnage/"+skin+"/marchebasCoul.png"	, nbrAnimDeplacement,	1	, Constantes.vitesseAnimationMarche		, Animation.PlayMode.LOOP_PINGPONG);
		marcheHCoul 	= textureLoader.getAnimation("bin/personnage/"+skin+"/marchehautCoul.png"	, nbrAnimDeplacement, 	1	, Constantes.vitesseAnimationMarche		, Animation.PlayMode.LOOP_PINGPONG);
		idleDCoul 		= textureLoader.getAnimation("bin/personnage/"+skin+"/idledroiteCoul.png"	, 1,1		, 0.1f	, Animation.PlayMode.NORMAL);
		idleHCoul  		= textureLoader.getAnimation("bin/personnage/"+skin+"/idlehautCoul.png"		, 1,1		, 0.1f	, Animation.PlayMode.NORMAL);
		idleBCoul 		= textureLoader.getAnimation("bin/personnage/"+skin+"/idlebasCoul.png"		, 1,1		, 0.1f	, Animation.PlayMode.NORMAL);
		idleGCoul 		= textureLoader.getAnimation("bin/personnage/"+skin+"/idlegaucheCoul.png"	, 1,1		, 0.1f	, Animation.PlayMode.NORMAL);
		mortCoul 		= textureLoader.getAnimation("bin/personnage/"+skin+"/mortCoul.png"			, nbrAnimMort,1	, 0.1f	, Animation.PlayMode.NORMAL);mortCoul.razAnimator();
		// The player starts shown facing down and idle.
		animation = idleB;
		animationCoul = idleBCoul;

		texVitesse = textureLoader.getTexture("bonus/vitessebonus.png");
		texPuissance = textureLoader.getTexture("bonus/puissancebonus.png");
		texBombes = textureLoader.getTexture("bonus/bombebonus.png");
		texBounce = textureLoader.getTexture("bonus/bouncebonus.png");
		texLave = textureLoader.getTexture("bonus/lavabonus.png");
		texNova = textureLoader.getTexture("bonus/novabonus.png");
		texNormale = textureLoader.getTexture("bonus/normale.png");
		texKick = textureLoader.getTexture("bonus/kickbonus.png");
		texPasse = textureLoader.getTexture("bonus/passebonus.png");
		// The bot destination starts on the player's own cell.
		destination.x = getCaseXIA();
		destination.y = getCaseYIA();
	}

	// gère un peu tout : affectation des visuels suivant déplacement etc etc
	@Override
	public void update() {
		// Nothing moves, animates or fires while dying or blocked.
		if(!faireMourir && !bombermanBloque){
			// Exact float comparison: any change since the last detected movement counts as
			// walking, and the saved position moves with it.
			if (getX() == posXPrecedente 
					&& getY() == posYPrecedente )				bouge = false;
			else {
				posXPrecedente = getX(); posYPrecedente = getY();
				bouge = true;
			}
			// choix de l'animation à afficher selon l'orientation
			if (bouge){
				if (getDirection()==Constantes.DROITE){
					animation = marcheD;animationCoul = marcheDCoul;
				}
				else if (getDirection()==Constantes.GAUCHE){
					animation = marcheG;animationCoul = marcheGCoul;
				}
				else if (getDirection()==Constantes.HAUT){
					animation = marcheH;animationCoul = marcheHCoul;
				}
				else if (getDirection()==Constantes.BAS){
					animation = marcheB;animationCoul = marcheBCoul;
				}
			}
			else {
				if (getDirection()==Constantes.DROITE){
					animation = idleD;animationCoul = idleDCoul;
				}
				else if (getDirection()==Constantes.GAUCHE){
					animation = idleG;animationCoul = idleGCoul;
				}
				else if (getDirection()==Constantes.HAUT){
					animation = idleH;animationCoul = idleHCoul;
				}
				else if (getDirection()==Constantes.BAS){
					animation = idleB;animationCoul = idleBCoul;
				}
			}
			// pose de bombe demandée
			if(veuxPoserBombe)poseBombe();
			
			// gestion des effets aléatoires
			if (jouerEffet && !origineExterieure) jouerEffetAleatoire(); // ne pas jouer d'effet en aléatoire quand contaminé de l'extérieur

			// jouer effet transition changement de position
			if (effetChangementPosition) {
				// Position change is a one-shot effect: it ends the contamination immediately, and
				// only the client that owns this player asks for the swap.
				effetChangementPosition = false;
				jouerEffet = false;
				effetAJouer = "";
				if (listeObstacles.getIdClient() == this.getIdJoueur()) listeObstacles.changerPosition(this);
			}
			// These run every update, so an effect keeps overwriting speed or power until
			// jouerEffetAleatoire restores the saved values.
			if (effetRalenti)  vitesse = 1.5f;
			if (effetAccelere) vitesse = 3.5f;
			if (effetMaxiBombes) puissanceBombe = 13;
			if (effetMiniBombes) puissanceBombe = 2;
			// With base speed 2 the speed becomes -2.
			if (effetInversion)  vitesse = -sauvegardeVitesse;
			if (effetPoserBombes) {
				timerBombe = System.currentTimeMillis() - startTimerBombe;
				// Only the owning client sends bombs, at most one per 200 ms; other clients see
				// them through listeObstacles.
				if ((listeObstacles.getIdClient() == getIdJoueur() && (timerBombe>=delaiTimerBombe))){ 
					startTimerBombe =  System.currentTimeMillis();
					listeObstacles.bombeAEnvoyer(this.getIdJoueur());
				}
			}
		} // fin du faire mourir
	}

	public void render(Batch batch, ShapeRenderer shape) {
		if (faireMourir) {
			// The entity is removed once the death animation finishes, yet this frame is still
			// drawn.
			if (animation.isTermine()) {
				listeObstacles.remove(this);
			}
			batch.setColor(Color.WHITE);
			animation.render(batch, getX(), getY(),Constantes.widthSprite, 72,mortTrou);
			batch.setColor(couleur);
			animationCoul.render(batch, getX(), getY(),Constantes.widthSprite, 72,mortTrou);
			batch.setColor(Color.WHITE);
		} 
		// affichage que si vivant
		else {
			// clignotement du sprite si contaminé
			if(jouerEffet){
				// Alpha moves by 0.02 per frame, turning back below 0.4 and at 1, so the sprite
				// pulses between about 0.38 and fully opaque.
				alphaVisuel += fadingVisuel;
				if (alphaVisuel < 0.4f || alphaVisuel >= 1f) fadingVisuel = - fadingVisuel;
				if (alphaVisuel <= 0f) alphaVisuel = 0f;
				if (alphaVisuel >= 1f) alphaVisuel = 1f;
				batch.setColor(1f,1f,1f,alphaVisuel);
				animation.render(batch, getX(), getY(),Constantes.widthSprite,72,false);
				batch.setColor(couleur.r,couleur.g,couleur.b, alphaVisuel);
				animationCoul.render(batch, getX(), getY(),Constantes.widthSprite,72,false);
				batch.setColor(1f,1f,1f,1f);
			} else {
				// Resetting keeps the next blink starting from opaque and keeps the info panel
				// undimmed.
				alphaVisuel = 1f;
				batch.setColor(Color.WHITE);
				animation.render(batch, getX(), getY(), Constantes.widthSprite, 72, false);
				batch.setColor(couleur);
				animationCoul.render(batch, getX(), getY(), Constantes.widthSprite, 72, false);
				batch.setColor(Color.WHITE);				
			}
		}
		if (isBot() && Constantes.DEBUG) {
			// Path points are cell coordinates, converted to pixels with the sprite width.
			for (int i = 0; i < chemin.size(); i++) {
				batch.draw(sprite, chemin.get(i).x * Constantes.widthSprite	, chemin.get(i).y * Constantes.widthSprite);
			}
		}
		if (afficherInfos) renderInfos(batch, shape);
	}

	/**
	 * The bonus is reported and removed first, then its type, stripped of the "bonus/" prefix,
	 * picks one stat change; a bombe bonus at the limit, or a puissance bonus at the cap, falls
	 * through the chain and changes nothing.
	 */
	public void ajouterBonus(EntityBonus e) {
		listeObstacles.envoiMortBonus(e);
		listeObstacles.remove(e);
		if(e.getTypeBonus().replace("bonus/","").equals("bombebonus")&&nombreBombesMaxi<limiteBombes)
			nombreBombesMaxi++;
		else if(e.getTypeBonus().replace("bonus/","").equals("kickbonus")){
			// Kick and passing over bombs exclude each other; taking one clears the other.
			kick=true;
			passeBombe=false;
		}
		else if(e.getTypeBonus().replace("bonus/","").equals("passebonus")){
			kick=false;
			passeBombe=true;
		}
		else if(e.getTypeBonus().replace("bonus/","").equals("novabonus")){
			typeBombe="nova";
		}
		else if(e.getTypeBonus().replace("bonus/","").equals("bouncebonus")){
			typeBombe="bounce";
		}
		else if(e.getTypeBonus().replace("bonus/","").equals("lavabonus")){
			typeBombe="lava";
		}
		else if(e.getTypeBonus().replace("bonus/","").equals("puissancebonus")&& puissanceBombe < puissanceMaxi){
			// During a maxi or mini bomb effect only the saved power rises, so the gain shows when
			// the effect ends.
			if (!effetMaxiBombes && !effetMiniBombes) {
				puissanceBombe ++;
				sauvegardePuissanceBombe = puissanceBombe;
			}  else sauvegardePuissanceBombe ++; 
		}
		else if(e.getTypeBonus().replace("bonus/","").equals("vitessebonus")){
			// Outside speed effects speed rises by 0.25 and is clamped, e.g. 2.9 becomes 3.0 with
			// cap 3; during one, the saved speed rises by 0.5 instead.
			if (!effetRalenti && !effetAccelere && !effetInversion ) {
				vitesse +=0.25f;
				if (vitesse >= vitesseMaxi) vitesse = vitesseMaxi;
				sauvegardeVitesse = vitesse;
			} else {
				sauvegardeVitesse +=0.5f;
				if (sauvegardeVitesse >= vitesseMaxi) sauvegardeVitesse = vitesseMaxi;
			}
		} 
		else if(e.getTypeBonus().replace("bonus/","").equals("effetaleatoire") ){
			// Starts a fresh random effect: all flags are cleared here and the one named by the
			// bonus is set on the next update.
			effetAJouer = e.getEffet();
			idJoueurQuiVientDeMeContaminer = 999;
			listeJoueurContamine.clear();
			delaiEffet = 400;
			jouerEffet=true;
			effetChangementPosition = false;
			effetInversion = false;
			effetPoserBombes = false;
			effetMiniBombes = false;
			effetMaxiBombes = false;
			effetRalenti = false;
			effetAccelere = false;
		}
	}

	/**
	 * Only records the request; the bomb itself is created in the next update(). The given type
	 * replaces typeBombe and the id is remembered for aDejaPoseBombe.
	 */
	public void poserBombe(int xBombe,int yBombe,String type,int idBombe){
		veuxPoserBombe =true;
		this.xb= xBombe;
		this.yb =yBombe;
		typeBombe = type;
		listeIdBombesPosees.add(idBombe);
	}
	/**
	 * Clears the request before building the bomb so it is created once; the EntityBombe is given
	 * listeObstacles and this player, and no reference is kept here.
	 */
	private void poseBombe(){
		veuxPoserBombe=false;
		@SuppressWarnings("unused")
		EntityBombe bombe = new EntityBombe(listeObstacles, this, textureLoader, typeBombe,this.xb,this.yb); 
	}

	/**
	 * Counts down delaiEffet and sets the flag named by effetAJouer; an unknown name sets no flag
	 * but still counts down.
	 */
	public void jouerEffetAleatoire(){
		if( delaiEffet >= 0) {
			delaiEffet --;
			if (effetAJouer.equals("inversion"))   effetInversion = true;
			else if (effetAJouer.equals("maxiBombes"))    effetMaxiBombes = true;
			else if (effetAJouer.equals("miniBombes"))    effetMiniBombes = true;
			else if (effetAJouer.equals("poserBombes"))    {
				// The timer starts only on the first activation so it isn't restarted every
				// update.
				if (!effetPoserBombes) startTimerBombe =  System.currentTimeMillis();
				effetPoserBombes = true;
			}
			else if (effetAJouer.equals("ralenti")) effetRalenti= true;
			else if (effetAJouer.equals("accelere")) effetAccelere = true;
			else if (effetAJouer.equals("changementPosition")) effetChangementPosition= true;
		} else {
			// Restores speed and power from their saved copies and clears every effect flag.
			vitesse = sauvegardeVitesse; 
			puissanceBombe = sauvegardePuissanceBombe;
			jouerEffet = false;
			effetAJouer = "";
			effetInversion = false;
			effetPoserBombes = false;
			effetMiniBombes = false;
			effetMaxiBombes = false;
			effetRalenti = false;
			effetAccelere = false;
			effetChangementPosition= false;
		}
	}

	/**
	 * Draws a fixed side panel with bomb type, speed, bomb count, power and, if owned, the passe
	 * or kick power.
	 */
	private void renderInfos(Batch batch, ShapeRenderer shape) {
		int decalY = 40;
		// The batch is ended before the ShapeRenderer begins and restarted afterwards, since
		// libGDX draws shapes and sprites in separate begin/end passes.
		batch.end();
		shape.begin(ShapeRenderer.ShapeType.Filled);
		// Frame colours are scaled by alphaVisuel so the panel dims in step with the blinking.
		shape.setColor(Color.CHARTREUSE.r * alphaVisuel, Color.CHARTREUSE.g * alphaVisuel,
				Color.CHARTREUSE.b * alphaVisuel, 1f);
		// Each box is an outer rectangle with a smaller one inset by 2 pixels, giving a border;
		// decalY shifts the whole panel down by 40.
		shape.rect(690, 435 - decalY, 90, 90);
		shape.rect(690, 238 - decalY, 90, 180);
		shape.setColor(Color.SLATE.r * alphaVisuel, Color.SLATE.g * alphaVisuel, 
				Color.SLATE.b * alphaVisuel, 1f);
		shape.rect(692, 437 - decalY, 86, 86);
		shape.rect(692, 240 - decalY, 86, 176);

		shape.end();
		batch.begin();
		font.setColor(Color.WHITE);
		font.draw(batch, "bombe", 755, 520 - decalY);
		if (typeBombe.equals("bounce")) batch.draw(texBounce, 766, 450 - decalY, 48, 48);
		else if (typeBombe.equals("lava")) batch.draw(texLave, 766, 450 - decalY, 48, 48);
		else if (typeBombe.equals("nova")) batch.draw(texNova, 766,450 - decalY,48,48);
		else batch.draw(texNormale, 766,450 - decalY,48,48);
		font.draw(batch, "bonus", 755, 410 - decalY);
		batch.draw(texVitesse,752, 350 - decalY,36,36);
		font.draw(batch, vitesse+"", 795, 375 - decalY);
		batch.draw(texBombes,752, 300 - decalY,36,36);
		font.draw(batch, nombreBombesMaxi+"", 795, 325 - decalY);
		batch.draw(texPuissance,752, 250 - decalY,36,36);
		font.draw(batch, puissanceBombe+"", 795, 275 - decalY);
		// passeBombe is tested first, but ajouterBonus never leaves both powers set.
		if (passeBombe){
			batch.end();
			shape.begin(ShapeRenderer.ShapeType.Filled);
			shape.setColor(Color.CHARTREUSE);
			shape.rect(684, 122 - decalY, 100, 100);
			shape.setColor(Color.SLATE);
			shape.rect(686, 124 - decalY, 96, 96);
			shape.end();
			batch.begin();
			font.draw(batch, "pouvoir", 747, 215 - decalY);
			batch.draw(texPasse,766, 136 - decalY, 48, 48);
		}
		else if (kick) {
			batch.end();
			shape.begin(ShapeRenderer.ShapeType.Filled);
			shape.setColor(Color.CHARTREUSE);
			shape.rect(684, 122 - decalY, 100, 100);
			shape.setColor(Color.SLATE);
			shape.rect(686, 124 - decalY, 96, 96);
			shape.end();
			batch.begin();
			font.draw(batch, "pouvoir", 747, 215 - decalY);
			batch.draw(texKick, 766, 136 - decalY, 48, 48);
		}

	}
//  méthode déplacement  paramètres la coordonnée à modifier et l'EtatBomberMan, myself doit être vrai si c'est bomberman lui même qui le demande
	@Override
	public float getX() {
		return x;
	}
	/**
	 * With myself true the move is collision-checked at the new x and the current y, applied and
	 * broadcast, returning true; a collision or a block returns false. Otherwise the x from the
	 * received state is copied without a collision check.
	 */
	public boolean setX (float x,EtatBomberMan ebm,boolean myself,boolean surTapis) {
		if (myself && !bombermanBloque) { // si entité dans client
			// contrôle et affectations si ok
			if(!listeObstacles.verifCollision(this,  x,  this.y)&&!bombermanBloque){
				// On a conveyor the facing is kept, so being pushed does not turn the sprite.
				if (!surTapis) {
					if (x>this.x) direction = Constantes.DROITE;
					else if ( x < this.x) direction = Constantes.GAUCHE;
				}
				if (!bombermanBloque) {
					this.setX(x);					
        	        ebm.x = x;
        	        ebm.y = y;
        	        // The state carries both coordinates and whether death is by falling in a
        	        // hole.
        	        ebm.trou = mortTrou;
					listeObstacles.envoiEBM(ebm);
					return true;
				}
			}
		} else {// sinon mise à jour depuis l'état reçu
			if (!bombermanBloque) {
				if (ebm.x>this.x) direction = Constantes.DROITE;
				else if ( ebm.x < this.x) direction = Constantes.GAUCHE;
				this.x = ebm.x; 
				return true;
			}
		}
		return false;
	}
	@Override
	public float getY() {
		return y;
	}
	/**
	 * Mirror of setX for the vertical axis; a larger y counts as moving up.
	 */
	public boolean setY (float y,EtatBomberMan ebm,boolean myself,boolean surTapis) {
		if (myself && !bombermanBloque) { // si entité dans client
			// contrôle et affectations si ok
			if(!listeObstacles.verifCollision(this,  this.x, y)&&!bombermanBloque){
				if (!surTapis) {
					if (y>this.y) direction = Constantes.HAUT;
					else if ( y < this.y) direction = Constantes.BAS;
				}
				this.y = y;
        	    ebm.x = x;
        	    ebm.y = y;
        	    ebm.trou= mortTrou;
					listeObstacles.envoiEBM(ebm);
					return true;
			}
		} else {// sinon mise à jour depuis l'état reçu
			if (!bombermanBloque) {
				if (ebm.y>this.y) direction = Constantes.HAUT;
				else if ( ebm.y < this.y) direction = Constantes.BAS;
				this.y = ebm.y; 
				return true;
			}
		}
		return false;

	}
	
	public float getVitesse() {
		return vitesse;
	}
	public void setVitesse(float vitesse) {
		this.vitesse = vitesse;
	}
	public int getDirection() {
		return direction;
	}
	public void setDirection(int direction) {
		this.direction = direction;
	}
	public int getNombreBombesActuelle() {
		return nombreBombesActuelle;
	}
	public void setNombreBombesActuelle(int nombreBombesActuelle) {
		this.nombreBombesActuelle = nombreBombesActuelle;
	}

	public int getPuissanceBombe() {
		return puissanceBombe;
	}
	public void setPuissanceBombe(int puissanceBombe) {
		this.puissanceBombe = puissanceBombe;
	}
	public int getSkin() {
		return skin;
	}

	public Color getCouleur() {
		return couleur;
	}
	public boolean isEffetPoserBombes() {
		return effetPoserBombes;
	}
	public void setEffetPoserBombes(boolean effetPoserBombes) {
		this.effetPoserBombes = effetPoserBombes;
	}
	public void setVeuxPoserBombe(boolean veuxPoserBombe) {
		this.veuxPoserBombe=veuxPoserBombe;
	}
	/**
	 * Runs only once: plays the death sound and switches to the death animations that render()
	 * plays until removal.
	 */
	public void faireMourir(){
		if (!faireMourir){
			Sons.getAudioManager().jouer(Constantes.SON_MORT_1);
			faireMourir = true;
			alphaVisuel = 1f;
			animation = mort;
			animationCoul = mortCoul;
		}
	}
	/**
	 * mortTrou is updated even when already dying, but the animation is not restarted.
	 */
	public void faireMourir(boolean trou){
		mortTrou = trou;
		faireMourir();
	}
	public boolean isAfficherInfos() {
		return afficherInfos;
	}
	public void setAfficherInfos(boolean afficherInfos) {
		this.afficherInfos = afficherInfos;
	}
	/**
	 * nombreBombesActuelle is kept by callers through setNombreBombesActuelle.
	 */
	public boolean peutPoserBombe() {
		if(nombreBombesActuelle<nombreBombesMaxi)
			return true;
		else return false;
	}
	public boolean peutKick(){
		return kick;
	}
	public boolean peutPasserBombe(){
		return passeBombe;
	}
	public String getTypeBombe(){
		return typeBombe;
	}
	public boolean estEnContactAvecTeleporteur(){
		return contactAvecTeleporteur;
	}
	public void setContactAvecTeleporteur(boolean b) {
		contactAvecTeleporteur=b;
	}
	/**
	 * On release the saved position is reset to the current one so update() doesn't treat the
	 * blocked period as a move.
	 */
	public void bloquerBomberMan(boolean b){
		if (!b && bombermanBloque) {
			bouge = false;
			posXPrecedente = getX(); posYPrecedente = getY(); x = getX() ; y = getY();
		}
		bombermanBloque = b;
	}
	public boolean estBloque(){
		return bombermanBloque;
	}
	public boolean aDejaPoseBombe(int idBombe){
		if (listeIdBombesPosees.contains(idBombe)) return true;
		return false;
	}
	/**
	 * Axis-aligned box overlap using each entity's offsets; strict comparisons mean touching edges
	 * don't count. With x 0, decalX 12 and width 20 this box spans 12 to 32.
	 */
	public boolean estEnContactAvec(Entity etr){
		if (x + getWidth() + getDecalageX()> etr.getX()+ etr.getDecalageX() &&
				x                   + getDecalageX()	< etr.getX()+ etr.getWidth()+ etr.getDecalageX() && 
				y + getDecalageY()+ getHeight() > etr.getY()+ etr.getDecalageY() &&
				y                   + getDecalageY()	< etr.getY()+ etr.getHeight()+ etr.getDecalageY()) {
			return true;
		}
		return false;
	}

	/**
	 * Sets a push of v along one direction and moves by it through setX/setY with surTapis true,
	 * so collisions are checked, the state is broadcast and the facing stays; with v zero the
	 * forces are only reset.
	 */
	public void ajouterForce (float v, int d) {
		forceTapisX = 0;forceTapisY = 0;
		if (d == Constantes.HAUT) forceTapisY = v;
		else if (d == Constantes.BAS) forceTapisY = - v;
		else if (d == Constantes.GAUCHE) forceTapisX = - v;
		else if (d == Constantes.DROITE) forceTapisX = v;
		if ( v != 0) {
			EtatBomberMan ebm = new EtatBomberMan();
			ebm.id = listeObstacles.getIdClient();
			setX(x+forceTapisX, ebm,true,true); setY(y+forceTapisY,ebm,true,true);
		}
	}
	public float getForceTapisX() {
		return forceTapisX;
	}
	public float getForceTapisY() {
		return forceTapisY;
	}
	public boolean isSurGlace() {
		return surGlace;
	}
	public void setSurGlace(boolean b) {
		this.surGlace = b;
	}
	public void setSurBoue(boolean boue) {
		this.surBoue = boue;
	}
	public boolean isSurBoue() {
		return surBoue;
	}
	public boolean isContamine(){
		return jouerEffet;
	}
	/**
	 * Marks the effect as driven from outside, so update() won't count it down.
	 */
	public void setContamine(boolean b) {
		this.jouerEffet = b;
		this.origineExterieure = true;
	}
	public int idJoueurQuiVientDeMeContaminer(){
		return idJoueurQuiVientDeMeContaminer;
	}
	public String getEffet() {
		return effetAJouer;
	}
	/**
	 * A message carrying the effect already active is ignored, so repeated contaminations don't
	 * restart the 400-update countdown.
	 */
	public void setContamination(Contamination cont) {
		if (!effetAJouer.equals(cont.effet)) {
			listeJoueurContamine.clear();
			Sons.getAudioManager().jouer(Constantes.SON_MALUS);
			idJoueurQuiVientDeMeContaminer = cont.idJoueurOrigine;
			effetAJouer = cont.effet;
			delaiEffet = 400;
			jouerEffet=true;
			effetChangementPosition = false;
			effetInversion = false;
			effetPoserBombes = false;
			effetMiniBombes = false;
			effetMaxiBombes = false;
			effetRalenti = false;
			effetAccelere = false;
		}
	}
	/**
	 * get(i) is unboxed for the comparison with id, so values are compared, not references.
	 */
	public boolean idJoueurQueJaiDejaContamine(int id){
		for (int i = 0; i<listeJoueurContamine.size();i++) {
			if (listeJoueurContamine.get(i) == id) return true;
		}
		return false;
	}
	public void ajouterJoueurContamine(EntityBomberMan ebm2) {
		// No duplicate check; idJoueurQueJaiDejaContamine is the guard.
		listeJoueurContamine.add(ebm2.getIdJoueur());
	}
	
	public boolean isBot() {
		return bot ;
	}
	public void setBot(boolean bot) {
		this.bot = bot;
	}
	public int getDirectionIA() {
		return directionIA;
	}
	public void setDirectionIA(int directionIA) {
		this.directionIA = directionIA;
	}
	public boolean isCheminOk() {
		return cheminOk;
	}
	public void setCheminOk(boolean cheminOk) {
		this.cheminOk = cheminOk;
	}
	public HashMap<Point, IANoeud> getListeOuverte() {
		return listeOuverte;
	}
	public void setListeOuverte(HashMap<Point, IANoeud> listeOuverte) {
		this.listeOuverte = listeOuverte;
	}
	public HashMap<Point, IANoeud> getListeFermee() {
		return listeFermee;
	}
	public void setListeFermee(HashMap<Point, IANoeud> listeFermee) {
		this.listeFermee = listeFermee;
	}
	/**
	 * A new map is created rather than cleared, so a map handed out earlier by getListeFermee is
	 * left unchanged.
	 */
	public void nouvelleListeFermee (){
		listeFermee = new HashMap<Point, IANoeud>();
	}
	public void nouvelleListeOuverte (){
		listeOuverte = new HashMap<Point, IANoeud>();
	}
	public ArrayList<Point> getChemin() {
		return chemin;
	}
	/**
	 * When a path exists its last point is kept and appended after the new one, e.g. [A,B,C] with
	 * [D,E] gives [D,E,C]; when empty, the given list itself is stored and later changes to it
	 * show here.
	 */
	public void setChemin(ArrayList<Point> chem) {
		if(chemin.size()>0){
			Point p = chemin.get(chemin.size()-1);
			chemin.clear();
			for(int i=0;i<chem.size();i++)
				chemin.add(chem.get(i));
			chemin.add(p);
		}
		else 
			chemin=chem;
	}
	public int getChampVision() {
		return champVision;
	}
	public void setChampVision(int champVision) {
		this.champVision = champVision;
	}
	public Point getDestination() {
		return destination;
	}
	public void setDestination(Point p) {
		destination=p;
	}
	public ArrayList<Point> getListeDestinationPossible() {
		return listeDestinationPossible;
	}
	public void setListeDestinationPossible(ArrayList<Point> listeDestinationPossible) {
		this.listeDestinationPossible = listeDestinationPossible;
	}
	public ArrayList<Point> getChemin2() {
		return chemin2;
	}
	public void setChemin2(ArrayList<Point> chemin2) {
		this.chemin2 = chemin2;
	}
	public int getCourage(){
		return courage;
	}
	public void setCourage(int c){
		courage = c;
	}
	public boolean isVivant(){
		return !faireMourir;
	}
	public int getCoutCheminEnCours() {
		return coutCheminEnCours;
	}
	public void setCoutCheminEnCours(int coutCheminEnCours) {
		this.coutCheminEnCours = coutCheminEnCours;
	}
	public int getCoutChemin() {
		return coutChemin;
	}
	public void setCoutChemin(int coutChemin) {
		this.coutChemin = coutChemin;
	}
	/**
	 * Clears in place, so lists obtained earlier see the change.
	 */
	public void razListePossible() {
		this.listeDestinationPossible.clear();		
	}
	public int getValeurMeilleureCase() {
		return valeurMeilleureCase;
	}
	public void setValeurMeilleureCase(int valeurMeilleureCase) {
		this.valeurMeilleureCase = valeurMeilleureCase;
	}
	public void setBotBloque(boolean b) {
		this.botBloque = b;
	}
	public boolean isBotBloque(){
		return botBloque;
	}
	public void incrementerBotBloque() {
		this.incrementBotBloque++;
	}
	public int getIncrementBotBloque(){
		return this.incrementBotBloque;
	}
	public void setIncrementBotBloque(int i) {
		this.incrementBotBloque=i;
	}
	public int getAggressivite() {
		return this.aggressivite;
	}
	public void setAggressivite(int a) {
		// Only an upper bound of 8 is enforced.
		if (a > 8) a = 8;
		this.aggressivite = a;
	}
	public int getDirectionPreferee() {
		return directionPreferee;
	}
	public void setDirectionPreferee(int directionPreferee) {
		this.directionPreferee = directionPreferee;
	}
	public float getInertieY() {
		return inertieY;
	}
	public void setInertieY (float in){
		this.inertieY = in;
	}
	public float getInertieX() {
		return inertieX;
	}
	public void setInertieX(float inertieX) {
		this.inertieX = inertieX;
	}
	/**
	 * True once the accumulated delay reaches 10.
	 */
	public boolean delaiPoseBombeEcoule(){
		if (delaiPoseBombe >= 10)
			return true;
		else return false;
	}
	/**
	 * Zero resets; any other value is added, so ten calls with 1 after a reset make
	 * delaiPoseBombeEcoule true.
	 */
	public void setDelaiPoseBombe(int i) {
		if (i == 0)
			this.delaiPoseBombe = 0;
		else this.delaiPoseBombe += i;
	}



}
