/*
 * Keeps the client-side map state of a networked bomberman round and runs its per-frame rules.
 * Solid entities live in one main list, while each terrain kind (slides, conveyor belts,
 * teleporters, ice, mud, lava, holes, decors) has a list of its own. Three grids indexed by cell
 * carry the static content, the danger level and one explosion cell each. add() and remove() route
 * entities and keep the content grid in step. update() rebuilds the per-frame grid data, applies
 * terrain and explosions, and sends queued messages; render() draws by layer. Network events are
 * sent through a Kryonet client only for the local player, or for bots when this client is admin.
 */
package com.pridalin.bomberbot;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.esotericsoftware.kryonet.Client;
import com.pridalin.bomberbot.entities.Entity;
import com.pridalin.bomberbot.entities.EntityBombe;
import com.pridalin.bomberbot.entities.EntityBomberMan;
import com.pridalin.bomberbot.entities.EntityBonus;
import com.pridalin.bomberbot.entities.EntityBrique;
import com.pridalin.bomberbot.entities.EntityCase;
import com.pridalin.bomberbot.entities.EntityMur;
import com.pridalin.bomberbot.entities.EntityMurMortSubite;
import com.pridalin.bomberbot.entities.EntitySlide;
import com.pridalin.bomberbot.entities.EntityTapisRoulant;
import com.pridalin.bomberbot.entities.EntityTeleporteur;
import com.pridalin.bomberbot.envoi.Bonus;
import com.pridalin.bomberbot.envoi.Contamination;
import com.pridalin.bomberbot.envoi.ElementCreationMap;
import com.pridalin.bomberbot.envoi.EnvoiExplosion;
import com.pridalin.bomberbot.envoi.EtatBomberMan;
import com.pridalin.bomberbot.envoi.MiseAJourPosition;
import com.pridalin.bomberbot.envoi.MiseAJourPositionBombe;
import com.pridalin.bomberbot.envoi.MurMortSubite;
import com.pridalin.bomberbot.envoi.PoseBombe;
import com.pridalin.bomberbot.envoi.Victoire;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Random;

import sound.Sons;

/**
 * Several public methods read client or score without a null check, so setClient and setScore must
 * be called before the first update, collision or bomberman removal.
 */
public class ListeObstacles {

	/**
	 * Main list scanned by verifCollision and update(): walls, bricks, bombs, bonuses, bombermen,
	 * sudden-death walls and any other solid type that add() does not send to a terrain list.
	 */
	private ArrayList<Entity> liste;

	/**
	 * Bombermen are held here and in liste at once. remove() drops them from this list, and its
	 * size drives the victory countdown.
	 */
	private ArrayList<EntityBomberMan> listeBomberMan;
	private ArrayList<EntitySlide> listeSlide;
	private ArrayList<EntityTapisRoulant> listeTapisRoulant;
	/**
	 * Scratch flag that update() recomputes for each owned bomberman in turn, so it only describes
	 * the one last checked.
	 */
	private boolean surTapis = false;
	private boolean surGlace = false;
	
	private ArrayList<EntityTeleporteur> listeTeleporteur;
	
	
	private ArrayList<Entity> listeGlace;
	private ArrayList<Entity> listeBoue;
	private ArrayList<Entity> listeLave;
	private ArrayList<Entity> listeTrous;
	
	/**
	 * Last movement state that update() replays through setEtatBomberMan at the end of a frame
	 * when the inertia condition there holds.
	 */
	private EtatBomberMan dernierEbm = new EtatBomberMan();
	
	private float inertieX = 0, inertieY = 0;
	
	/**
	 * Speed lost on mud, recomputed on every setEtatBomberMan call for an owned bomberman: vitesse
	 * / 1.8 on mud, otherwise 0. With vitesse 3 it is about 1.67, so one step covers about 1.33
	 * pixels.
	 */
	private float frottementBoue = 0;
	
	private ArrayList<Entity> listeDecors;
	/**
	 * Type code per cell, indexed [column][row] by centre pixel divided by widthSprite, with
	 * ENTITY_Null for an empty cell. Bomb marks are wiped at the start of each update() and
	 * written again from every bomb still in liste.
	 */
	private int[][] tableauMurs;
	
	/**
	 * DANGER_* code per cell. update() resets every cell except sudden-death walls,
	 * majCasesDangereuses marks the reach of each bomb, and render() marks cells whose explosion
	 * is still running.
	 */
	private int[][] tableauDanger;
	
	/**
	 * One EntityCase per cell, created in the constructor and never replaced. It holds the cell's
	 * explosion state and its adjacent-brick count.
	 */
	private EntityCase[][] tableauCases;

	private boolean voirCollisions = false;
	private boolean bonusAutorise = true;
	private Texture sol;
	private String nomSol = "";
	/**
	 * Source of the random bonus entities handed out by placerBonus.
	 */
	private ListeBonus listeBonus;
	/**
	 * Bonuses received from the network and waiting for update() to place them.
	 */
	private ArrayList<Bonus> listeBonusAAjouter;
	/**
	 * Ids of bonuses already placed, so a repeated Bonus message with the same id is dropped.
	 * clear() empties it.
	 */
	private ArrayList<Integer> listeBonusDejaPose;
	/**
	 * Bonus id counter, incremented before use, so the first bonus sent has id 1.
	 */
	private int idBonus = 0;
	boolean debug = false;
	private boolean multi = false;
	private boolean admin = false;
	private boolean updateEnCours = false;

	private Client client;
	private TextureLoader loader;

	/**
	 * Message objects here are reused: each send first overwrites the fields of the same instance.
	 */
	private MiseAJourPosition majp = new MiseAJourPosition();
	private MiseAJourPosition majpt = new MiseAJourPosition();
	/**
	 * Set by verifCollision when a teleport target is found. The message itself goes out at the
	 * start of the next update().
	 */
	private boolean envoyerMiseAJourPositionTeleporteur = false;
	/**
	 * Recomputed on each render() from the inner cells, and read by explosionEnCours().
	 */
	private boolean explosionEnCours = false;
	private MiseAJourPositionBombe majpb = new MiseAJourPositionBombe();
	private Texture texDebug = new Texture(Gdx.files.internal("bin/debug.png"));
	/**
	 * Reused result of getListePointOuFaireExplosion. The caller gets this same list back, so the
	 * next call clears what an earlier caller still holds.
	 */
	private ArrayList<Point> li = new ArrayList<Point>();
	private com.pridalin.bomberbot.Score score;
	
	/**
	 * Seconds left in the countdown before the winner is announced. It is decremented at most once
	 * per update() after one second has passed, then reset to 1.
	 */
	private long delaiDraw = 1; // secondes
	private long startTempoDraw = 0;
	private boolean decompteDraw = false;
	
	/**
	 * Reused bomb-placement message. Its id, position and type are rewritten by envoiBombe before
	 * each send.
	 */
	private PoseBombe pb = new PoseBombe();
	private EnvoiExplosion envoiExplosion = new EnvoiExplosion();
	/**
	 * Highest explosion id already played. jouerExplosion ignores any message whose id is not
	 * greater.
	 */
	private int derniereExplosion = 0;
	private int idBombe = 0;
	
	/**
	 * Player id whose bomb request waits for the next update(). 0 means none, so a request for
	 * player id 0 cannot be queued.
	 */
	private int bombeAEnvoyer = 0; // 0 si pas de bombe à envoyer
	
	/**
	 * Scratch list that changerPosition fills with the candidate partners for a swap.
	 */
	private ArrayList<EntityBomberMan> listePossible = new ArrayList<EntityBomberMan>();
	
	/**
	 * Weighted count of cells exploding during the last update(): 1 per cell, 0.5 for a lava
	 * explosion.
	 */
	private float nombreCasesExplosion = 0;
	
	/**
	 * Render buckets indexed by an entity's getZ(). render() refills them each frame and clears
	 * them after drawing.
	 */
	private ArrayList<Entity> l1, l2, l3, l4, l5, l6, l7, l8, l9, l10, l11;
	/**
	 * Holds the eleven buckets in index order, so a Z value from 0 to 10 picks its bucket
	 * directly.
	 */
	private ArrayList<ArrayList<Entity>> listeRender;
	
	private EntityBomberMan ebmRender;

	/**
	 * Builds every list and the three grids up front, so no grid cell is ever null. The loader is
	 * shared with the bonus source and with each cell.
	 */
	public ListeObstacles(TextureLoader loader) {
		liste = new ArrayList<Entity>();
		listeBonus = new ListeBonus(this, loader);
		this.loader = loader;
		listeBomberMan = new ArrayList<EntityBomberMan>();
		listeSlide = new ArrayList<EntitySlide>();
		listeTapisRoulant = new ArrayList<EntityTapisRoulant>();
		listeTeleporteur = new ArrayList<EntityTeleporteur>();
		listeDecors = new ArrayList<Entity>();
		listeGlace = new ArrayList<Entity>();
		listeBoue = new ArrayList<Entity>();
		listeLave = new ArrayList<Entity>();
		listeTrous = new ArrayList<Entity>();
		// Every cell starts empty and safe. Each EntityCase is placed at the cell's pixel corner,
		// e.g. cell (2,3) at (2*widthSprite, 3*widthSprite).
		tableauMurs = new int[Constantes.TAILLE_MAP_X][Constantes.TAILLE_MAP_Y];
		tableauDanger = new int[Constantes.TAILLE_MAP_X][Constantes.TAILLE_MAP_Y];
		tableauCases = new EntityCase[Constantes.TAILLE_MAP_X][Constantes.TAILLE_MAP_Y];
		for (int i = 0; i < Constantes.TAILLE_MAP_X; i++) {
			for (int j = 0; j < Constantes.TAILLE_MAP_Y; j++) {
				tableauMurs[i][j] = Constantes.ENTITY_Null;
				tableauDanger[i][j] = Constantes.DANGER_INEXISTANT;
				tableauCases[i][j] = new EntityCase(this, loader);
				tableauCases[i][j].setX(i * Constantes.widthSprite);
				tableauCases[i][j].setY(j * Constantes.widthSprite);
			}
		}
		listeBonusAAjouter = new ArrayList<Bonus>();
		listeBonusDejaPose = new ArrayList<Integer>();
		l1 = new ArrayList<Entity>();
		l2 = new ArrayList<Entity>();
		l3 = new ArrayList<Entity>();
		l4 = new ArrayList<Entity>();
		l5 = new ArrayList<Entity>();
		l6 = new ArrayList<Entity>();
		l7 = new ArrayList<Entity>();
		l8 = new ArrayList<Entity>();
		l9 = new ArrayList<Entity>();
		l10 = new ArrayList<Entity>();
		l11 = new ArrayList<Entity>();
		listeRender = new ArrayList<ArrayList<Entity>>();
		listeRender.add(l1);
		listeRender.add(l2);
		listeRender.add(l3);
		listeRender.add(l4);
		listeRender.add(l5);
		listeRender.add(l6);
		listeRender.add(l7);
		listeRender.add(l8);
		listeRender.add(l9);
		listeRender.add(l10);
		listeRender.add(l11);
		// Placeholder id that stays until setEtatBomberMan writes the client id into dernierEbm.
		dernierEbm.id = 99;
	}

