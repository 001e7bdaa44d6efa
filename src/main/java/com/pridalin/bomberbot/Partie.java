/*
 * Runs one networked round of the bomber game on the client side, for both the hosting admin and
 * the other players. Map elements arrive one by one through setECM and are queued. On each render
 * frame, creationMap turns them into entities in the ListeObstacles, while checkECM requests again
 * any index still missing. Once every element is in, render keeps sending MapChargee until
 * mapChargee() starts a short countdown and then drives play; only the admin runs the bots, the
 * round timer and sudden death. A victory clears the round and shows the winner screen until
 * onRelancePartie rebuilds the state, and a grand winner leads back to the menu.
 */
package com.pridalin.bomberbot;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Matrix4;
import com.esotericsoftware.kryonet.Client;
import com.pridalin.bomberbot.entities.Entity;
import com.pridalin.bomberbot.entities.EntityBomberMan;
import com.pridalin.bomberbot.entities.EntityBrique;
import com.pridalin.bomberbot.entities.EntityMur;
import com.pridalin.bomberbot.entities.EntitySlide;
import com.pridalin.bomberbot.entities.EntityTapisRoulant;
import com.pridalin.bomberbot.entities.EntityTeleporteur;
import com.pridalin.bomberbot.envoi.Bonus;
import com.pridalin.bomberbot.envoi.Contamination;
import com.pridalin.bomberbot.envoi.ElementCreationMap;
import com.pridalin.bomberbot.envoi.EnvoiExplosion;
import com.pridalin.bomberbot.envoi.EnvoiScore;
import com.pridalin.bomberbot.envoi.EtatBomberMan;
import com.pridalin.bomberbot.envoi.GrandVainqueur;
import com.pridalin.bomberbot.envoi.MapChargee;
import com.pridalin.bomberbot.envoi.MessageChat;
import com.pridalin.bomberbot.envoi.MiseAJourPosition;
import com.pridalin.bomberbot.envoi.MiseAJourPositionBombe;
import com.pridalin.bomberbot.envoi.MurMortSubite;
import com.pridalin.bomberbot.envoi.PoseBombe;
import com.pridalin.bomberbot.envoi.RecuperationECM;
import com.pridalin.bomberbot.envoi.RelancePartie;
import com.pridalin.bomberbot.envoi.RetourMenu;
import com.pridalin.bomberbot.envoi.Timer;
import com.pridalin.bomberbot.envoi.Victoire;

import java.util.ArrayList;

import sound.Sons;

/**
 * Holds the round state shared by the network-facing setters (setECM, setVictoire, mapChargee,
 * relancePartie...) and by render, which acts on the flags they set on its next frame.
 */
public class Partie
{
	//variables generales

	private BomberGame game;
	/**
	 * Built only by the admin constructor and onRelancePartie; set to null on victory, after which
	 * recuperationECM answers null.
	 */
	private Map map;
	private ListeObstacles liste;
	private TextureLoader textureLoader;
	/**
	 * Elements received by setECM that still need entities; creationMap drains it frame by frame,
	 * and an element stays queued until the last part it carries has been handled.
	 */
	private ArrayList<ElementCreationMap> elementACreer;
	
	/**
	 * Indexed by element id: listeEcmOK is 1 once the element is accounted for, listeEcmEnAttente
	 * is 1 while a RecuperationECM request for it is outstanding.
	 */
	private int[] listeEcmOK,listeEcmEnAttente;
	/**
	 * Used first to size the arrays (still 300 in the non-admin constructor), then zeroed so
	 * verifECM accepts the real count; zero means the count is unknown and keeps checkECM from
	 * running.
	 */
	private int nombreECM=300;
	private boolean EcmTousRecus=false;
	
	private boolean partieLancee=false;
	private boolean joueurPret=false;
	
	private long startAffichageDepart=0;
	/**
	 * With delaiAffichageDepart at 1 the countdown shows "1" then "GO"; ancienCountdown remembers
	 * the last value whose sound was played, so each sound plays once.
	 */
	private int delaiAffichageDepart=1,timerAffichageDepart=0,ancienCountdown=4;
	
	private TimerFax timer;
	private MortSubite mortSubite;
	/**
	 * Becomes true on the first MurMortSubite received; sudden death is drawn only from then on.
	 */
	private boolean mortSubiteLancee=false;
	
	private EcouteurClavier clavier;

	//client et score de la partie
	private  Client client;
	private Score score;