	/**
	 * Verifie la position de l'entité par rapport à la position des autres
	 * entités afin de gerer les collisions
	 * 
	 * @param e
	 *            l'entité à tester
	 * @param x
	 *            la position x à tester
	 * @param y
	 *            la position y à tester
	 * 
	 * @return un booleen indiquant si un mouvement est possible
	 */
	public boolean verifCollision(Entity e, float x, float y) {
		// Scans liste in order and stops at the first pair that decides. false means the move may
		// go ahead, sometimes after a side effect such as a pickup, a death message or a destroyed
		// bomb. true means blocked, and only the generic overlap branch below returns true.
		for (int i = 0; i < liste.size(); i++) {
			Entity f = liste.get(i);
			if (e != null && f != null) {
				// This test uses a single point just past e's centre (x + width/2 + 2), not e's
				// whole box. A bomberman whose point already lies on a bomb, as on its own freshly
				// placed bomb, passes freely. If the point is outside, the chain falls through to
				// the generic branch, where kick and pass rules apply.
				if ((e.getType() == Constantes.ENTITY_BomberMan) && f.getType() == Constantes.ENTITY_Bombe && (x + e.getWidth() / 2 + 2 + e.getDecalageX() > f.getX()
						+ f.getDecalageX())
						&& (x + e.getDecalageX() + e.getWidth() / 2 + 2 < f.getX() + f.getWidth() + f.getDecalageX())
						&& (y + e.getDecalageY() + e.getHeight() / 2 + 2 > f.getY() + f.getDecalageY())
						&& (y + e.getDecalageY() + e.getHeight() / 2 + 2 < f.getY() + f.getHeight() + f.getDecalageY()))
					return false;
				else if ((e.getType() == Constantes.ENTITY_BomberMan) && f.getType() == Constantes.ENTITY_Bonus) {
					// A bonus never blocks: on full box overlap the bomberman collects it and the
					// move is allowed.
					if ((x + e.getWidth() + e.getDecalageX() > f.getX() + f.getDecalageX())
							&& (x + e.getDecalageX() < f.getX() + f.getWidth() + f.getDecalageX())
							&& (y + e.getDecalageY() + e.getHeight() > f.getY() + f.getDecalageY())
							&& (y + e.getDecalageY() < f.getY() + f.getHeight() + f.getDecalageY()) && f != e) {
						EntityBomberMan ebm = (EntityBomberMan) e;
						EntityBonus eb = (EntityBonus) f;
						ebm.ajouterBonus(eb);
						return false;
					}
				} else if (e.getType() == Constantes.ENTITY_BomberMan && f.getType() == Constantes.ENTITY_BomberMan) {
					// Bombermen never block each other. Overlap returns false, but it may first
					// spread a contamination.
					if ((x + e.getWidth() + e.getDecalageX() > f.getX() + f.getDecalageX())
							&& (x + e.getDecalageX() < f.getX() + f.getWidth() + f.getDecalageX())
							&& (y + e.getDecalageY() + e.getHeight() > f.getY() + f.getDecalageY())
							&& (y + e.getDecalageY() < f.getY() + f.getHeight() + f.getDecalageY()) && f != e) {

						EntityBomberMan ebm1 = (EntityBomberMan) e;
						EntityBomberMan ebm2 = (EntityBomberMan) f;
						// Only the owner of e may send: the local player, or a bot when this
						// client is admin. e must carry the effect, and f must be neither the
						// player who just contaminated e nor one e has already contaminated.
						if (((ebm1.getIdJoueur() == client.getID())
									&& ebm1.isContamine()
									&& (ebm2.getIdJoueur() != ebm1.idJoueurQuiVientDeMeContaminer())
									&& !ebm1.idJoueurQueJaiDejaContamine(ebm2.getIdJoueur())
								)
								
								|| (
										(ebm1.isBot() && admin) 
										&& ebm1.isContamine()
										&& (ebm2.getIdJoueur() != ebm1.idJoueurQuiVientDeMeContaminer())
										&& !ebm1.idJoueurQueJaiDejaContamine(ebm2.getIdJoueur())
									)
								) {

							// The target is recorded before the message goes out, which the
							// idJoueurQueJaiDejaContamine test above reads on later overlaps.
							ebm1.ajouterJoueurContamine(ebm2);

							Contamination cont = new Contamination();
							cont.idJoueurOrigine = ebm1.getIdJoueur();
							cont.effet = ebm1.getEffet();
							cont.idJoueurCible = ebm2.getIdJoueur();
							cont.isBot = ebm2.isBot();

							Sons.getAudioManager().jouer(Constantes.SON_MALUS);
							client.sendTCP(cont);
						}

						return false;
					}
				} else if (e.getType() == Constantes.ENTITY_BomberMan && f.getType() == Constantes.ENTITY_Case) {
					// This branch is chosen by types alone. A cell with no explosion therefore
					// neither blocks nor reaches the generic branch, and the scan moves on.
					EntityCase c = (EntityCase) f;

					if (c.explosionEnCours()) {
						if ((x + e.getWidth() / 2 + 2 + e.getDecalageX() > f.getX() + f.getDecalageX())
								&& (x + e.getDecalageX() + e.getWidth() / 2 + 2 < f.getX() + f.getWidth()
										+ f.getDecalageX())
								&& (y + e.getDecalageY() + e.getHeight() / 2 + 2 > f.getY() + f.getDecalageY())
								&& (y + e.getDecalageY() + e.getHeight() / 2 + 2 < f.getY() + f.getHeight()
										+ f.getDecalageY())) {
							EntityBomberMan ebm = (EntityBomberMan) e;
							// The death is only reported here: the owner sends an EtatBomberMan
							// with mort set, and other clients just let the move through.
							if (client.getID() == ebm.getIdJoueur()) {
								EtatBomberMan etat = new EtatBomberMan();
								etat.id = ebm.getIdJoueur();
								etat.mort = true;

								client.sendTCP(etat);
							} else if (ebm.isBot() && admin) {
								EtatBomberMan etat = new EtatBomberMan();
								etat.id = ebm.getIdJoueur();
								etat.mort = true;
								etat.IA = true;
								client.sendTCP(etat);
							}
							return false;
						}
					}
				} else if (e.getType() == Constantes.ENTITY_Bombe && f.getType() == Constantes.ENTITY_Case) {
					// A bomb whose centre point reaches an exploding cell is destroyed, which lets
					// one explosion set off the next.
					EntityCase c = (EntityCase) f;

					if (c.explosionEnCours()) {
						if ((x + e.getWidth() / 2 + 2 + e.getDecalageX() > f.getX() + f.getDecalageX())
								&& (x + e.getDecalageX() + e.getWidth() / 2 + 2 < f.getX() + f.getWidth()
										+ f.getDecalageX())
								&& (y + e.getDecalageY() + e.getHeight() / 2 + 2 > f.getY() + f.getDecalageY())
								&& (y + e.getDecalageY() + e.getHeight() / 2 + 2 < f.getY() + f.getHeight()
										+ f.getDecalageY())) {
							EntityBombe eb = (EntityBombe) e;
							eb.detruireBombe();
							return false;
						}
					}
				} else if (e.getType() == Constantes.ENTITY_Bombe && f.getType() == Constantes.ENTITY_Bonus) {
					// A bomb sliding over a bonus removes it and keeps moving.
					if ((x + e.getWidth() / 2 + 2 + e.getDecalageX() > f.getX() + f.getDecalageX())
							&& (x + e.getDecalageX() + e.getWidth() / 2 + 2 < f.getX() + f.getWidth()
									+ f.getDecalageX())
							&& (y + e.getDecalageY() + e.getHeight() / 2 + 2 > f.getY() + f.getDecalageY())
							&& (y + e.getDecalageY() + e.getHeight() / 2 + 2 < f.getY() + f.getHeight()
									+ f.getDecalageY())) {
						// remove() also frees the cell in tableauMurs and tableauDanger.
						remove(f);
						return false;
					}
				} else {
					// Generic case: full box overlap of e at (x, y) with f, skipping e itself.
					if ((x + e.getWidth() + e.getDecalageX() > f.getX() + f.getDecalageX())
							&& (x + e.getDecalageX() < f.getX() + f.getWidth() + f.getDecalageX())
							&& (y + e.getDecalageY() + e.getHeight() > f.getY() + f.getDecalageY())
							&& (y + e.getDecalageY() < f.getY() + f.getHeight() + f.getDecalageY()) && f != e) {

						// l'entité s'éloigne de l'obstacle : pas de blocage
						if (x > e.getX()
								&& f.getDecalageX() + f.getX() + f.getWidth() < e.getDecalageX() + e.getX() + e.getWidth())
							continue;
						// Moving left while f's left edge lies right of e's means f is behind. For
						// example, with e.x at 100 moving to 98 and f.x at 140, the move is not
						// blocked.
						if (x < e.getX() && f.getX() + f.getDecalageX() > e.getX() + e.getDecalageX())
							continue;
						// The same test for the vertical axis: a decreasing y with f starting
						// beyond e's current y.
						if (y < e.getY() && f.getY() + f.getDecalageY() > e.getY() + e.getDecalageY())
							continue;
						// Moving up while f's bottom edge lies below e's bottom edge means f is
						// behind e.
						if (y > e.getY()
								&& f.getY() + f.getDecalageY() + f.getHeight() < e.getY() + e.getDecalageY() + e.getHeight())
							continue;

						// A bomberman with kick pushes the bomb and is still blocked this step.
						// With bomb passing the move is allowed, and with neither the bomb blocks.
						if (e.getType() == Constantes.ENTITY_BomberMan && f.getType() == Constantes.ENTITY_Bombe) {
							EntityBombe b = (EntityBombe) f;
							EntityBomberMan bb = (EntityBomberMan) e;
							if(bb.peutKick()){
								b.estPousseeParBomberMan(bb);
							}
							else if(bb.peutPasserBombe()){
								// Bomb passing is checked only when kick is off, so kick takes
								// precedence.
								return false;
							}
							
						}
						if (e.getType() == Constantes.ENTITY_Bombe) {
							// Two non-bounce bombs of the same type are always caught by one of
							// the first two cases, because either one of them is kicked or neither
							// is. The later cases therefore only see bounce bombs or differing
							// types.
							if (f.getType() == Constantes.ENTITY_Bombe) {
								EntityBombe eb = (EntityBombe) f;
								EntityBombe b = (EntityBombe) e;
								// A kicked bomb hitting a bomb of its own type destroys both, and
								// the struck bomb receives the mover's power.
								if (!b.getTypeBombe().equals("bounce") && !eb.getTypeBombe().equals("bounce")
										&& b.getTypeBombe().equals(eb.getTypeBombe()) && (b.estKicked() || eb.estKicked())) {
									eb.detruireBombe(true, b.getPuissance(), b);
									b.detruireBombe(false, 0, eb);
								} else if (!b.getTypeBombe().equals("bounce")
										&& !eb.getTypeBombe().equals("bounce")
										&& b.getTypeBombe().equals(eb.getTypeBombe())
										&& !b.estKicked()
										&& !eb.estKicked()) {
									// Two resting bombs of the same type simply block each other.
									return true;
								} else if (b.getDirection() != Constantes.NULL && eb.getDirection() != Constantes.NULL) {
									// Two moving bombs of the same type (bounce bombs at this
									// point) detonate the struck one with the mover's power plus
									// 2. Different types fall through and end up blocked.
									if (eb.getTypeBombe().equals(b.getTypeBombe())) {
										eb.detruireBombe(true, b.getPuissance() + 2, b);
										b.detruireBombe(false, 0, eb);
										eb.stopBombe();
										eb.detruireBombe();
									}
								} else {
									// Otherwise each bomb that is moving bounces back.
									if (b.getDirection() != Constantes.NULL) {
										b.rebond();
									}
									if (eb.getDirection() != Constantes.NULL) {
										eb.rebond();
									}
								}

							} else {
								// A bomb hitting anything else bounces if it is a bounce bomb and
								// stops otherwise.
								EntityBombe b = (EntityBombe) e;
								if (b.getTypeBombe().equals("bounce")) {
									b.rebond();
								} 
								else{
									b.stopBombe();
								}
							}
						}
						// A blocked bot loses its AI direction.
						if (e.getType() == Constantes.ENTITY_BomberMan) {
							EntityBomberMan ebm = (EntityBomberMan) e;
							if (ebm.isBot()) {
								ebm.setDirectionIA(Constantes.NULL);
							}
						}
						return true;
					}
				}
			}
		}
		// Slides only act on bombs. A bomb that is already moving and points another way is turned
		// to the slide's direction, and the move is allowed.
		for (int i = 0; i < listeSlide.size(); i++) {
			EntitySlide es = listeSlide.get(i);
			if (e.getType() == Constantes.ENTITY_Bombe
					&& ((x + e.getWidth() / 2 + 2 + e.getDecalageX() > es.getX() + es.getDecalageX())
							&& (x + e.getDecalageX() + e.getWidth() / 2 + 2 < es.getX() + es.getWidth()
									+ es.getDecalageX())
							&& (y + e.getDecalageY() + e.getHeight() / 2 + 2 > es.getY() + es.getDecalageY())
							&& (y + e.getDecalageY() + e.getHeight() / 2 + 2 < es.getY() + es.getHeight()
									+ es.getDecalageY()))) {
				EntityBombe eb = (EntityBombe) e;
				if (eb.getDirection() != Constantes.NULL && eb.getDirection() != es.getDirection()) {
					eb.changeDirection(es.getDirection());
				}
				return false;
			}
		}
		// A bomb whose centre point reaches lava is destroyed.
		for (int i = 0; i < listeLave.size(); i++) {
			Entity f = listeLave.get(i);
			if (e.getType() == Constantes.ENTITY_Bombe
					&& ((x + e.getWidth() / 2 + 2 + e.getDecalageX() > f.getX() + f.getDecalageX())
							&& (x + e.getDecalageX() + e.getWidth() / 2 + 2 < f.getX() + f.getWidth() + f.getDecalageX())
							&& (y + e.getDecalageY() + e.getHeight() / 2 + 2 > f.getY() + f.getDecalageY())
							&& (y + e.getDecalageY() + e.getHeight() / 2 + 2 < f.getY() + f.getHeight()
									+ f.getDecalageY()))) {
				EntityBombe eb = (EntityBombe) e;
				eb.detruireBombe();
				return false;
			}
		}
		// A bomb over a hole is destroyed with the true flag. A bomberman over a hole has its fall
		// reported when owned, then dies locally on every client.
		for (int i = 0; i < listeTrous.size(); i++) {
			Entity f = listeTrous.get(i);
			if (e.getType() == Constantes.ENTITY_Bombe
					&& ((x + e.getWidth() / 2 + 2 + e.getDecalageX() > f.getX() + f.getDecalageX())
							&& (x + e.getDecalageX() + e.getWidth() / 2 + 2 < f.getX() + f.getWidth() + f.getDecalageX())
							&& (y + e.getDecalageY() + e.getHeight() / 2 + 2 > f.getY() + f.getDecalageY())
							&& (y + e.getDecalageY() + e.getHeight() / 2 + 2 < f.getY() + f.getHeight()
									+ f.getDecalageY()))) {
				EntityBombe eb = (EntityBombe) e;
				eb.detruireBombe(true);
				return false;
			}
			if (e.getType() == Constantes.ENTITY_BomberMan && ((x + e.getWidth() / 2 + 2 + e.getDecalageX() > f.getX() + f.getDecalageX())
							&& (x + e.getDecalageX() + e.getWidth() / 2 + 2 < f.getX() + f.getWidth() + f.getDecalageX())
							&& (y + e.getDecalageY() + e.getHeight() / 2 + 2 > f.getY() + f.getDecalageY())
							&& (y + e.getDecalageY() + e.getHeight() / 2 + 2 < f.getY() + f.getHeight()
									+ f.getDecalageY()))) {
				EntityBomberMan eb = (EntityBomberMan) e;
				tombeDansTrou(eb);
				eb.faireMourir(true);
				return false;
			}
		}

		// Teleporters act only on owned bombermen, so each client handles its own player and the
		// admin handles bots.
		if (e.getType() == Constantes.ENTITY_BomberMan) {
			EntityBomberMan ebm = (EntityBomberMan) e;
			if (e.getIdJoueur() == client.getID() || (ebm.isBot() && admin)) {
				boolean contact = false;
				for (int i = 0; i < listeTeleporteur.size(); i++) {
					EntityTeleporteur es = listeTeleporteur.get(i);
					if ((x + e.getWidth() / 2 + 2 + e.getDecalageX() > es.getX() + es.getDecalageX())
							&& (x + e.getDecalageX() + e.getWidth() / 2 + 2 < es.getX() + es.getWidth()
									+ es.getDecalageX())
							&& (y + e.getDecalageY() + e.getHeight() / 2 + 2 > es.getY() + es.getDecalageY())
							&& (y + e.getDecalageY() + e.getHeight() / 2 + 2 < es.getY() + es.getHeight()
									+ es.getDecalageY())) {
						contact = true;
						// Only the first contact triggers a teleport. The flag stays set until a
						// call finds no teleporter under the point, so standing on a pad does not
						// fire it again.
						if (!ebm.estEnContactAvecTeleporteur()) {
							majpt.id = e.getIdJoueur();

							// The partner is another teleporter with the same colour. The loop
							// does not stop at a match, so with several partners the last one in
							// the list gives the target. With none, the bomberman is not blocked
							// and the contact flag stays false.
							for (int j = 0; j < listeTeleporteur.size(); j++) {
								if (listeTeleporteur.get(j).getId() != es.getId()
										&& listeTeleporteur.get(j).getCouleur().equals(es.getCouleur())) {
									ebm.setContactAvecTeleporteur(true);

									ebm.bloquerBomberMan(true);
									enCours = true;
									majpt.x = listeTeleporteur.get(j).getX();
									majpt.y = listeTeleporteur.get(j).getY();
									envoyerMiseAJourPositionTeleporteur = true;
								}
							}
							return false;
						}
					}
				}
				// Clears the contact flag once the bomberman has left every teleporter.
				if (!contact) {
					ebm.setContactAvecTeleporteur(false);
				}
			}
		}

		return false;
	}

	public boolean bombeAutorise(Entity e) {
		// Integer division turns the centre into a cell index, e.g. centre 130 with widthSprite 48
		// gives 2. The later multiply and divide leave it at 2.
		float ex = (e.getCentreX() / Constantes.widthSprite * Constantes.widthSprite) / Constantes.widthSprite;
		float ey = (e.getCentreY() / Constantes.widthSprite * Constantes.widthSprite) / Constantes.widthSprite;

		// Bombs are refused only on a cell marked ENTITY_Bombe. A centre outside the grid matches
		// no cell, so it is allowed.
		for (int i = 0; i < Constantes.TAILLE_MAP_X; i++) {
			for (int j = 0; j < Constantes.TAILLE_MAP_Y; j++) {
				if (tableauMurs[i][j] == Constantes.ENTITY_Bombe && ex == i && ey == j)
					return false;
			}
		}
		return true;
	}

	/**
	 * Permet de connaître les emplacements où faire exploser une bombe
	 * 
	 * @param e
	 *            l'explosion
	 * @return une liste de points à faire exploser
	 */
	public ArrayList<Point> getListePointOuFaireExplosion(Explosion e, String typeBombe) {
		// Each arm covers cells 0 to puissance-1 from the origin, so puissance 3 at column 5
		// reaches columns 5, 6 and 7 to the right. Every arm starts at i = 0, so the origin is
		// visited four times.
		li.clear();
		
		// Origin cell from the explosion's pixel position, by integer division.
		int ex = e.getX() / Constantes.widthSprite;
		int ey = e.getY() / Constantes.widthSprite;

		// droite
		for (int i = 0; i < e.getPuissance(); i++) {
			// A cell off the grid is skipped without ending the loop; the following indices are
			// off the grid as well.
			if (ex + i < Constantes.TAILLE_MAP_X) {
				// Empty cells and ENTITY_Mur_Traversable cells (the holes) take the flame and the
				// arm continues.
				if ((tableauMurs[ex + i][ey] == Constantes.ENTITY_Null) || tableauMurs[ex + i][ey] == Constantes.ENTITY_Mur_Traversable) {
					li.add(new Point((ex + i) * Constantes.widthSprite, ey * Constantes.widthSprite));
				} else {
					// A brick or bonus is destroyed but gets no flame point. A nova bomb keeps
					// going past it; other bombs stop.
					if (tableauMurs[ex + i][ey] == Constantes.ENTITY_Brique) {
						getEntityBrique(ex + i, ey).detruireBrique();
						if (!typeBombe.equals("nova"))
							break;
					} else if (tableauMurs[ex + i][ey] == Constantes.ENTITY_Bonus) {
						getEntityBonus(ex + i, ey).detruireBonus();
						if (!typeBombe.equals("nova"))
							break;
					} else if (tableauMurs[ex + i][ey] == Constantes.ENTITY_Bombe) {
						// A bomb in the path is set off and takes a flame, and the arm continues
						// past it.
						if (getEntityBombe(ex + i, ey) != null) {
							getEntityBombe(ex + i, ey).detruireBombe();
						}
						li.add(new Point((ex + i) * Constantes.widthSprite, ey * Constantes.widthSprite));
					} else {
						// Any other content (wall, lava, teleporter) stops the arm.
						break;
					}
				}
			}
		}

		// gauche
		for (int i = 0; i < e.getPuissance(); i++) {
			// Same rules as the right arm, going toward column 0.
			if (ex - i >= 0) {
				if ((tableauMurs[ex - i][ey] == Constantes.ENTITY_Null) || tableauMurs[ex - i][ey] == Constantes.ENTITY_Mur_Traversable) {
					li.add(new Point((ex - i) * Constantes.widthSprite, ey * Constantes.widthSprite));
				} else {
					if (tableauMurs[ex - i][ey] == Constantes.ENTITY_Brique) {
						getEntityBrique(ex - i, ey).detruireBrique();
						if (!typeBombe.equals("nova"))
							break;
					} else if (tableauMurs[ex - i][ey] == Constantes.ENTITY_Bonus) {
						getEntityBonus(ex - i, ey).detruireBonus();
						if (!typeBombe.equals("nova"))
							break;
					} else if (tableauMurs[ex - i][ey] == Constantes.ENTITY_Bombe) {
						if (getEntityBombe(ex - i, ey) != null) {
							getEntityBombe(ex - i, ey).detruireBombe();
						}
						li.add(new Point((ex - i) * Constantes.widthSprite, ey * Constantes.widthSprite));
					} else {
						break;
					}
				}
			}
		}

		// haut
		for (int i = 0; i < e.getPuissance(); i++) {
			// Same rules along increasing row index.
			if (ey + i < Constantes.TAILLE_MAP_Y) {
				if ((tableauMurs[ex][ey + i] == Constantes.ENTITY_Null) || tableauMurs[ex][ey + i] == Constantes.ENTITY_Mur_Traversable) {
					li.add(new Point(ex * Constantes.widthSprite, (ey + i) * Constantes.widthSprite));
				} else {
					if (tableauMurs[ex][ey + i] == Constantes.ENTITY_Brique) {
						getEntityBrique(ex, ey + i).detruireBrique();
						if (!typeBombe.equals("nova"))
							break;
					} else if (tableauMurs[ex][ey + i] == Constantes.ENTITY_Bonus) {
						getEntityBonus(ex, ey + i).detruireBonus();
						if (!typeBombe.equals("nova"))
							break;
					} else if (tableauMurs[ex][ey + i] == Constantes.ENTITY_Bombe) {
						if (getEntityBombe(ex, ey + i) != null) {
							getEntityBombe(ex, ey + i).detruireBombe();
						}
						li.add(new Point(ex * Constantes.widthSprite, (ey + i) * Constantes.widthSprite));
					} else {
						break;
					}
				}
			}
		}

		// bas
		for (int i = 0; i < e.getPuissance(); i++) {
			// Same rules along decreasing row index, down to row 0.
			if (ey - i >= 0) {
				if ((tableauMurs[ex][ey - i] == Constantes.ENTITY_Null) || tableauMurs[ex][ey - i] == Constantes.ENTITY_Mur_Traversable) {
					li.add(new Point(ex * Constantes.widthSprite, (ey - i) * Constantes.widthSprite));
				} else {
					if (tableauMurs[ex][ey - i] == Constantes.ENTITY_Brique) {
						getEntityBrique(ex, ey - i).detruireBrique();
						if (!typeBombe.equals("nova"))
							break;
					} else if (tableauMurs[ex][ey - i] == Constantes.ENTITY_Bonus) {
						getEntityBonus(ex, ey - i).detruireBonus();
						if (!typeBombe.equals("nova"))
							break;
					} else if (tableauMurs[ex][ey - i] == Constantes.ENTITY_Bombe) {
						if (getEntityBombe(ex, ey - i) != null) {
							getEntityBombe(ex, ey - i).detruireBombe();
						}
						li.add(new Point(ex * Constantes.widthSprite, (ey - i) * Constantes.widthSprite));
					} else {
						break;
					}
				}
			}
		}

		// Holds duplicate points for the origin and for cells reached twice.
		return li;
	}

	public void placerBonus(float x, float y) {
		// In multiplayer only the admin draws a bonus. It is not added locally: the Bonus message
		// carries its centre and a new id, and setBonus queues it when it arrives. In single
		// player the bonus is placed at (x, y) and added at once.
		if (multi) {
			if (bonusAutorise && admin) {
				EntityBonus e = listeBonus.getBonus();
				if (e != null) {
					// The 24-pixel shift before reading the centre applies only to the networked
					// path; the single-player path uses (x, y) as given.
					e.setX(x - 24);
					e.setY(y - 24);

					Bonus b = new Bonus();
					b.nom = e.getNom();
					b.x = e.getCentreX();
					b.y = e.getCentreY();
					b.effet = e.getEffet();
					idBonus++;
					b.id = idBonus;
					client.sendTCP(b);
				}
			}
		} else {
			if (bonusAutorise) {
				EntityBonus e = listeBonus.getBonus();
				if (e != null) {
					e.setX(x);
					e.setY(y);
					add(e);
				}
			}
		}
	}

	/**
	 * Ajoute un bonus à la liste à ajouter
	 * 
	 * @param b
	 *            le bonus
	 */
	public void setBonus(Bonus b) {
		// A live bonus is only queued, and update() creates its entity. A dead one has cell
		// coordinates in x and y, as envoiMortBonus sends, and is found by cell, given its sound
		// and removed.
		if (b.mort == false) {
			listeBonusAAjouter.add(b);
		} else {
			EntityBonus eb = getEntityBonus(b.x, b.y);
			if (eb != null) {
				if (!eb.getTypeBonus().contains("effetaleatoire"))
					Sons.getAudioManager().jouer(Constantes.SON_ITEM_1);
				else
					Sons.getAudioManager().jouer(Constantes.SON_MALUS);
				remove(getEntityBonus(b.x, b.y));
			}
		}
	}