	//gestion victoire
	private boolean victoireEnCours=false;
	private VictoireScreen screenVictoire;
	/**
	 * Delays in seconds for the victory and grand winner screens, counted down by the admin only.
	 */
	private int delaiAffichageVictoire=3,timerAffichageVictoire=0,delaiAffichageGV=5,timerAffichageGV=0;
	private long startAffichageVictoire=0,startAffichageGV=0;

	//divers
	private BitmapFont font,fontDepart,font18;
	private int numeroMap,nombreJoueurs,nombreHumains;
	
	private boolean onRelancePartie=false;
	private ScreenGrandVainqueur sgv;
	
	//affichage du grand vainqueur
	private boolean onAfficheGrandVainqueur=false,sgvOK=false;
	private int idGV=0;
	
	//attributs de la messagerie
	private String message="";
	private boolean afficherBarreMessagerie=false;
	private Texture messagerie;
	
	private  OrthographicCamera camera;
	private  ShapeRenderer shape=new ShapeRenderer();
	
	//intelligence artificielle
	private  IA ia;

	/**
	 * Admin constructor: loads the map named by numeroMap to learn its element count, and is the
	 * only constructor that creates the IA.
	 */
	public Partie(int numeroMap,  BomberGame game, TextureLoader tex, Client client, int nombreJoueurs, int nombreHumains)
	{
		this.setGame( game);
		camera=new OrthographicCamera(800,600);
		camera.translate(400,300);

		this.client = client;
		this.textureLoader = tex;
		this.numeroMap=numeroMap;
		this.nombreJoueurs=nombreJoueurs;
		this.nombreHumains=nombreHumains;
		this.font=tex.getFont("police10");
		this.fontDepart=tex.getFont("police256");
		this.font18=tex.getFont("police18");
		
		map=new Map(""+numeroMap,client,nombreJoueurs,nombreHumains);
		nombreECM=map.getNombreECM();
		liste = new ListeObstacles(tex);

		liste.setMulti(true);

		liste.setAdmin(true);
		elementACreer=new ArrayList<ElementCreationMap>();

		score = new Score(tex);
		liste.setScore(score);

		clavier = new EcouteurClavier(client);
		liste.setClient(client);

		listeEcmOK=new int[nombreECM];
		listeEcmEnAttente=new int[nombreECM];
		// Arrays are sized to the map's count, then nombreECM is reset so the count that later
		// reaches verifECM is accepted and triggers map.envoyerEcm.
		for (int i=0;i<nombreECM;i++) {listeEcmOK[i]=0;listeEcmEnAttente[i]=0;}
		nombreECM=0;
		
		screenVictoire=new VictoireScreen(score,textureLoader);
		sgv=new ScreenGrandVainqueur(textureLoader);
		
		messagerie=tex.getTexture("bin/messagerie/fond.png");
		
		fontDepart.setColor(Color.CHARTREUSE);
		
		timer=new TimerFax(font18);
		mortSubite=new MortSubite(timer,textureLoader,client);
		
		ia=new IA(this);
		
		options=new ScreenOptions( game,  textureLoader,  180,  250,true);
	}
	
	//constructeur non admin : il n'envoie pas les ElementCreationMap
	//et n'a donc pas de map complete
	public Partie( BomberGame game, TextureLoader tex, Client client)
	{
		this.setGame( game);
		camera=new OrthographicCamera(800,600);
		camera.translate(400,300);

		this.client = client;
		this.textureLoader = tex;
		
		liste = new ListeObstacles(tex);
		liste.setMulti(true);
		liste.setAdmin(false);
		elementACreer=new ArrayList<ElementCreationMap>();
		
		font=tex.getFont("police10");
		fontDepart=tex.getFont("police256");
		font18=tex.getFont("police18");

		score = new Score(tex);
		liste.setScore(score);

		clavier = new EcouteurClavier(client);
		liste.setClient(client);

		// nombreECM still holds its initial 300 here, so both arrays get 300 slots and the loop
		// bound matches.
		listeEcmOK=new int[nombreECM];
		listeEcmEnAttente=new int[nombreECM];
		for (int i=0;i<300;i++) {listeEcmOK[i]=0;listeEcmEnAttente[i]=0;}
		nombreECM=0;
		
		screenVictoire=new VictoireScreen(score,textureLoader);
		sgv=new ScreenGrandVainqueur(textureLoader);
		
		messagerie=tex.getTexture("bin/messagerie/fond.png");
		
		timer=new TimerFax(font18);
		mortSubite=new MortSubite(timer,textureLoader,client);
		
		options=new ScreenOptions( game,  textureLoader,  180,  250,true);
	}

	/**
	 * Each frame shows exactly one of three screens, checked in order: grand winner, the round
	 * itself, or victory; the chat bar is drawn over whichever is shown.
	 */
	public void render(Batch batch)
	{
		if (onAfficheGrandVainqueur)
		{
			// Only the admin counts this screen down and sends RetourMenu.
			if (liste.isAdmin())
			decompteAffichageGV();
			
			if (!sgvOK)
			{
				sgvOK=true;
				sgv.setIdGV(idGV,score,client.getID());
			}
			
			sgv.render(batch, shape);
		}
		else if (!victoireEnCours)
		{
		creationMap();

		
			
			//le joueur est pret quand tous les elements de la map sont recus
			if (!partieLancee && EcmTousRecus && !joueurPret) {joueurPret=true;}
		
			// Sent on every frame until mapChargee() sets partieLancee, which stops both sends.
			if (joueurPret && !partieLancee) 
			{
				client.sendTCP(new MapChargee());
			}
			
			// The admin sends it without waiting for joueurPret, since it holds the complete map
			// itself.
			if (liste.isAdmin() && !partieLancee)
			{
				client.sendTCP(new MapChargee());
			}
			
		if (partieLancee)
		{
		
				Constantes.PARTIE_EN_COURS=true;
				
				// Quitting resets the client's Kryo state and replaces this screen by the menu;
				// the rest of this frame still runs.
				if (Constantes.QUITTER_PARTIE)
				{
					Constantes.VOIR_OPTIONS=false;
					Constantes.QUITTER_PARTIE=false;
				    Constantes.PARTIE_EN_COURS=false;
				    
					client.getKryo().reset();
					game.getScreen().dispose();
			        game.setScreen(new Menu(game));
				}

			//tremblement de l'ecran pendant les explosions
			if (liste.explosionEnCours())
			{
				// The offset grows 0.1 per frame and wraps at the number of exploding cells or at
				// 3, whichever comes first; with 2 cells it runs 0.1, 0.2, … up to about 2, then
				// falls back to 0, shifting the batch right and down by that amount.
				decalageTremblement+=0.1f;
				if (decalageTremblement>=liste.getNombreCasesExplosion() || decalageTremblement>=3)
					decalageTremblement=0;
				
				Matrix4 mat=new Matrix4();
				mat.setToTranslation(decalageTremblement, -(decalageTremblement), 0);
				batch.setTransformMatrix(mat);
				
			}
			else if (decalageTremblement!=0)		//fin du tremblement : l'ecran revient en place
			{
				// Restores the identity transform once, so later frames skip this branch.
				decalageTremblement=0;
				batch.setTransformMatrix(new Matrix4());
			}

			//affiche le score
			score.render(batch, shape,camera);
			
 			//fait tous les rendus lies aux entites dans leurs layers respectifs
			liste.update();
			liste.render( batch,shape);
			
			decompteAffichageDepart();
			
			// Play starts only after the counter drops below zero, about one second after "GO"
			// first appears.
			if (timerAffichageDepart<0)
			{
				clavier.update(this);


				// Bots, the round timer and sudden death run only on the admin.
				if (liste.isAdmin())
				{
					if (ia.contientBot())
				    ia.update(liste);					 
					
					if (!timer.isStarted())
					  timer.start();
					  
					// When the round timer reports its end, the admin stops it and announces a
					// Victoire with winner id 0.
					if (timer.update(client))
					{
					timer.stop();
					Victoire v=new Victoire();
					v.idVainqueur=0;
					client.sendTCP(v);
					}
					
					// Sudden death is initialised once with the cells given by the obstacle list,
					// then updated on each later frame.
					if (!mortSubite.isInitialisee())
					  mortSubite.initialiser(liste.getCasesPourMortSubite());
					else
					{
						mortSubite.update();
					}
				}
				
				timer.render(batch, shape);
		
				if (mortSubiteLancee)
				mortSubite.render(batch);
			}
			else
			{
				Sons.getAudioManager().jouerAmbiance(Constantes.SON_AMBIANCE_1, false);
				
				fontDepart.setColor(Color.CHARTREUSE);
				//decompte avant de commencer
				if (timerAffichageDepart==0) {
					if (ancienCountdown!=0)
					{
						ancienCountdown=0;
						Sons.getAudioManager().jouer(Constantes.SON_COUNTDOWN_0);
					}
					fontDepart.draw(batch, "GO", 200, 350);}
				else
				{
					if (timerAffichageDepart==1) 
					{
					if (ancienCountdown!=1)
					{
						
						Sons.getAudioManager().jouer(Constantes.SON_COUNTDOWN);
						ancienCountdown=1;
					}
					fontDepart.draw(batch, ""+timerAffichageDepart, 330, 350);}
					else
					{
						if (ancienCountdown!=timerAffichageDepart)
						{
							Sons.getAudioManager().jouer(Constantes.SON_COUNTDOWN);
							ancienCountdown=timerAffichageDepart;
						}
						fontDepart.draw(batch, ""+timerAffichageDepart, 300, 350);
					}
				}
				
			}
			
			// Solo admin only: holding R restarts the round at once, without going through the
			// victory screen.
			if (liste.isAdmin() && nombreJoueurs==1)
			{
				font.draw(batch, "'R' pour relancer une partie", 670, 590);
				
				if(Gdx.input.isKeyPressed(Input.Keys.R))
				{
					onRelancePartie();
					onRelancePartie=false;
				}
			}
			
			options.render( ( SpriteBatch) batch, shape);
		
		}
		
		}
		else
		{
			if (liste.isAdmin())
			{
				decompteAffichageVictoire();
			}
			
			// Set by relancePartie(); the rebuild itself happens here, during rendering.
			if (onRelancePartie)
			{
				onRelancePartie();
				onRelancePartie=false;
			}

			screenVictoire.render(batch, shape);
		}
		
		if (afficherBarreMessagerie)
		{
			batch.draw(messagerie, 0, 20, 800, 20);
			font.draw(batch, message, 10, 20);
		}
	}
	