	public void updatePositionBomberMan() {
	}

	/**
	 * Verifier si il y a une entité en position x,y
	 * 
	 * @param x
	 *            la position x
	 * @param y
	 *            la position y
	 * @return le type de l'entité, 0 si aucune
	 */
	public int getTypeEntity(int x, int y) {
		// Compares raw coordinates exactly and returns the first match's type, or 0 when nothing
		// sits there.
		for (int i = 0; i < liste.size(); i++) {
			Entity f = liste.get(i);
			if (f.getX() == x && f.getY() == y) {
				return f.getType();
			}
		}
		return 0;
	}

	/**
	 * Matches the cell of the brick's top-left corner and returns the first brick found, or null.
	 */
	public EntityBrique getEntityBrique(int x, int y) {
		for (int i = 0; i < liste.size(); i++) {
			if (liste.get(i).getType() == Constantes.ENTITY_Brique && liste.get(i).getX() / Constantes.widthSprite == x
					&& liste.get(i).getY() / Constantes.widthSprite == y) {
				return (EntityBrique) liste.get(i);
			}
		}
		return null;
	}

	public EntityBonus getEntityBonus(int x, int y) {
		for (int i = 0; i < liste.size(); i++) {
			if (liste.get(i).getType() == Constantes.ENTITY_Bonus && liste.get(i).getX() / Constantes.widthSprite == x
					&& liste.get(i).getY() / Constantes.widthSprite == y) {
				return (EntityBonus) liste.get(i);
			}
		}
		return null;
	}

	/**
	 * Finds a bonus by entity id rather than by cell.
	 */
	public EntityBonus getEntityBonus(int id) {
		for (int i = 0; i < liste.size(); i++) {
			if (liste.get(i).getType() == Constantes.ENTITY_Bonus && liste.get(i).getId() == id) {
				return (EntityBonus) liste.get(i);
			}
		}
		return null;
	}

	/**
	 * Unlike the brick and bonus lookups, bombs are matched by the cell of their centre, the same
	 * cell that tableauMurs uses for them.
	 */
	public EntityBombe getEntityBombe(int x, int y) {
		for (int i = 0; i < liste.size(); i++) {
			if (liste.get(i).getType() == Constantes.ENTITY_Bombe && liste.get(i).getCentreX() / Constantes.widthSprite == x
					&& liste.get(i).getCentreY() / Constantes.widthSprite == y) {
				return (EntityBombe) liste.get(i);
			}
		}
		return null;
	}

	/**
	 * The id lookups below are linear scans of one terrain list and return null when the id is
	 * absent.
	 */
	public EntitySlide getEntitySlide(int id) {
		for (int i = 0; i < listeSlide.size(); i++) {
			if (listeSlide.get(i).getId() == id) {
				return listeSlide.get(i);
			}
		}
		return null;
	}
	
	public EntityTapisRoulant getEntityTapisRoulant(int id) {
		for (int i = 0; i < listeTapisRoulant.size(); i++) {
			if (listeTapisRoulant.get(i).getId() == id) {
				return listeTapisRoulant.get(i);
			}
		}
		return null;
	}
	
	public EntityTeleporteur getEntityTeleporteur(int id) {
		for (int i = 0; i < listeTeleporteur.size(); i++) {
			if (listeTeleporteur.get(i).getId() == id) {
				return listeTeleporteur.get(i);
			}
		}
		return null;
	}
	
	public Entity getEntityGlace(int id) {
		for (int i = 0; i < listeGlace.size(); i++) {
			if (listeGlace.get(i).getId() == id) {
				return listeGlace.get(i);
			}
		}
		return null;
	}
	
	public Entity getEntityBoue(int id) {
		for (int i = 0; i < listeBoue.size(); i++) {
			if (listeBoue.get(i).getId() == id) {
				return listeBoue.get(i);
			}
		}
		return null;
	}
	
	public Entity getEntityLave(int id) {
		for (int i = 0; i < listeLave.size(); i++) {
			if (listeLave.get(i).getId() == id) {
				return listeLave.get(i);
			}
		}
		return null;
	}
	
	public Entity getEntityTrous(int id) {
		for (int i = 0; i < listeTrous.size(); i++) {
			if (listeTrous.get(i).getId() == id) {
				return listeTrous.get(i);
			}
		}
		return null;
	}
	
	public Entity getEntityDecors(int id) {
		for (int i = 0; i < listeDecors.size(); i++) {
			if (listeDecors.get(i).getId() == id) {
				return listeDecors.get(i);
			}
		}
		return null;
	}

	/**
	 * Mise à jour des entités appartenant à la liste
	 */
	public void update() {
		// updateEnCours lets other code see, through isUpdateEnCours, that a frame update is
		// running.
		updateEnCours = true;
		// A teleport found by verifCollision during the previous frame is sent first.
		if(envoyerMiseAJourPositionTeleporteur) {
			envoyerMiseAJourPositionTeleporteur = false;
			client.sendTCP(majpt);
		}
		
		// Rebuilt from scratch each call, so it describes only the current frame.
		nombreCasesExplosion = 0;
		
		for (int i = 0; i < Constantes.TAILLE_MAP_X; i++) {
			for (int j = 0; j < Constantes.TAILLE_MAP_Y; j++) {
				// Counts each exploding cell as 1 and a lava explosion as 0.5. With 6 normal cells
				// and 2 lava cells the total is 7.
				if (tableauCases[i][j].explosionEnCours()) {
					if(tableauCases[i][j].isExplosionLave()) {
						nombreCasesExplosion += 0.5f;
					}
					else {
						nombreCasesExplosion += 1f;
					}
				}
				// Sudden-death marks are permanent; every other danger mark is rebuilt below from
				// the bombs and by render().
				if (tableauDanger[i][j] != Constantes.DANGER_MUR_MORT_SUBITE) {
					tableauDanger[i][j] = Constantes.DANGER_INEXISTANT;
				}
				// Bomb marks are wiped here and restored below from each bomb's current centre, so
				// a bomb that moved or vanished leaves no stale mark.
				if (tableauMurs[i][j] == Constantes.ENTITY_Bombe) {
					tableauMurs[i][j] = Constantes.ENTITY_Null;
				}
				
				// Brick score per cell: 4 for a cell holding a bonus, plus 1 for each orthogonal
				// brick neighbour of an empty or bonus cell. An empty cell with bricks on its left
				// and above scores 2, and a bonus cell next to one brick scores 5.
				if (tableauCases[i][j] != null) {
					tableauCases[i][j].setBriquesAdjacentes(0);
				}
				
				// A cell that held a bomb was reset to ENTITY_Null just above, so it is scored
				// like an empty cell.
				if (tableauMurs[i][j] == Constantes.ENTITY_Bonus) {
					tableauCases[i][j].setBriquesAdjacentes(tableauCases[i][j].getBriquesAdjacentes() + 4);
				}
				
				// Each neighbour is counted only inside the grid bounds.
				if (i - 1 >= 0) {
					if (tableauMurs[i - 1][j] == Constantes.ENTITY_Brique && (tableauMurs[i][j] == Constantes.ENTITY_Null || tableauMurs[i][j] == Constantes.ENTITY_Bonus)) {
						tableauCases[i][j].setBriquesAdjacentes(tableauCases[i][j].getBriquesAdjacentes() + 1);
					}
				}
				
				if (i + 1 < Constantes.TAILLE_MAP_X) {
					if (tableauMurs[i + 1][j] == Constantes.ENTITY_Brique && (tableauMurs[i][j] == Constantes.ENTITY_Null || tableauMurs[i][j] == Constantes.ENTITY_Bonus)) {
						tableauCases[i][j].setBriquesAdjacentes(tableauCases[i][j].getBriquesAdjacentes() + 1);
					}
				}
				
				if (j - 1 >= 0) {
					if (tableauMurs[i][j - 1] == Constantes.ENTITY_Brique && (tableauMurs[i][j] == Constantes.ENTITY_Null || tableauMurs[i][j] == Constantes.ENTITY_Bonus)) {
						tableauCases[i][j].setBriquesAdjacentes(tableauCases[i][j].getBriquesAdjacentes() + 1);
					}
				}
				
				if (j + 1 < Constantes.TAILLE_MAP_Y) {
					if (tableauMurs[i][j + 1] == Constantes.ENTITY_Brique && (tableauMurs[i][j] == Constantes.ENTITY_Null || tableauMurs[i][j] == Constantes.ENTITY_Bonus)) {
						tableauCases[i][j].setBriquesAdjacentes(tableauCases[i][j].getBriquesAdjacentes() + 1);
					}
				}
			}
		}
		
		// While the admin runs the winner countdown, this client skips all entity updates and
		// bonus placement.
		if (decompteDraw && admin) {
			// Whole seconds since the last tick. Each tick restarts the timer, so delaiDraw drops
			// by at most 1 per update().
			long tempsEcoule = (System.currentTimeMillis() - startTempoDraw) / 1000;
			if (tempsEcoule >= 1) {
				startTempoDraw = System.currentTimeMillis();
				delaiDraw--;
			}
			// With delaiDraw starting at 1, the result goes out about one second after
			// checkVictoire: the survivor's id, or 0 when nobody is left. If more than one
			// bomberman is listed, no message is sent, but the countdown still ends.
			if (delaiDraw <= 0) {
				if (listeBomberMan.size() == 1) {
					Victoire v = new Victoire();
					int idVainqueur = listeBomberMan.get(0).getIdJoueur();
					v.idVainqueur = idVainqueur;
					client.sendTCP(v);
				} else if (listeBomberMan.size() == 0) {
					Victoire v = new Victoire();
					v.idVainqueur = 0;
					client.sendTCP(v);
				}
				decompteDraw = false;
				delaiDraw = 1;
			}

		} else {
			// The size is checked again inside the body because calls made in this loop can change
			// liste.
			for (int i = 0; i < liste.size(); i++) {
				// Every bomberman is tested against running explosions. Terrain effects are
				// applied only to owned ones.
				if (i < liste.size() && liste.get(i) != null) {
					if (liste.get(i).getType() == Constantes.ENTITY_BomberMan) {
						EntityBomberMan ebm = (EntityBomberMan) liste.get(i);
						toucheExplosion(ebm);
						// Owned means the local player, or a bot when this client is admin.
						if (ebm.getIdJoueur() == getIdClient() || (ebm.isBot() && admin)) {
							surTapis = false;
							// Belts push only human players. A player off every belt gets a zero
							// force, so a belt's push does not carry over once the player has left
							// it.
							for (int j = 0; j < listeTapisRoulant.size(); j++) {
								if (ebm.estEnContactAvec(listeTapisRoulant.get(j)) && !ebm.isBot()) {
									surTapis = true;
									ebm.ajouterForce(listeTapisRoulant.get(j).getVitesse(), listeTapisRoulant.get(j).getDirection());
								}
							}
							if (surTapis == false)
								ebm.ajouterForce(0, Constantes.HAUT);
							
							// Ice and mud flags are reset each frame and set again if any tile
							// touches the player. setEtatBomberMan reads them to choose the
							// movement rule.
							ebm.setSurGlace(false);
							for (int j = 0; j < listeGlace.size(); j++) {
								if (ebm.estEnContactAvec(listeGlace.get(j))) {
									ebm.setSurGlace(true);
								}
							}
							ebm.setSurBoue(false);
							for (int j = 0; j < listeBoue.size(); j++) {
								if (ebm.estEnContactAvec(listeBoue.get(j))) {
									ebm.setSurBoue(true);
								}
							}
							// Touching lava or a hole kills locally here, without a network
							// message.
							for (int j = 0; j < listeLave.size(); j++) {
								if (ebm.estEnContactAvec(listeLave.get(j))) {
									ebm.faireMourir();
								}
							}
							for (int j = 0; j < listeTrous.size(); j++) {
								if (ebm.estEnContactAvec(listeTrous.get(j))) {
									ebm.faireMourir();
								}
							}
						}
					}

					// Restores the bomb mark cleared in the grid pass, at the cell of the bomb's
					// current centre.
					if (liste.get(i).getType() == Constantes.ENTITY_Bombe && tableauMurs[liste.get(i).getCentreX() / Constantes.widthSprite][liste.get(i).getCentreY() / Constantes.widthSprite] != Constantes.ENTITY_Bombe
							) {
						tableauMurs[liste.get(i).getCentreX() / Constantes.widthSprite][liste.get(i).getCentreY() / Constantes.widthSprite] = Constantes.ENTITY_Bombe;

					}
					// Every bomb is checked against explosions and marks its danger zone. Only
					// owned bombs, bots included, are pushed by belts.
					if (liste.get(i).getType() == Constantes.ENTITY_Bombe) {
						EntityBombe ebm = (EntityBombe) liste.get(i);
						toucheExplosion(ebm);
						if (ebm.getIdJoueur() == getIdClient() || (ebm.isBot() && admin)) {
							ebm.setSurTapis(false);
							for (int j = 0; j < listeTapisRoulant.size(); j++) {
								if (ebm.estEnContactAvec(listeTapisRoulant.get(j))) {
									ebm.setSurTapis(true);
									ebm.ajouterForce(listeTapisRoulant.get(j).getVitesse(), listeTapisRoulant.get(j).getDirection());
								}
							}
							if (ebm.isSurTapis() == false)
								ebm.ajouterForce(0, Constantes.HAUT);
						}
						// This runs after the bomb's cell is marked, so majCasesDangereuses sees
						// ENTITY_Bombe at the origin.
						majCasesDangereuses(ebm.getPuissance(), ebm.getCentreX(), ebm.getCentreY(), ebm.getTypeBombe());
					}
					liste.get(i).update();
				}
			}

			// Places queued bonuses whose id has not been seen and drops the repeats.
			for (int i = 0; i < listeBonusAAjouter.size(); i++) {
				Bonus b = listeBonusAAjouter.get(i);
				if (b != null) {
					// Removing at i while i still advances skips the entry that follows, which
					// stays queued until the next update().
					if (!listeBonusDejaPose.contains(b.id)) {

						listeBonusDejaPose.add(b.id);
						EntityBonus eb = new EntityBonus(this, b.nom, loader, b.effet);
						eb.setX(b.x);
						eb.setY(b.y);
						add(eb);
						listeBonusAAjouter.remove(i);
					} else {
						listeBonusAAjouter.remove(i);
					}
				}
			}
		}

		// The request is cleared before sending, so each queued bomb is sent once.
		if (bombeAEnvoyer != 0) {
			int idJoueur = bombeAEnvoyer;
			bombeAEnvoyer = 0;
			envoiBombe(idJoueur);
		}
		
		// && binds tighter than ||, so surGlace gates only the inertieY test.
		if (inertieX != 0 || inertieY != 0 && surGlace) {
			setEtatBomberMan(dernierEbm);
		}
		
		updateEnCours = false;
	}