	/**
	 * Integer division makes the test true once at least 1000 ms have passed; the reference time
	 * then restarts, so the counter drops about once per second.
	 */
	private void decompteAffichageDepart()
	{
		if (((System.currentTimeMillis()-startAffichageDepart)/1000)>=1)
		{
			startAffichageDepart=System.currentTimeMillis();
			timerAffichageDepart--;
		}
	}

	/**
	 * Every second it decrements the victory delay and sends a Timer flagged as a victory timer
	 * with the seconds left; from 0 on, it sends RelancePartie on each frame until a restart
	 * clears victoireEnCours.
	 */
	private void decompteAffichageVictoire()
	{
		if (((System.currentTimeMillis()-startAffichageVictoire)/1000)>=1)
		{
			startAffichageVictoire=System.currentTimeMillis();
			timerAffichageVictoire--;
			Timer timer=new Timer();
			timer.timerVictoire=timerAffichageVictoire;
			timer.timerVict=true;
			timer.timerPar=false;
			client.sendTCP(timer);
		}
		if (timerAffichageVictoire<=0)
		{
			client.sendTCP(new RelancePartie());
		}
	}
	
	/**
	 * Same one-second tick for the grand winner screen; from 0 on, RetourMenu is sent on each
	 * frame this runs.
	 */
	private void decompteAffichageGV()
	{
		if (((System.currentTimeMillis()-startAffichageGV)/1000)>=1)
		{
			startAffichageGV=System.currentTimeMillis();
			timerAffichageGV--;
		}
		if (timerAffichageGV<=0)
		{
			client.sendTCP(new RetourMenu());
		}
	}
	
	//lors de la reception d'un element de la map
	public void setECM(ElementCreationMap ecm)
	{ 
		if (!victoireEnCours && idEcmValide(ecm.idEcm))
		{
	if (ecm.couleurElement!=Constantes.NULL || !ecm.special.isEmpty() || !ecm.decors.isEmpty())
	{
		elementACreer.add(ecm);
	
		listeEcmEnAttente[ecm.idEcm]=0;
	}
	else 
	{
		listeEcmOK[ecm.idEcm]=1;
	}

	liste.setSol(ecm);
		}
	}
	
	//met a jour l'etat d'un bomberman
	public void setEBM(EtatBomberMan ebm)
	{
		liste.setEtatBomberMan(ebm);
	}
	
	public void setBonus(Bonus b)
	{
		liste.setBonus(b);
	}

	int murs=0;