	/**
	 * Dessin des entités
	 * 
	 * @param batch
	 *            l'objet utilisé pour dessiner
	 */
	public void render(Batch batch, ShapeRenderer shape) {

		// Ground tiles over the whole grid.
		for (int i = 0; i < Constantes.TAILLE_MAP_X; i++) {
			for (int j = 0; j < Constantes.TAILLE_MAP_Y; j++) {
				if (sol != null) {
					batch.draw(sol, i * Constantes.widthSprite, j * Constantes.widthSprite, Constantes.widthSprite, Constantes.widthSprite);
				} else if(!nomSol.isEmpty()) {
					// A ground name set without a texture (by setSol(ElementCreationMap)) is
					// loaded here on the render thread. On that frame cell (0,0) is skipped and
					// drawing starts at the next cell.
					sol = new Texture(Gdx.files.internal("bin/sols" + "/" + nomSol + ".png"));
				}
			}
		}

		// Bucketing by Z leaves out bombermen, which are bucketed from listeBomberMan below, and
		// slides, which are drawn separately.
		for (int i = 0; i < liste.size(); i++) {
			if (liste.get(i) != null) {
				if (liste.get(i).getType() != Constantes.ENTITY_BomberMan && liste.get(i).getType() != Constantes.ENTITY_Slide)
					listeRender.get(liste.get(i).getZ()).add(liste.get(i));
			}

			if (debug) {
				batch.draw(texDebug, liste.get(i).getX(), liste.get(i).getY(),
						liste.get(i).getX() + liste.get(i).getDecalageX(),
						liste.get(i).getY() + liste.get(i).getDecalageY(), liste.get(i).getWidth(),
						liste.get(i).getHeight(), 0, 0);
			}
		}

		// Bombermen with a Z outside 0 to TAILLE_MAP_Y-1 are left out of this frame.
		for (int i = 0; i < listeBomberMan.size(); i++) {
			if (listeBomberMan.get(i).getZ() < Constantes.TAILLE_MAP_Y && listeBomberMan.get(i).getZ() >= 0)
				listeRender.get(listeBomberMan.get(i).getZ()).add(listeBomberMan.get(i));
		}

		// Decor layer 0 is drawn at once beneath the layered entities, layer 1 joins the Z
		// buckets, and layer 2 is drawn last, after the cells.
		for (int i = 0; i < listeDecors.size(); i++) {
			if (listeDecors.get(i).getCalqueDecors() == 0) {
				listeDecors.get(i).render(batch, 2);
			}
			else if(listeDecors.get(i).getCalqueDecors() == 1) {
				listeRender.get(listeDecors.get(i).getZ()).add(listeDecors.get(i));
			}
		}

		// Terrain is drawn before the buckets, so it sits under every layered entity.
		for (int i = 0; i < listeSlide.size(); i++) {
			listeSlide.get(i).render(batch);
		}

		for (int i = 0; i < listeGlace.size(); i++) {
			listeGlace.get(i).render(batch, 2);
		}
		
		for (int i = 0; i < listeBoue.size(); i++) {
			listeBoue.get(i).render(batch, 2);
		}
		
		for (int i = 0; i < listeLave.size(); i++) {
			listeLave.get(i).render(batch, 4);
		}
		
		for (int i = 0; i < listeTrous.size(); i++) {
			listeTrous.get(i).render(batch, 2);
		}
		
		for (int i = 0; i <  listeTapisRoulant.size(); i++) {
			listeTapisRoulant.get(i).render(batch);
		}
		
		for (int i = 0; i <  listeTeleporteur.size(); i++) {
			listeTeleporteur.get(i).render(batch);
		}
		
		// Buckets are drawn from index 10 down to 0, so entities with a lower Z end up on top.
		for(int i = listeRender.size() - 1 ; i > -1 ; i--) {
			for (int j = 0; j < listeRender.get(i).size(); j++) {
				if(listeRender.get(i).get(j).getType() == Constantes.ENTITY_BomberMan) {
					ebmRender = (EntityBomberMan) listeRender.get(i).get(j);
					ebmRender.render(batch, shape);
				}
				else if(listeRender.get(i).get(j).getType() == Constantes.ENTITY_Decors) {
					listeRender.get(i).get(j).render(batch, 2);
				}
				else {
					listeRender.get(i).get(j).render(batch);
				}
			}
			// Clearing after drawing keeps the buckets empty for the next frame's refill.
			listeRender.get(i).clear();
		}
		
		
		// Only the inner cells, columns 1 to 13 and rows 1 to 9, are drawn here, and only they
		// feed explosionEnCours and the explosion danger marks.
		explosionEnCours = false;
		// A cell whose explosion has ended drops its DANGER_EXPLOSION mark but keeps any other
		// mark.
		for (int i = 1; i < 14; i++) {
			for (int j = 1; j < 10; j++) {
				if(tableauCases[i][j] != null) {
					
					tableauCases[i][j].render(batch);
					if(tableauCases[i][j].explosionEnCours()) {
						explosionEnCours = true;
						tableauDanger[i][j] = Constantes.DANGER_EXPLOSION;
					}
					else {
						if(tableauDanger[i][j] == Constantes.DANGER_EXPLOSION) {
							tableauDanger[i][j] = Constantes.DANGER_INEXISTANT;
						}
					}
					// In debug mode each dangerous cell gets a half-transparent overlay. The
					// colour is restored afterwards so later drawing is not tinted.
					if(tableauDanger[i][j] != Constantes.DANGER_INEXISTANT) {
						if(Constantes.DEBUG) {
							batch.setColor(1, 1, 1, 0.5f);
							batch.draw(texDebug, i * Constantes.widthSprite, j * Constantes.widthSprite);
							batch.setColor(1, 1, 1, 1);
						}
					}
				}
			}
		}
		
		// Decor layer 2 goes over everything, cells included.
		for (int i = 0; i < listeDecors.size(); i++) {
			if (listeDecors.get(i).getCalqueDecors() == 2) {
				listeDecors.get(i).render(batch, 2);
			}
		}
	}

	/**
	 * First entity in liste with this id, or null.
	 */
	public Entity getEntity(int id) {
		for (int i = 0; i < liste.size(); i++) {
			if (liste.get(i).getId() == id) {
				return liste.get(i);
			}
		}
		return null;
	}

	/**
	 * Ajout d'une entité à la liste
	 * 
	 * @param e
	 *            l'entité à ajouter
	 */
	public boolean add(Object e) {
		// Grid indices come from the entity's centre cell, so a solid entity must be centred
		// inside the grid.
		Entity f = (Entity) e;
		// Solid entities are routed by type. Non-solid ones are kept only when they are decors.
		if (f.isSolide()) {
			if (f.getType() == Constantes.ENTITY_Mur) {
				EntityMur m = (EntityMur) f;
				// A blocking wall first clears whatever overlaps it, then marks its cell. A
				// traversable wall only joins liste, with no grid mark.
				if (!m.isTraversable()) {
					checkMurMortSubite(m);
					tableauMurs[f.getCentreX() / Constantes.widthSprite][f.getCentreY() / Constantes.widthSprite] = Constantes.ENTITY_Mur;
				}
			} else if (f.getType() == Constantes.ENTITY_Brique) {
				tableauMurs[f.getCentreX() / Constantes.widthSprite][f.getCentreY() / Constantes.widthSprite] = Constantes.ENTITY_Brique;
			} else if (f.getType() == Constantes.ENTITY_Bombe) {
				tableauMurs[f.getCentreX() / Constantes.widthSprite][f.getCentreY() / Constantes.widthSprite] = Constantes.ENTITY_Bombe;
			} else if (f.getType() == Constantes.ENTITY_Bonus) {
				tableauMurs[f.getCentreX() / Constantes.widthSprite][f.getCentreY() / Constantes.widthSprite] = Constantes.ENTITY_Bonus;
			} else if (f.getType() == Constantes.ENTITY_BomberMan) {
				// Bombermen also fall through to liste.add below.
				EntityBomberMan g = (EntityBomberMan) f;
				listeBomberMan.add(g);
			} else if (f.getType() == Constantes.ENTITY_Slide) {
				// The terrain types from here on go only into their own list and return false.
				// They never enter liste, so verifCollision handles them in its later loops rather
				// than in the main scan.
				EntitySlide es = (EntitySlide) f;
				listeSlide.add(es);
				return false;
			}
			else if (f.getType() == Constantes.ENTITY_TapisRoulant) {
				EntityTapisRoulant es = (EntityTapisRoulant) f;
				listeTapisRoulant.add(es);
				return false;
			}
			else if (f.getType() == Constantes.ENTITY_Teleporteur) {
				EntityTeleporteur es = (EntityTeleporteur) f;
				tableauMurs[f.getCentreX() / Constantes.widthSprite][f.getCentreY() / Constantes.widthSprite] = Constantes.ENTITY_Teleporteur;
				listeTeleporteur.add(es);
				return false;
			}
			else if (f.getType() == Constantes.ENTITY_Glace) {
				listeGlace.add(f);
				return false;
			}
			else if (f.getType() == Constantes.ENTITY_Boue) {
				listeBoue.add(f);
				return false;
			}
			else if (f.getType() == Constantes.ENTITY_Lave) {
				tableauMurs[f.getCentreX() / Constantes.widthSprite][f.getCentreY() / Constantes.widthSprite] = Constantes.ENTITY_Lave;
				listeLave.add(f);
				return false;
			}
			else if (f.getType() == Constantes.ENTITY_Mur_Traversable) {
				// The ENTITY_Mur_Traversable type is stored as a hole in listeTrous. Its grid mark
				// is what lets explosions pass through it.
				tableauMurs[f.getCentreX() / Constantes.widthSprite][f.getCentreY() / Constantes.widthSprite] = Constantes.ENTITY_Mur_Traversable;
				listeTrous.add(f);
				return false;
			}
			
			// true only for types that reach liste.
			return liste.add(f);
		} else {
			// Non-solid entities other than decors are ignored, and false is returned.
			if (f.getType() == Constantes.ENTITY_Decors) {
				listeDecors.add(f);
			}
		}
		return false;
	}