	//creation de la map
	private void creationMap()
	{
		//s'il reste des elements a creer
		if (!elementACreer.isEmpty())
		{
			ElementCreationMap ecm;
			//on traite la liste des elements
			for (int i=0;i<elementACreer.size();i++)
			{
				ecm=elementACreer.get(i);
				//creer une copie d'entite donnee dans l'element

				if (ecm!=null)
				{
				//on traite les elements speciaux d'abord ("slide" par exemple)

				if (!ecm.special.isEmpty())
				{
					if (ecm.special.contains("slide"))
					{
						EntitySlide es=new EntitySlide(ecm.special,textureLoader);
						es.setX(ecm.x);
						es.setY(ecm.y);
						es.setId(ecm.idEcm);
						if (liste.getEntitySlide(ecm.idEcm)==null)
						{
							liste.add(es);
						// A special element leaves the queue here only when it has no colour and
						// no decor; otherwise the later steps finish it.
						if (ecm.couleurElement==Constantes.NULL && ecm.decors.isEmpty())
						{
							listeEcmOK[ecm.idEcm]=1;
							elementACreer.remove(i);
						}
						}
					}   						
					if (ecm.special.contains("teleporteur"))
					{
						EntityTeleporteur es=new EntityTeleporteur(ecm.special,textureLoader);
						es.setX(ecm.x);
						es.setY(ecm.y);
						es.setId(ecm.idEcm);
						if (liste.getEntityTeleporteur(ecm.idEcm)==null)
						{
							liste.add(es);
						if (ecm.couleurElement==Constantes.NULL && ecm.decors.isEmpty())
						{
							listeEcmOK[ecm.idEcm]=1;
							elementACreer.remove(i);
						}   						
						}
					}   						
					if (ecm.special.contains("bonusAleatoire"))
					{
						if (liste.getEntityBonus(ecm.idEcm)==null)
						{
							// Keeps the random bonus from being placed again while the element
							// stays queued for its decor or colour.
							if (listeEcmOK[ecm.idEcm]!=1)
							{
								liste.placerBonus(ecm.x,ecm.y);
								listeEcmOK[ecm.idEcm]=1;
								if (ecm.couleurElement==Constantes.NULL && ecm.decors.isEmpty())
								elementACreer.remove(i);
							}
						}
					}
					if (ecm.special.contains("tapis"))
					{
						EntityTapisRoulant es=new EntityTapisRoulant(ecm.special,textureLoader);
						es.setX(ecm.x);
						es.setY(ecm.y);
						es.setId(ecm.idEcm);
						if (liste.getEntityTapisRoulant(ecm.idEcm)==null)
						{
							liste.add(es);
						if (ecm.couleurElement==Constantes.NULL && ecm.decors.isEmpty())
						{
							listeEcmOK[ecm.idEcm]=1;
							elementACreer.remove(i);
						}   						
						}
					}  
					if (ecm.special.contains("glace"))
					{
						Entity es=new Entity(Constantes.ENTITY_Glace);
						es.setX(ecm.x);
						es.setY(ecm.y);
						es.setId(ecm.idEcm);
						Texture tex=textureLoader.getTexture("editeur_map/speciaux/glace.png");
						es.setSprite(tex);
						es.setSolide(true);
						es.setWidth(Constantes.widthSprite);
						es.setHeight(Constantes.widthSprite);
						es.setCalqueDecors("glace0");
						if (liste.getEntityGlace(ecm.idEcm)==null)
						{
							liste.add(es);
						if (ecm.couleurElement==Constantes.NULL && ecm.decors.isEmpty())
						{
							listeEcmOK[ecm.idEcm]=1;
							elementACreer.remove(i);
						}   						
						}
					}  
					if (ecm.special.contains("boue"))
					{
						Entity es=new Entity(Constantes.ENTITY_Boue);
						es.setX(ecm.x);
						es.setY(ecm.y);
						es.setId(ecm.idEcm);
						Texture tex=textureLoader.getTexture("editeur_map/speciaux/boue.png");
						es.setSprite(tex);
						es.setSolide(true);
						es.setWidth(Constantes.widthSprite);
						es.setHeight(Constantes.widthSprite);
						es.setCalqueDecors("boue0");
						if (liste.getEntityBoue(ecm.idEcm)==null)
						{
							liste.add(es);
						if (ecm.couleurElement==Constantes.NULL && ecm.decors.isEmpty())
						{
							listeEcmOK[ecm.idEcm]=1;
							elementACreer.remove(i);
						}   						
						}
					}  
					if (ecm.special.contains("lave"))
					{
						Entity e=new Entity(Constantes.ENTITY_Lave);
						e.setX(ecm.x);
						e.setY(ecm.y);
						e.setWidth(Constantes.widthSprite);
						e.setHeight(Constantes.widthSprite);
						e.setId(ecm.idEcm);
						e.setSolide(true);
						e.setCalqueDecors("lave0");
						e.setAnim("editeur_map/speciaux/lave/lave0anime4.png", textureLoader,Animation.PlayMode.LOOP_PINGPONG,2);
						if (liste.getEntityLave(ecm.idEcm)==null)
						{
							liste.add(e);
							if (ecm.couleurElement==Constantes.NULL && ecm.decors.isEmpty())
							{
								listeEcmOK[ecm.idEcm]=1;
								elementACreer.remove(i);
							}   						
						}
					}
				}

				//puis les elements qui ont un calque decors
				if (!ecm.decors.isEmpty())
				{
					Entity e=new Entity(Constantes.ENTITY_Decors);
					e.setX(ecm.x);
					e.setY(ecm.y);
					e.setId(ecm.idEcm);
					e.setSolide(false);
					e.setCalqueDecors(ecm.decors);
					e.setSprite(textureLoader.getTexture("decors/"+ecm.decors+".png"));
					
					// Decor names containing "anime" also get an animation read from the same
					// file.
					if (ecm.decors.contains("anime"))
					e.setAnim("decors/"+ecm.decors+".png", textureLoader,Animation.PlayMode.NORMAL,1);
					
					if (liste.getEntityDecors(ecm.idEcm)==null)
					{
						liste.add(e);
					// With a colour, the element stays queued so the wall, brick or start step
					// below still runs.
					if (ecm.couleurElement==Constantes.NULL)
					{
						listeEcmOK[ecm.idEcm]=1;
						if (elementACreer.get(i)!=null)
						{
							elementACreer.remove(i);
						}
					}
					}
				}

				//ensuite on crée les murs selon leur type (disponible uniquement via couleurElement)
				
				if (ecm.couleurElement==Constantes.TypeCaseMur)
				{
					EntityMur e=new EntityMur(ecm.murs,textureLoader,false);
					e.setX(ecm.x);
					e.setY(ecm.y);
					e.setId(ecm.idEcm);
					e.setWidth(ecm.width);
					e.setHeight(ecm.height);
					// Wall and brick elements leave the queue even when an entity with that id
					// already exists.
					if (liste.getEntity(ecm.idEcm)==null)
					{
						listeEcmOK[ecm.idEcm]=1;
						liste.add(e);
					}
						elementACreer.remove(i);
				}
				else
					{
					if (ecm.couleurElement==Constantes.TypeCaseMurTraversable)
					{
						Entity e=new Entity(Constantes.ENTITY_Mur_Traversable);
						e.setX(ecm.x);
						e.setY(ecm.y);
						e.setId(ecm.idEcm);
						e.setSolide(true);
						e.setSprite(textureLoader.getTexture("murs_traversable/"+ecm.mursTraversable+".png"));
						e.setWidth(ecm.width);
						e.setHeight(ecm.height);
						if (liste.getEntityTrous(ecm.idEcm)==null)
						{
							listeEcmOK[ecm.idEcm]=1;
							liste.add(e);
						}
						elementACreer.remove(i);
					}
					else
					{
				if (ecm.couleurElement==Constantes.TypeCaseBrique)
				{
					EntityBrique e=new EntityBrique(ecm.briques,textureLoader,liste);
					e.setX(ecm.x);
					e.setY(ecm.y);
					e.setId(ecm.idEcm);
					e.setWidth(ecm.width);
					e.setHeight(ecm.height);
					e.setId(ecm.idEcm);
					if (liste.getEntity(ecm.idEcm)==null)
					{
						listeEcmOK[ecm.idEcm]=1;
						liste.add(e);
					}
					elementACreer.remove(i);
					}
				else
				{
				
				// A player start is built only with a non-zero skin and non-zero coordinates;
				// otherwise the element stays queued.
				if (ecm.departJoueur && (ecm.numeroSkin!=0) && (ecm.x!=0) && (ecm.y!=0))
				{
						EntityBomberMan e=new EntityBomberMan(ecm.numeroSkin, ecm.id, liste, textureLoader,ecm.x,ecm.y,font18);
						e.setId(ecm.idEcm);
						// Only the local player's bomberman shows its info.
						if (client.getID()==ecm.id)
						e.setAfficherInfos(true);
						// The duplicate check compares player ids, not element ids, so a player
						// already on the map is neither added nor scored again.
						if (!liste.getListeBomberMan().isEmpty())
						{
							boolean dejaExistant=false;
						for (int j=0;j<liste.getListeBomberMan().size();j++)
						{ 
							if (liste.getListeBomberMan().get(j).getIdJoueur()==e.getIdJoueur())
								dejaExistant=true;
						}

						if (!dejaExistant)
						{
							score.ajouterJoueur(new Joueur(ecm.id,ecm.numeroSkin,false));
							listeEcmOK[ecm.idEcm]=1;
							liste.add(e);
							// On the admin, a bot's bomberman is handed to the IA once it is added.
							if (ecm.bot && liste.isAdmin())
								ia.ajouterBot(e);
							}
						}
						else
						{
							score.ajouterJoueur(new Joueur(ecm.id,ecm.numeroSkin,false));
							listeEcmOK[ecm.idEcm]=1;
							liste.add(e);
							if (ecm.bot && liste.isAdmin())
								ia.ajouterBot(e);
						}
						elementACreer.remove(i);
				}
			}
				
				}
		}
			}
		}
		}

		//tant que tous les elements de la map ne sont pas recus, on redemande les manquants
		if (nombreECM!=0 && !EcmTousRecus) {
			checkECM();
		}
	}

	public BomberGame getGame() {
		return game;
	}

	public void setGame(BomberGame game) {
		this.game = game;
	}

	public void setMAJP(MiseAJourPosition object) {
		liste.setMAJP(object);
	}

	public void setMAJPB(MiseAJourPositionBombe object) {
		liste.setPositionBombe(object);
	}
	
	/**
	 * Runs once per round: records the win, starts the victory delay, has the admin broadcast the
	 * scores, then drops every entity, the queue and the map and clears the receipt flags for the
	 * next round.
	 */
	public void setVictoire(int idVainqueur)
	{
		if (!victoireEnCours)
		{
			victoireEnCours=true;

			score.ajouterVictoire(idVainqueur);
			screenVictoire.setWinner(idVainqueur);

			startAffichageVictoire=System.currentTimeMillis();
			timerAffichageVictoire=delaiAffichageVictoire;			
			
			if (liste.isAdmin())
			{
				EnvoiScore sco=new EnvoiScore();
				score.setScore(sco);
				client.sendTCP(sco);
			}
			liste.clear();
			elementACreer.clear();
			map=null;
			for (int i=0;i<nombreECM && i<listeEcmOK.length;i++)
			{
				listeEcmOK[i]=0;
				listeEcmEnAttente[i]=0;
			}
		}
	}
	