	public boolean remove(Object e) {
		Entity f = (Entity) e;
		// The grid cell is freed before the check on whether the entity is in use, so a bomb kept
		// in liste because it is being moved has already lost its mark.
		if (f.isSolide()) {
			if (f.getType() == Constantes.ENTITY_Brique) {
				tableauMurs[f.getCentreX() / Constantes.widthSprite][f.getCentreY() / Constantes.widthSprite] = Constantes.ENTITY_Null;
			} else if (f.getType() == Constantes.ENTITY_Bombe) {
				tableauMurs[f.getCentreX() / Constantes.widthSprite][f.getCentreY() / Constantes.widthSprite] = Constantes.ENTITY_Null;
			} else if (f.getType() == Constantes.ENTITY_Bonus) {
				// Removing a bonus also clears the cell's danger mark.
				tableauMurs[f.getCentreX() / Constantes.widthSprite][f.getCentreY() / Constantes.widthSprite] = Constantes.ENTITY_Null;
				tableauDanger[f.getCentreX()/Constantes.widthSprite][f.getCentreY()/Constantes.widthSprite] = Constantes.DANGER_INEXISTANT; 
			} else if (f.getType() == Constantes.ENTITY_BomberMan) {
				// The bomberman leaves listeBomberMan and is reported to the score even if it
				// stays in liste because it is in use.
				EntityBomberMan g = (EntityBomberMan) f;
				listeBomberMan.remove(g);
				score.joueurMort(g.getIdJoueur());
				if (admin) {
					// Si il s'agit de l'admin, il vérifie que le jeu n'a pas
					// été gagné. Si oui, l'admin l'annonce au client
					checkVictoire();
				}
			}
			// An entity flagged by enCoursDUtilisation stays in liste, and false is returned.
			if (!f.isEnCoursDUtilisation())
				return liste.remove(f);
		} else {
			if (!f.isSolide()) {
				// Among non-solid entities only cells are taken out of liste.
				if (f.getType() == Constantes.ENTITY_Case) {
					if (!f.isEnCoursDUtilisation()) {
						return liste.remove(f);
					}
				}
			}
		}
		return false;
	}

	private void checkVictoire() {
		// The countdown starts only when exactly one bomberman is left. If two die close together,
		// the first death starts it and update() later sends 0 once the list is empty.
		if (listeBomberMan.size() == 1) {
			decompteDraw = true;
			startTempoDraw = System.currentTimeMillis();
		}
	}

	public boolean isVoirCollisions() {
		return voirCollisions;
	}

	public void setVoirCollisions(boolean voirCollisions) {
		this.voirCollisions = voirCollisions;
	}

	public ArrayList<Entity> getListe() {
		return liste;
	}

	public ArrayList<EntityBomberMan> getListeBomberMan() {
		return listeBomberMan;
	}

	public void setSol(String s) {
		// Loads the new texture at once, disposing of the old one, so it must run where libGDX can
		// create textures.
		nomSol = s;
		if (sol != null)
			sol.dispose();
		sol = new Texture(Gdx.files.internal("bin/sols" + "/" + s + ".png"));
	}
	
	/**
	 * Stores only the name, leaving Texture creation to render(). A new name drops the old
	 * Texture.
	 */
	public void setSol(ElementCreationMap ecm) {
		if (sol != null && !nomSol.equals(ecm.sol)) {
			sol.dispose();
			sol = null;
		}
		nomSol = ecm.sol;
	}

	/**
	 * Recalcul de la position d'un des joueurs, application
	 * 
	 * @param ebm
	 *            l'etatbomberman recu
	 */
	void setEtatBomberMan(EtatBomberMan ebm) {
		// Applies a movement or death message to the bomberman with that id. A bomberman blocked
		// by a teleport ignores it until setMAJP releases it.
		for (EntityBomberMan bomberMan : listeBomberMan) {
			// For an owned bomberman, mud and ice shape the motion. A remote one just moves by its
			// speed or snaps to the sent position.
			if (ebm.id == bomberMan.getIdJoueur() && !bomberMan.estBloque()) {
				// The trou flag passes on whether the death was a fall into a hole.
				if (ebm.mort) {
					bomberMan.faireMourir(ebm.trou);
				} else {
					boolean myself = false;
					// myself also holds for admin-run bots, and dernierEbm then takes the client
					// id even though the state belongs to a bot.
					if ((client.getID() == ebm.id) || (admin && ebm.IA)) {
						myself = true;
						// Only the id is stored in dernierEbm; the direction flags it carries are
						// never written here.
						dernierEbm.id = client.getID();
						// Mud is read from the flags that update() set on this frame.
						if (bomberMan.isSurBoue())
							frottementBoue = (float)(bomberMan.getVitesse()/1.8);
						else frottementBoue = 0;
						// On ice each pressed direction adds 0.1 per call to that axis, up to half
						// the speed, while the other axis decays by 0.05. With vitesse 2 the cap
						// is 1, reached after 10 calls holding right.
						if (bomberMan.isSurGlace()) {
							surGlace = true;
							// The direction flags are checked in the order down, up, right, left,
							// so only the first one set counts.
							if (ebm.bas) {
								bomberMan.setInertieY(bomberMan.getInertieY() - 0.1f);
								if(bomberMan.getInertieY() < -bomberMan.getVitesse() / 2f)
									bomberMan.setInertieY(-bomberMan.getVitesse() / 2f);
								
								if(bomberMan.getInertieX() > 0) {
									bomberMan.setInertieX(bomberMan.getInertieX() - 0.05f);
								}
								else if(bomberMan.getInertieX() < 0) {
									bomberMan.setInertieX(bomberMan.getInertieX() + 0.05f);
								}
							} else if (ebm.haut) {
								bomberMan.setInertieY(bomberMan.getInertieY() + 0.1f);
								if(bomberMan.getInertieY() > bomberMan.getVitesse() / 2f)
									bomberMan.setInertieY(bomberMan.getVitesse() / 2f);
								
								if(bomberMan.getInertieX() > 0) {
									bomberMan.setInertieX(bomberMan.getInertieX() - 0.05f);
								}
								else if(bomberMan.getInertieX() < 0) {
									bomberMan.setInertieX(bomberMan.getInertieX() + 0.05f);
								}
							} else if (ebm.droite) {
								// Holding right pushes inertieX up toward +vitesse/2 while
								// inertieY drifts back toward 0.
								bomberMan.setInertieX(bomberMan.getInertieX() + 0.1f);
								if(bomberMan.getInertieX() > bomberMan.getVitesse() / 2f)
									bomberMan.setInertieX(bomberMan.getVitesse() / 2f);
								
								if(bomberMan.getInertieY() > 0) {
									bomberMan.setInertieY(bomberMan.getInertieY() - 0.05f);
								}
								else if(bomberMan.getInertieY() < 0) {
									bomberMan.setInertieY(bomberMan.getInertieY() + 0.05f);
								}
							} else if (ebm.gauche) {
								bomberMan.setInertieX(bomberMan.getInertieX() - 0.1f);
								if(bomberMan.getInertieX() < -bomberMan.getVitesse() / 2f)
									bomberMan.setInertieX(-bomberMan.getVitesse() / 2f);
								
								if(bomberMan.getInertieY() > 0) {
									bomberMan.setInertieY(bomberMan.getInertieY() - 0.05f);
								}
								else if(bomberMan.getInertieY() < 0) {
									bomberMan.setInertieY(bomberMan.getInertieY() + 0.05f);
								}
							}
							else {
								// With no input both axes decay by 0.05 per call. From 1.0 a glide
								// lasts about 20 calls before the snap below stops it.
								if(bomberMan.getInertieX() > 0) {
									bomberMan.setInertieX(bomberMan.getInertieX() - 0.05f);
								}
								else if(bomberMan.getInertieX() < 0) {
									bomberMan.setInertieX(bomberMan.getInertieX() + 0.05f);
								}
								
								if(bomberMan.getInertieY() > 0) {
									bomberMan.setInertieY(bomberMan.getInertieY() - 0.05f);
								}
								else if(bomberMan.getInertieY() < 0) {
									bomberMan.setInertieY(bomberMan.getInertieY() + 0.05f);
								}
							}
							
							// Values within 0.03 of zero are snapped to 0 so the steps of 0.05 do
							// not swing around zero forever.
							if (Math.abs(bomberMan.getInertieX()) <= 0.03f)
								bomberMan.setInertieX(0);

							if (Math.abs(bomberMan.getInertieY()) <= 0.03f)
								bomberMan.setInertieY(0);
							
							// The movement applied on ice is the inertia itself, not the speed.
							if(bomberMan.getInertieX() != 0) {
								bomberMan.setX(bomberMan.getX() + bomberMan.getInertieX(), ebm, myself, false);
							}
							
							if(bomberMan.getInertieY() != 0) {
								bomberMan.setY(bomberMan.getY() + bomberMan.getInertieY(), ebm, myself, false);
							}
						} else {
							// Off ice the bomberman moves by its speed minus the mud loss, and the
							// inertia is set to full speed on that axis with the other axis
							// zeroed. surGlace is cleared only when some direction is pressed.
							if (ebm.bas) {
								surGlace = false;
								// Down lowers y, so the mud loss is added back here. With vitesse
								// 3 on mud the step is 3 - 1.67 = 1.33.
								bomberMan.setInertieY(-bomberMan.getVitesse());
								bomberMan.setInertieX(0);
								bomberMan.setY(bomberMan.getY() - bomberMan.getVitesse() + frottementBoue, ebm, myself, false);
							} else if (ebm.haut) {
								surGlace = false;
								bomberMan.setInertieY(bomberMan.getVitesse());
								bomberMan.setInertieX(0);
								bomberMan.setY(bomberMan.getY() + bomberMan.getVitesse() - frottementBoue, ebm, myself, false);
							} else if (ebm.droite) {
								surGlace = false;
								bomberMan.setInertieX(bomberMan.getVitesse());
								bomberMan.setInertieY(0);
								bomberMan.setX(bomberMan.getX() + bomberMan.getVitesse() - frottementBoue, ebm, myself, false);
							} else if (ebm.gauche) {
								surGlace = false;
								bomberMan.setInertieX(-bomberMan.getVitesse());
								bomberMan.setInertieY(0);
								bomberMan.setX(bomberMan.getX() - bomberMan.getVitesse() + frottementBoue, ebm, myself, false);
							}
						}
					} else {
						// Remote bombermen move at full speed with no mud or ice rule. With no
						// direction they jump to the sent x and y.
						myself = false;
						
						if (ebm.bas) {
							bomberMan.setY(bomberMan.getY() - bomberMan.getVitesse(), ebm, myself, false);
						} else if (ebm.haut) {
							bomberMan.setY(bomberMan.getY() + bomberMan.getVitesse(), ebm, myself, false);
						} else if (ebm.droite) {
							bomberMan.setX(bomberMan.getX() + bomberMan.getVitesse(), ebm, myself, false);
						} else if (ebm.gauche) {
							bomberMan.setX(bomberMan.getX() - bomberMan.getVitesse(), ebm, myself, false);
						} else {
							// With no direction set, the state's x and y are used directly; the
							// ice and mud branches above never read them.
							bomberMan.setX(ebm.x);
							bomberMan.setY(ebm.y);
						}
					}
					// Contamination is copied only for remote bombermen; an owned one keeps its
					// own flag.
					if (!myself) {						
						if (!bomberMan.isContamine() && ebm.estContamine) {
							bomberMan.setContamine(true);
						} 
						else if (bomberMan.isContamine() && !ebm.estContamine) {
							bomberMan.setContamine(false);
						}
					}
				}
			}
		}
	}

	/**
	 * Envoi l'état du bomberman au client
	 * 
	 * @param ebm
	 *            bomberman
	 */
	public void envoiEBM(EtatBomberMan ebm) {
		// Only owned states are sent. UDP is used, so a state may be lost or arrive out of order.
		if (client.getID() == ebm.id || (admin && ebm.IA)) {
			client.sendUDP(ebm);
		}
	}

	/**
	 * Active la pose de la bombe sur la map pour le joueur dont l'id a été
	 * reçu
	 * 
	 * @param pb
	 *            info sur la pose bombe
	 */
	public void poseBombe(PoseBombe pb) {
		for (int i = 0; i < listeBomberMan.size(); i++) {
			// The bomb id check stops a repeated PoseBombe from placing the same bomb twice.
			if ((listeBomberMan.get(i).getIdJoueur() == pb.id) && !listeBomberMan.get(i).aDejaPoseBombe(pb.idBombe)) {
				listeBomberMan.get(i).poserBombe(pb.x, pb.y, pb.type, pb.idBombe);
			}
		}
	}

	public boolean isMulti() {
		return multi;
	}

	public void setMulti(boolean m) {
		multi = m;
	}

	public boolean isAdmin() {
		return admin;
	}

	public void setAdmin(boolean admin) {
		this.admin = admin;
	}

	public void setClient(Client client) {
		this.client = client;
	}

	/**
	 * Envoie l'explosion d'une bombe au serveur
	 */
	public void ajouterExplosion(int puissance, int x, int y, String type, Color couleur, int idBombe) {
		// The shared message object is overwritten and sent straight away.
		envoiExplosion.x = x;
		envoiExplosion.y = y;
		envoiExplosion.type = type;
		envoiExplosion.couleur = couleur;
		envoiExplosion.puissance = puissance;
		envoiExplosion.idBombe = idBombe;
		client.sendTCP(envoiExplosion);
	}