	//recoit le nombre d'elements de la map; l'admin envoie alors les elements
	public void verifECM(int n)
	{
		// Only the first count is taken; the admin then sends out all elements.
		if (nombreECM==0)
		{
			nombreECM=n;
			if (liste.isAdmin())
			map.envoyerEcm();
		}
	}
	
	/**
	 * Assumes everything arrived, then requests by UDP each index from 1 up whose listeEcmOK is
	 * still 0 and marks it pending; index 0 is never checked. A lost request is simply sent again
	 * on the next frame.
	 */
	private void checkECM()
	{
		EcmTousRecus=true;
		for (int i=1;i<nombreECM && i<listeEcmOK.length;i++)
		{
			if (listeEcmOK[i]==0)
			{
				RecuperationECM recup=new RecuperationECM();
				recup.id=i;
				client.sendUDP(recup);
				listeEcmEnAttente[i]=1;
				EcmTousRecus=false;
			}
		}
	}
	
	public ElementCreationMap recuperationECM(int id)
	{
		if (map!=null)
		{
			return map.recuperationECM(id);
		}
		else return null;
	}

	/**
	 * True only for ids requested by checkECM and not yet received through setECM.
	 */
	public boolean onAttendECM(int id)
	{
		if (idEcmValide(id) && listeEcmEnAttente[id]==1)
		return true;
		else return false;
	}
	
	private boolean idEcmValide(int id)
	{
		return id>=0 && id<listeEcmOK.length && id<listeEcmEnAttente.length;
	}
	
	public void remplacerEcmDansMap(ElementCreationMap ecm)
	{
		map.remplacerEcmDansMap(ecm);
	}
	
	public void relancePartie()
	{
		onRelancePartie=true;
	}
	