	public void jouerExplosion(EnvoiExplosion envoi) {
		// Explosion ids must increase. A message with an id no greater than the last one played,
		// whether repeated or late, is ignored.
		if (envoi.id > derniereExplosion) {
			derniereExplosion = envoi.id;
			Explosion explosion = new Explosion(this, loader);
			explosion.setExplosion(envoi.puissance, envoi.x, envoi.y, envoi.couleur, envoi.type, envoi.idBombe);
		}
	}

	/**
	 * Declenche l'affichage de l'explosion dans la case donnée
	 * 
	 * @param x
	 *            coord x
	 * @param y
	 *            coord y
	 * @param type
	 *            type de bombe
	 */
	public void ajouterExplosion(int x, int y, String type, Color couleur) {
		// x and y are cell indices; there is no bounds check here.
		tableauCases[x][y].jouerExplosion(type, couleur);
	}

	private boolean toucheExplosion(EntityBomberMan e) {
		// Death on an exploding cell is reported only by the owner, with IA copied from the bot
		// flag. Any bomberman standing on such a cell returns true.
		int x = e.getCentreX() / Constantes.widthSprite;
		int y = e.getCentreY() / Constantes.widthSprite;
		// A centre outside the grid counts as safe.
		if (x < Constantes.TAILLE_MAP_X && y < Constantes.TAILLE_MAP_Y && x >= 0 && y >= 0
				&& tableauCases[x][y].explosionEnCours()) {

			if (client.getID() == e.getIdJoueur() || (e.isBot() && admin)) {
				EtatBomberMan etat = new EtatBomberMan();
				etat.id = e.getIdJoueur();
				etat.IA = e.isBot();
				etat.mort = true;
				client.sendTCP(etat);
			}

			return true;
		}
		return false;
	}

	private boolean tombeDansTrou(EntityBomberMan e) {
		// Returns true only when the fall was reported, that is for the local player or an
		// admin-run bot.
		if (client.getID() == e.getIdJoueur() || (e.isBot() && admin)) {
			EtatBomberMan etat = new EtatBomberMan();
			etat.id = e.getIdJoueur();
			etat.mort = true;
			etat.trou = true;
			etat.IA = e.isBot();
			client.sendTCP(etat);
			return true;
		}
		return false;
	}

	private boolean toucheExplosion(EntityBombe e) {
		// No bounds check here, so the bomb's centre must lie inside the grid. Every client
		// destroys the bomb locally.
		int x = e.getCentreX() / Constantes.widthSprite;
		int y = e.getCentreY() / Constantes.widthSprite;
		if (tableauCases[x][y].explosionEnCours()) {
			e.detruireBombe();
			return true;
		}
		return false;
	}

	public void setScore(com.pridalin.bomberbot.Score score) {
		this.score = score;
	}

	public void clear() {
		// Only liste, listeBomberMan, the bonus queues and the wall grid are reset. The terrain
		// lists, tableauDanger and the cells keep their contents, so a frame still running on the
		// render thread finds every cell.
		liste.clear();
		// Grid marks for bricks, bombs and bonuses are wiped with the lists that held them.
		listeBomberMan.clear();
		for (int i = 0; i < Constantes.TAILLE_MAP_X; i++) {
			for (int j = 0; j < Constantes.TAILLE_MAP_Y; j++) {
				tableauMurs[i][j] = Constantes.ENTITY_Null;
			}
		}
		listeBonusAAjouter.clear();
		listeBonusDejaPose.clear();
	}

	/**
	 * Permet de récupérer la liste des cases pouvant recevoir un mur de mort
	 * subite
	 * 
	 * @return la liste des cases
	 */
	public ArrayList<Point> getCasesPourMortSubite() {
		// Candidate cells for a sudden-death wall, as cell indices in the inner area (columns 1 to
		// 13, rows 1 to 9). A cell qualifies when it holds a brick, bomb, bonus or nothing.
		ArrayList<Point> tabMortSubite = new ArrayList<Point>();
		for (int i = 1; i < 14; i++) {
			for (int j = 1; j < 10; j++) {
				// getTypeEntity receives cell indices here and compares them with entity
				// coordinates.
				if ((tableauMurs[i][j] == Constantes.ENTITY_Brique) || (tableauMurs[i][j] == Constantes.ENTITY_Bombe)
						|| (tableauMurs[i][j] == Constantes.ENTITY_Null) || (tableauMurs[i][j] == Constantes.ENTITY_Bonus)) {
					if (tableauMurs[i][j] != Constantes.ENTITY_Mur && tableauMurs[i][j] != Constantes.ENTITY_Mur_Traversable && getTypeEntity(i, j) != Constantes.ENTITY_Mur) {
						// Excludes only the central block of columns 5 to 9 and rows 3 to 7: (7,5)
						// is skipped, while (7,1) and (2,5) are kept.
						if (!(i >= 5 && i <= 9) || !(j >= 3 && j <= 7))
							tabMortSubite.add(new Point(i, j));
					}
				}
			}
		}
		return tabMortSubite;
	}

	private void checkMurMortSubite(EntityMur e) {
		// Everything whose box overlaps the new wall is cleared: bombs detonate, bombermen die,
		// and bricks and bonuses are destroyed.
		for (int i = 0; i < liste.size(); i++) {
			Entity f = liste.get(i);
			if (f != null) {
				if (f.getType() == Constantes.ENTITY_Bombe) {
					if ((e.getX() + e.getWidth() + e.getDecalageX() > f.getX() + f.getDecalageX())
							&& (e.getX() + e.getDecalageX() < f.getX() + f.getWidth() + f.getDecalageX())
							&& (e.getY() + e.getDecalageY() + e.getHeight() > f.getY() + f.getDecalageY())
							&& (e.getY() + e.getDecalageY() < f.getY() + f.getHeight() + f.getDecalageY()) && f != e) {
						EntityBombe b = (EntityBombe) f;
						b.detruireBombe();
					}
				}
				if (f.getType() == Constantes.ENTITY_BomberMan) {
					if ((e.getX() + e.getWidth() + e.getDecalageX() > f.getX() + f.getDecalageX())
							&& (e.getX() + e.getDecalageX() < f.getX() + f.getWidth() + f.getDecalageX())
							&& (e.getY() + e.getDecalageY() + e.getHeight() > f.getY() + f.getDecalageY())
							&& (e.getY() + e.getDecalageY() < f.getY() + f.getHeight() + f.getDecalageY()) && f != e) {
						EntityBomberMan b = (EntityBomberMan) f;
						b.faireMourir();
					}
				}
				if (f.getType() == Constantes.ENTITY_Brique) {
					if ((e.getX() + e.getWidth() + e.getDecalageX() > f.getX() + f.getDecalageX())
							&& (e.getX() + e.getDecalageX() < f.getX() + f.getWidth() + f.getDecalageX())
							&& (e.getY() + e.getDecalageY() + e.getHeight() > f.getY() + f.getDecalageY())
							&& (e.getY() + e.getDecalageY() < f.getY() + f.getHeight() + f.getDecalageY()) && f != e) {
						EntityBrique b = (EntityBrique) f;
						b.detruireBrique(false);
					}
				}
				if (f.getType() == Constantes.ENTITY_Bonus) {
					if ((e.getX() + e.getWidth() + e.getDecalageX() > f.getX() + f.getDecalageX())
							&& (e.getX() + e.getDecalageX() < f.getX() + f.getWidth() + f.getDecalageX())
							&& (e.getY() + e.getDecalageY() + e.getHeight() > f.getY() + f.getDecalageY())
							&& (e.getY() + e.getDecalageY() < f.getY() + f.getHeight() + f.getDecalageY()) && f != e) {
						EntityBonus b = (EntityBonus) f;
						b.detruireBonus();
					}
				}
			}
		}
	}

	/**
	 * Shared lock for player swaps and teleports. changerPosition and a teleport contact set it,
	 * and only setMAJP clears it when a position update arrives for any listed bomberman.
	 */
	private boolean enCours = false;

	/**
	 * Permet de changer la position d'un joueur avec celle d'un autre
	 * 
	 * @param bomber1
	 *            le joueur dont la position est échangée
	 */
	public void changerPosition(EntityBomberMan bomber1) {
		// A second swap is ignored while one is pending. With no other bomberman present, enCours
		// still stays true until a position update comes through setMAJP.
		if (!enCours) {
			enCours = true;
			listePossible.clear();
			for (int i = 0; i < listeBomberMan.size(); i++) {
				if (listeBomberMan.get(i).getIdJoueur() != bomber1.getIdJoueur()) {
					listePossible.add(listeBomberMan.get(i));
				}
			}
			// The partner is picked uniformly among all other listed bombermen.
			Random r = new Random();
			if (listePossible.size() > 0) {
				int ran = r.nextInt(listePossible.size());
				EntityBomberMan bomber2 = listePossible.get(ran);
				float x2 = bomber2.getX();
				float y2 = bomber2.getY();
	
				// Two messages exchange the positions: the partner gets bomber1's spot, then
				// bomber1 gets the partner's saved one.
				majp.id = bomber2.getIdJoueur();
				majp.x = bomber1.getX();
				majp.y = bomber1.getY();
				client.sendTCP(majp);
	
				// x2 and y2 were saved before the shared majp was refilled, so the first message
				// does not affect the second.
				majp.id = bomber1.getIdJoueur();
				majp.x = x2;
				majp.y = y2;
				client.sendTCP(majp);
				
			}
		}
	}

	public int getIdClient() {
		return client.getID();
	}

	public void envoiBombe(int idJoueur) {
		// Only an owned bomberman may place: the local player, or a bot when this client is admin.
		pb.id = idJoueur;
		for (int i = 0; i < listeBomberMan.size(); i++) {
			if ((listeBomberMan.get(i).getIdJoueur() == client.getID() && listeBomberMan.get(i).getIdJoueur() == idJoueur) || (listeBomberMan.get(i).isBot() && admin && listeBomberMan.get(i).getIdJoueur() == idJoueur)) {
				
				// The bomberman must have a bomb available, and its cell must not already hold
				// one.
				if (listeBomberMan.get(i).peutPoserBombe() && bombeAutorise(listeBomberMan.get(i))) {
					
					
					// The active bomb count goes up before the server confirms the bomb.
					listeBomberMan.get(i).setNombreBombesActuelle(listeBomberMan.get(i).getNombreBombesActuelle() + 1);
					// The bomb snaps to the top-left pixel of the centre's cell, e.g. centre 130
					// with widthSprite 48 gives 96.
					pb.x = listeBomberMan.get(i).getCentreX() / Constantes.widthSprite * Constantes.widthSprite;
					pb.y = listeBomberMan.get(i).getCentreY() / Constantes.widthSprite * Constantes.widthSprite;
					pb.type = listeBomberMan.get(i).getTypeBombe();
	
					client.sendTCP(pb);
				}
			}
		}

	}
	
	/**
	 * Permet d'indiquer de poser une bombe pour un certain joueur, la bombe
	 * est envoyée lors de la prochaine mise à jour
	 * 
	 * @param idJoueur
	 *            l'id du joueur qui pose la bombe
	 */
	public void bombeAEnvoyer(int idJoueur) {
		// A later call in the same frame replaces an earlier one, so only one request per frame is
		// sent.
		bombeAEnvoyer = idJoueur;
	}
	
	public void envoiPositionBombe(EntityBombe eb) {
		// Sent by UDP, so positions may be lost or arrive out of order.
		majpb.id = eb.getId();
		majpb.x = eb.getX();
		majpb.y = eb.getY();
		client.sendUDP(majpb);
	}
	
	public void setPositionBombe(MiseAJourPositionBombe maj) {
		// While the in-use flag is set, remove() leaves the bomb in liste.
		for (int i = 0; i < liste.size(); i++) {
			if (liste.get(i).getType() == Constantes.ENTITY_Bombe && liste.get(i).getId() == maj.id) {
				liste.get(i).enCoursDUtilisation(true);
				liste.get(i).setX(maj.x);
				liste.get(i).setY(maj.y);
				liste.get(i).enCoursDUtilisation(false);
			}
		}
	}

	public void envoiMortBonus(EntityBonus e) {
		Bonus b = new Bonus();
		b.mort = true;
		// Converts the pixel corner to cell indices (x 144 gives 3), the form setBonus expects
		// when it finds the bonus to remove.
		b.x = (int) (e.getX() / 48f);
		b.y = (int) (e.getY() / 48f);
		client.sendTCP(b);
		if (!e.getTypeBonus().contains("effetaleatoire"))
			Sons.getAudioManager().jouer(Constantes.SON_ITEM_1);
		else
			Sons.getAudioManager().jouer(Constantes.SON_MALUS);
	}