	/**
	 * Resets readiness and rebuilds the obstacle list and queue. The admin reloads the map to size
	 * the arrays, stops the timer and resets the bots, while other clients fall back to 300 slots.
	 * Both reset sudden death; the score object is kept and told a new round starts.
	 */
	private void onRelancePartie()
	{
		score.nouvellePartie();
		EcmTousRecus=false;

		partieLancee=false;
		joueurPret=false;

		if (liste.isAdmin())
		{
			liste = new ListeObstacles(textureLoader);
			liste.setMulti(true);

			liste.setAdmin(true);
			elementACreer=new ArrayList<ElementCreationMap>();
			map=new Map(""+numeroMap,client,nombreJoueurs,nombreHumains);
			nombreECM=map.getNombreECM();

			liste.setScore(score);
			liste.setClient(client);

			listeEcmOK=new int[nombreECM];
			listeEcmEnAttente=new int[nombreECM];
			
			for (int i=0;i<nombreECM;i++) {listeEcmOK[i]=0;listeEcmEnAttente[i]=0;}
			// Reset to 0 so the next verifECM count is accepted.
			nombreECM=0;
			
			timer.stop();
			mortSubite.reset();
			mortSubiteLancee=false;
			
			ia.reset();
		}
		else
		{
			liste = new ListeObstacles(textureLoader);
			liste.setMulti(true);
			liste.setAdmin(false);
			elementACreer=new ArrayList<ElementCreationMap>();
			
			liste.setScore(score);
			liste.setClient(client);

			nombreECM=300;
			
			listeEcmOK=new int[nombreECM];
			listeEcmEnAttente=new int[nombreECM];
			
			for (int i=0;i<300;i++) {listeEcmOK[i]=0;listeEcmEnAttente[i]=0;}
			nombreECM=0;
			
			mortSubite.reset();
			mortSubiteLancee=false;
		}
		
		// Cleared last, so render goes back to the map-loading branch on the next frame.
		victoireEnCours=false;
	}

	public void setTimerAffichageVictoire(int i) {
		timerAffichageVictoire=i;
	}
	
	/**
	 * Switches render to the grand winner screen, which takes precedence over every other screen.
	 */
	public void setGrandVainqueur(GrandVainqueur gv)
	{
		idGV=gv.id;
		onAfficheGrandVainqueur=true;
		startAffichageGV=System.currentTimeMillis();
		timerAffichageGV=delaiAffichageGV;
	}
	
	/**
	 * One toggle: with no text yet it opens the bar; with text it sends it as a MessageChat,
	 * empties it and closes the bar. Called with an empty message while open, the bar stays open.
	 */
	public void gestionMessagerie()
	{
		if (message.isEmpty())
		{
		afficherBarreMessagerie=true;
		}
		else
		{
			MessageChat msg=new MessageChat();
			msg.phrase=message;
			client.sendTCP(msg);
			message="";
			afficherBarreMessagerie=false;
		}
	}
	
	/**
	 * Letters are only collected while the bar is open.
	 */
	public void gestionMessagerie(String lettre)
	{
		if (afficherBarreMessagerie)
			message+=lettre;
	}

	public void envoiBombe(int idJoueur) {
		liste.envoiBombe(idJoueur);
	}
	
	public void poseBombe(PoseBombe pb) {
		liste.poseBombe(pb);
	}

	public void jouerExplosion(EnvoiExplosion ee) {
		liste.jouerExplosion(ee);
	}
	
	private float decalageTremblement=0;
	private  ScreenOptions options;

	/**
	 * Starts the launch countdown at delaiAffichageDepart seconds, measured from now.
	 */
	public void mapChargee() {
		partieLancee=true;
		startAffichageDepart=System.currentTimeMillis();
		timerAffichageDepart=delaiAffichageDepart;
	}

	public boolean isSurGlace() {
		return liste.isSurGlace();
	}

	public void joueurDeconnecte(int id)
	{
		liste.joueurDeconnecte(id);
	}

	public void setTimerPartie(int timerPartie) {
		timer.setTimer(timerPartie);
	}
	
	/**
	 * The first wall received turns on sudden death rendering and plays the final countdown sound;
	 * every wall is passed to the obstacle list.
	 */
	public void ajouterMurMortSubite(MurMortSubite mms)
	{
		if (!mortSubiteLancee)
		{
			mortSubiteLancee=true;
			Sons.getAudioManager().jouer(Constantes.SON_COUNTDOWN_0);
		}
		liste.ajouterMurMortSubite(mms);
	}

	public boolean getEtatVirus() {
		return liste.getEtatVirus(client.getID());
	}

	public void contaminerParVirus(Contamination object) {
		liste.contaminerParVirus(object);
	}

	/**
	 * Only the ShapeRenderer created here is released; fonts and textures come from the
	 * TextureLoader.
	 */
	public void dispose()
	{
		shape.dispose();
	}
}