	/**
	 * Mise a jour de la position finale du bomberman si changer de position
	 * grace a un teleporteur
	 * 
	 * @param maj
	 *            la nouvelle position
	 */
	public void setMAJP(MiseAJourPosition maj) {
		// Sets the final position, releases the block set during a teleport and frees enCours for
		// the next swap or teleport.
		for (int i = 0; i < listeBomberMan.size(); i++) {
			if (maj.id == listeBomberMan.get(i).getIdJoueur()) {
				listeBomberMan.get(i).setX(maj.x);
				listeBomberMan.get(i).setY(maj.y);
				listeBomberMan.get(i).bloquerBomberMan(false);
				enCours = false;
			}
		}
	}

	public int getIdBombe() {
		// Pre-increment, so this client's first bomb id is 1.
		idBombe++;
		return idBombe;
	}

	public boolean isSurGlace() {
		return surGlace;
	}

	/**
	 * Fait mourir le joueur quand il y a une deconnexion
	 * @param id
	 *            l'id du joueur déconnecté
	 */
	public void joueurDeconnecte(int id) {
		// Kills every listed bomberman with that id.
		for (int i = 0; i < listeBomberMan.size(); i++) {
			if (id == listeBomberMan.get(i).getIdJoueur()) {
				listeBomberMan.get(i).faireMourir();
			}
		}
	}

	public void ajouterMurMortSubite(MurMortSubite mms) {
		// mms.x and mms.y are cell indices.
		EntityMurMortSubite emms = new EntityMurMortSubite(loader, this);
		emms.setX(mms.x * Constantes.widthSprite);
		emms.setY(mms.y * Constantes.widthSprite);
		// Goes straight into liste rather than through add(), so tableauMurs keeps its previous
		// code and nothing overlapping is cleared here.
		liste.add(emms);
		// This mark survives the reset in update(). majCasesDangereuses, though, reads
		// tableauMurs, not this mark.
		tableauDanger[mms.x][mms.y] = Constantes.DANGER_MUR_MORT_SUBITE;
	}

	public boolean getEtatVirus(int id) {
		for (int i = 0; i < listeBomberMan.size(); i++) {
			if (id == listeBomberMan.get(i).getIdJoueur()) {
				if (listeBomberMan.get(i).isContamine())
					return true;
				else
					return false;
			}
		}
		return false;
	}

	public void contaminerParVirus(Contamination cont) {
		// Applies only when the target is the local player, or a bot when this client is admin.
		if (cont.idJoueurCible == client.getID() || (admin && cont.isBot)) {
			for (int i = 0; i < listeBomberMan.size(); i++) {
				// Matches the local player when it is the target, or any listed bomberman with the
				// target id when the contamination is flagged for a bot.
				if ((client.getID() == listeBomberMan.get(i).getIdJoueur()
						&& cont.idJoueurCible == listeBomberMan.get(i).getIdJoueur())
						|| (cont.idJoueurCible == listeBomberMan.get(i).getIdJoueur() && cont.isBot)) {
					listeBomberMan.get(i).setContamination(cont);
				}
			}
		}
	}

	/**
	 * Permet de connaître le contenu d'une case (entité statique)
	 * 
	 * @param f
	 *            colonne de la case
	 * @param g
	 *            ligne de la case
	 * @return l'objet que contient la case, 9999 hors de la grille
	 */
	public int getCase(int f, int g) {
		// Bounds-checked access to tableauMurs.
		if(f >= 0 && f < Constantes.TAILLE_MAP_X && g >=0 && g < Constantes.TAILLE_MAP_Y) {
			return tableauMurs[f][g];
		}
		// Off the grid, Constantes.NULL is returned.
		return Constantes.NULL;
	}
	
	public void majCasesDangereuses(int puissance, int centreX, int centreY, String typeBombe) {
		// Predicts a bomb's reach on tableauDanger with the same arm shape as
		// getListePointOuFaireExplosion, but without touching any entity.
		int ex = centreX/Constantes.widthSprite;
		int ey = centreY/Constantes.widthSprite;
		// The origin is marked first, but each arm's step at i = 0 rewrites it. Called from
		// update(), the origin holds ENTITY_Bombe and ends as DANGER_EXPLOSION_IMMINENTE.
		tableauDanger[ex][ey] = Constantes.DANGER_EXPLOSION;
		// Empty and bomb cells become imminent. A brick or bonus stops the arm unmarked unless the
		// bomb is nova, a wall marks the cell and stops, and anything else is set safe while the
		// arm goes on.
		for (int i = 0; i < puissance; i++) {
			if (ex + i < Constantes.TAILLE_MAP_X) {
				if (tableauMurs[ex + i][ey] == Constantes.ENTITY_Null) {
					tableauDanger[ex+i][ey] = Constantes.DANGER_EXPLOSION_IMMINENTE;
				}
				else if (tableauMurs[ex + i][ey] == Constantes.ENTITY_Bonus) {
					if (!typeBombe.equals("nova"))
						break;
				}
				else if (tableauMurs[ex + i][ey] == Constantes.ENTITY_Brique) {
					if (!typeBombe.equals("nova"))
						break;
				}
				else if (tableauMurs[ex + i][ey] == Constantes.ENTITY_Bombe) {
					tableauDanger[ex+i][ey] = Constantes.DANGER_EXPLOSION_IMMINENTE;
					// A bomb in the path does not stop the predicted flame.
					continue;
				}
				else if(tableauMurs[ex + i][ey] == Constantes.ENTITY_Mur || tableauMurs[ex + i][ey] == Constantes.ENTITY_MurMortSubite) {
					// Wall cells, sudden-death walls included, are marked even though the flame
					// stops at them.
					tableauDanger[ex+i][ey] = Constantes.DANGER_EXPLOSION;
					break;
				}
				else {
					// Other contents, such as lava, teleporters or holes, are set safe, which can
					// undo a mark another bomb left this frame.
					tableauDanger[ex+i][ey] = Constantes.DANGER_INEXISTANT;
				}
			}
		}
		
		for (int i = 0; i < puissance; i++) {
			// The test is ex - i > 0, so this arm never reaches column 0, and the downward arm
			// likewise never reaches row 0.
			if (ex - i > 0) {
				if (tableauMurs[ex - i][ey] == Constantes.ENTITY_Null) {
					tableauDanger[ex-i][ey] = Constantes.DANGER_EXPLOSION_IMMINENTE;
				}
				else if (tableauMurs[ex - i][ey] == Constantes.ENTITY_Bonus) {
					if (!typeBombe.equals("nova"))
						break;
				}
				else if (tableauMurs[ex - i][ey] == Constantes.ENTITY_Brique) {
					if (!typeBombe.equals("nova"))
						break;
				}
				else if (tableauMurs[ex - i][ey] == Constantes.ENTITY_Bombe) {
					tableauDanger[ex-i][ey] = Constantes.DANGER_EXPLOSION_IMMINENTE;
					continue;
				}
				else if(tableauMurs[ex - i][ey] == Constantes.ENTITY_Mur || tableauMurs[ex - i][ey] == Constantes.ENTITY_MurMortSubite) {
					tableauDanger[ex-i][ey] = Constantes.DANGER_EXPLOSION;
					break;
				}
				else {
					tableauDanger[ex-i][ey] = Constantes.DANGER_INEXISTANT;
				}
			}
		}
		
		for (int i = 0; i < puissance; i++) {
			if (ey + i < Constantes.TAILLE_MAP_Y) {
				if (tableauMurs[ex][ey + i] == Constantes.ENTITY_Null) {
					tableauDanger[ex][ey+i] = Constantes.DANGER_EXPLOSION_IMMINENTE;
				}
				else if (tableauMurs[ex][ey + i] == Constantes.ENTITY_Bonus) {
					if (!typeBombe.equals("nova"))
						break;
				}
				else if (tableauMurs[ex][ey + i] == Constantes.ENTITY_Brique) {
					if (!typeBombe.equals("nova"))
						break;
				}
				else if (tableauMurs[ex][ey + i] == Constantes.ENTITY_Bombe) {
					tableauDanger[ex][ey+i] = Constantes.DANGER_EXPLOSION_IMMINENTE;
					continue;
				}
				else if(tableauMurs[ex][ey + i] == Constantes.ENTITY_Mur || tableauMurs[ex][ey + i] == Constantes.ENTITY_MurMortSubite) {
					tableauDanger[ex][ey+i] = Constantes.DANGER_EXPLOSION;
					break;
				}
				else {
					tableauDanger[ex][ey+i] = Constantes.DANGER_INEXISTANT;
				}
			}
		}
		
		for (int i = 0; i < puissance; i++) {
			// The lower bound is strict here as well, so row 0 is left unmarked.
			if (ey - i > 0) {
				if (tableauMurs[ex][ey - i] == Constantes.ENTITY_Null) {
					tableauDanger[ex][ey-i] = Constantes.DANGER_EXPLOSION_IMMINENTE;
				}
				else if (tableauMurs[ex][ey - i] == Constantes.ENTITY_Bonus) {
					if (!typeBombe.equals("nova"))
						break;
				}
				else if (tableauMurs[ex][ey - i] == Constantes.ENTITY_Brique) {
					if (!typeBombe.equals("nova"))
						break;
				}
				else if (tableauMurs[ex][ey - i] == Constantes.ENTITY_Bombe) {
					tableauDanger[ex][ey-i] = Constantes.DANGER_EXPLOSION_IMMINENTE;
					continue;
				}
				else if(tableauMurs[ex][ey - i] == Constantes.ENTITY_Mur || tableauMurs[ex][ey - i] == Constantes.ENTITY_MurMortSubite) {
					tableauDanger[ex][ey-i] = Constantes.DANGER_EXPLOSION;
					break;
				}
				else {
					tableauDanger[ex][ey-i] = Constantes.DANGER_INEXISTANT;
				}
			}
		}
	}
	
	public int getDangerCase(int x, int y) {
		// No bounds check; x and y must be grid indices.
		return tableauDanger[x][y];
	}
	
	public void getCasesSures(ArrayList<Point> liste) {
		Point p = new Point();
		// Appends to the caller's list without clearing it. A safe cell is danger-free and holds
		// neither lava nor a teleporter.
		for(int i = 0 ; i < Constantes.TAILLE_MAP_X ; i++) {
			for(int j = 0 ; j < Constantes.TAILLE_MAP_Y ; j++) {
				// getCase is called with in-grid indices here, so it returns the grid content and
				// never the out-of-grid value.
				if(tableauDanger[i][j] == Constantes.DANGER_INEXISTANT && getCase(i, j) != Constantes.ENTITY_Lave && getCase(i, j) != Constantes.ENTITY_Teleporteur) {
					p = new Point(i, j);
					liste.add(p);
				}
			}
		}
	}

	public boolean isUpdateEnCours() {
		return updateEnCours;
	}

	public boolean bonusDispo() {
		for(int i = 0 ; i < liste.size() ; i++) {
			if(liste.get(i).getType() == Constantes.ENTITY_Bonus) {
				return true;
			}
		}
		return false;
	}
	
	public int getBriquesAdjacentes(int x, int y) {
		// Returns the brick score that update() computed for the cell; indices must lie inside the
		// grid.
		if(tableauCases[x][y] != null && tableauCases[x][y].getBriquesAdjacentes() != 0) {
			return tableauCases[x][y].getBriquesAdjacentes();
		}
		else {
			return 0;
		}
	}
	
	public ArrayList<Point> getPosAutresBomberman(int id){
		// Cells, taken from getCaseXIA and getCaseYIA, of every bomberman except the given id.
		ArrayList<Point> liste = new ArrayList<Point>();
		for(int i = 0 ; i < listeBomberMan.size() ; i++) {
			if(listeBomberMan.get(i).getIdJoueur() != id) {
				liste.add(new Point(listeBomberMan.get(i).getCaseXIA(), listeBomberMan.get(i).getCaseYIA())) ;
			}
		}
		return liste;
	}
	
	public boolean procheDUnEnnemi(EntityBomberMan ebm) {
		for(int i = 0 ; i < listeBomberMan.size() ; i++) {
			if(listeBomberMan.get(i).getIdJoueur() != ebm.getIdJoueur()) {
				// Near means within 2 cells on both axes: (3,3) and (5,4) count, (3,3) and (6,3)
				// do not.
				if(Math.abs(listeBomberMan.get(i).getCaseXIA() - ebm.getCaseXIA()) <= 2 && Math.abs(listeBomberMan.get(i).getCaseYIA() - ebm.getCaseYIA()) <= 2) {
					return true;
				}
			}
		}
		return false;
	}

	public boolean explosionEnCours() {
		// Reflects the last render() rather than the last update().
		if(explosionEnCours) return true;
		return false;
	}

	public float getNombreCasesExplosion() {
		// The weighted count divided by 5: 6 normal cells plus 2 lava cells give 7, and 7 / 5 =
		// 1.4.
		return nombreCasesExplosion / 5f;
	}
}
