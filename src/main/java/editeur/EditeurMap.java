/*
 * Runs a libGDX map-editor screen over a grid of Constantes.TAILLE_MAP_X by TAILLE_MAP_Y cells.
 * The constructor scans asset folders to build palette buttons, the map list, bonus buttons and
 * the cell grid. Each frame, render draws the background shapes and the save, erase and quit
 * buttons, then calls selection. selection shows the palette whose afficher flag is set and
 * applies the tool whose nouveau flag is set to clicked cells. Maps are read by ouvrirMap from
 * bin/maps/<folder>/parametres.txt, base.txt and minimap.txt, and sauvegarderMap writes them back
 * in the same line layout. The current choice strings (sol, mur, brique and the rest) are shared
 * by the palettes, the grid tools, loading and saving.
 */
package editeur;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.pridalin.bomberbot.BomberGame;
import com.pridalin.bomberbot.Constantes;
import com.pridalin.bomberbot.Menu;
import com.pridalin.bomberbot.RecupererDossier;
import com.pridalin.bomberbot.TextureLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Scanner;

public class EditeurMap implements Screen{

	private BomberGame		game;
	private SpriteBatch 	batch;
	/**
	 * Shared font used for the bonus counts and descriptions, and handed to the Minimap and the
	 * name editor.
	 */
	private BitmapFont		font18			=	new BitmapFont(Gdx.files.internal("ui/police18.fnt"),false);
	
	private TextureLoader	loader;
	private Bouton			quitter;
	private Bouton 			choixSol;
	private Bouton 			sauvegarder;
	private Bouton 			choixMur;
	private Bouton			choixBrique;
	private Bouton			choixMurTraversable;
	private Bouton			choixDepart;
	private Bouton			choixParametres;
	private Bouton			choixSpeciaux;
	private Bouton			effacerMap;
	private Bouton			choixDecors;
	private Bouton			swap;
	private Bouton			boutonNomMap;
	/**
	 * One button per map folder; its info holds the folder name that ouvrirMap receives, and its
	 * label is the map's display name.
	 */
	private ArrayList<Bouton>				listeMaps;
	/**
	 * Parallel to listeBonus by index: entry i is the count for bonus i. It starts at 0, is edited
	 * in the parameters panel and is saved as a "Bonus:name=count" line.
	 */
	private ArrayList<Integer>				listePourcentageBonus;
	
	/**
	 * Indexed [x][y] and filled in the constructor, so every cell exists before the first render.
	 */
	private CaseEditeur[][] caseEditeur;
	/**
	 * Index of the first palette button on screen; palettes show pages of nine. razChoix resets
	 * it, so switching palettes starts on the first page.
	 */
	private int 			spritesAAfficher		=	0;
	/**
	 * Image region of the last decor picked, passed with the decor name when a cell becomes a
	 * decor.
	 */
	private TextureRegion	regionImage				=	null;
	
	private Minimap			minimap;
	/**
	 * Asset path of the item picked last, given to the minimap for display.
	 */
	private String			imgSelec				=	"";
	/**
	 * The first four lines of minimap.txt, kept between loads and passed together to
	 * minimap.setMap.
	 */
	private String			path1;
	private String			path2;
	private String			path3;
	private String			path4;
	
	private ArrayList<Bouton>				listeSols;
	private ArrayList<Bouton>				listeMurs;
	private ArrayList<Bouton>				listeBriques;
	private ArrayList<Bouton>				listeMursTraversable;
	private ArrayList<Bouton>				listeDeparts;
	private ArrayList<Bouton>				listeBonus;
	private ArrayList<Bouton>				listeSpeciaux;
	private ArrayList<Bouton>				listeDecors;
	
	private SliderFax						sliderRemplissageBrique;
	private SliderFax						sliderFrequenceBonus;
	/**
	 * Time of the last bonus count change. (now - delaiClic)/100 >= 1 means at least 100 ms have
	 * passed, so a held click changes a count roughly ten times a second at most.
	 */
	private long							delaiClic;
	
	private OrthographicCamera	camera;
	private ShapeRenderer		shape					=	new ShapeRenderer();
	
	/**
	 * Pixel origin of the grid: cell (i,j) sits at (deltaX+36i, deltaY+36j), so cell (2,3) is at
	 * (242,158).
	 */
	private int					deltaX					=	170,
								deltaY					=	50;
	
	private float				pourcentageRemplissageBrique;
	private float				proportionBonus;
	/**
	 * Folder name of the loaded map; it stays empty until ouvrirMap runs. While it is empty,
	 * saving writes nothing and the parameters panel shows no controls.
	 */
	private String				mapEnCours				=	"";
	private String				nomMap					=	"nom de la map";
	/**
	 * The afficher flags pick which palette is drawn, and razChoix clears all of them. The nouveau
	 * flags pick what a left click on a cell does; razNouveaux clears them and each palette method
	 * sets only its own. chargementEnCours makes the grid skip drawing and editing.
	 */
	private boolean				chargementEnCours		=	false,
								afficherSol				=	false, 
								afficherMur				=	false,
								afficherMursTraversables=	false,
								afficherBriques			=	false,
								afficherDepart			=	false,
								sauvegardeEnCours		=	false,
								nouveauMur				=	false,
								nouvelleBrique			=	false,
								nouveauTrou				=	false,
								nouveauDepart			=	false,
								afficherParametres		=	false,
								afficherSpeciaux		=	false,
								nouveauSpecial			=	false,
								nouveauDecors			=	false,
								afficherDecors			=	false;
	
	/**
	 * Current choice for each category, stored as button text (file name without .png). depart
	 * starts at "1" so start cells can be placed before any start button is picked.
	 */
	private String				sol						=	"",
			mur						=	"",
			murTraversable			=	"",
			brique					=	"",
			depart					=	"1",
			special					=	"",
			decors					=	"";
	
	/**
	 * Null until the name button is clicked; creerBoutonNomMap sets it back to null, which stops
	 * it from rendering.
	 */
	private GestionNomMap		gestionNomMap;
	
	public EditeurMap(BomberGame game) {
		this.game	=	game;
		batch		=	new SpriteBatch();
		loader		=	new TextureLoader();
		listeMaps			=	new ArrayList<Bouton>();		
		listeSols 			= 	new ArrayList<Bouton>();	
		listeMurs			=	new ArrayList<Bouton>();
		listeBriques		=	new ArrayList<Bouton>();
		listeMursTraversable=	new ArrayList<Bouton>();
		listeDeparts		=	new ArrayList<Bouton>();
		listeSpeciaux		=	new ArrayList<Bouton>();
		listeBonus			=	new ArrayList<Bouton>();
		listeDecors			=	new ArrayList<Bouton>();
		listePourcentageBonus= new ArrayList<Integer>();
		caseEditeur			=	new CaseEditeur[Constantes.TAILLE_MAP_X][Constantes.TAILLE_MAP_Y];
		
		// An 860x600 view moved by half its size, so (0,0) is the bottom-left corner. Only the
		// ShapeRenderer is given this camera's matrix.
		camera				=	new OrthographicCamera(860,600);
		camera.translate(430, 300);
		
		quitter						=	new Bouton("menu",10,580,loader);
		choixSol					=	new Bouton("SOL",100,590,loader);
		choixMur					=	new Bouton("MUR",160,590,loader);
		choixBrique					=	new Bouton("BRIQUE",220,590,loader);
		choixMurTraversable			=	new Bouton("TROU",310,590,loader);
		choixDepart					=	new Bouton("DEPART",380,590,loader);
		choixSpeciaux				=	new Bouton("SPECIAUX",480,590,loader);
		choixDecors					=	new Bouton("DECORS",600,590,loader);
		choixParametres				=	new Bouton("PARAMETRES",710,525,loader);
		sauvegarder					=	new Bouton("Sauvegarder",690,30,loader);
		effacerMap					=	new Bouton("EFFACER LA MAP",230,30,loader);
		swap 						=   new Bouton("suivant",590,550,loader);
		
		// Creates the name button with empty text, which also leaves nomMap empty until a map is
		// opened.
		creerBoutonNomMap("");
		
		quitter.setColorHover(Color.SCARLET);
		choixSol.setColorHover(Color.CHARTREUSE);
		choixMur.setColorHover(Color.CHARTREUSE);
		choixBrique.setColorHover(Color.CHARTREUSE);
		choixMurTraversable.setColorHover(Color.CHARTREUSE);
		choixDepart.setColorHover(Color.CHARTREUSE);
		choixSpeciaux.setColorHover(Color.CHARTREUSE);
		choixDecors.setColorHover(Color.CHARTREUSE);
		choixParametres.setColorHover(Color.CHARTREUSE);
		sauvegarder.setColor(Color.GRAY);
		effacerMap.setColor(Color.GRAY);
		sauvegarder.setColorHover(Color.TEAL);
		effacerMap.setColorHover(Color.TEAL);
		swap.setColorHover(Color.CHARTREUSE);
		
		// Both sliders run from 0 to 1 and start at 0.5.
		sliderRemplissageBrique			=	new SliderFax("% Briques",330,400,loader,0f,1f,0.5f);
		sliderFrequenceBonus			=	new SliderFax("% Bonus",550,400,loader,0f,1f,0.5f);

		// Each non-.png entry of maps is parsed as an integer once "map" is removed, so a name
		// that leaves no integer makes parseInt throw here. map20 is pinned at y=25, numbers 10 to
		// 19 go to 490-i*24-200, and the others go to 480-(i-nbreMapSup10)*24. With a listing
		// map1, map10, map2: map1 (i=0) is at 480, map10 (i=1) at 266, and map2 (i=2, one entry of
		// 10 or more seen) at 456.
		RecupererDossier recup			=	new RecupererDossier("maps");		
		int d							=	0;
		int delta 						=   200;
		int nbreMapSup10 = 0;
		for(int i=0;i<recup.getListeFichiers().size();i++)
		{
			if(!recup.getListeFichiers().get(i).toString().contains(".png"))
			{
				if(Integer.parseInt(recup.getListeFichiers().get(i).toString().replace("map", "")) == 20){
					Bouton b			=	new Bouton(survolMap(recup.getListeFichiers().get(i).toString()),10,25,loader);
					nbreMapSup10++;
					b.setColorHover(Color.DARK_GRAY);
					b.setInfo(recup.getListeFichiers().get(i).toString());
					b.setLimiteCaractere(10);
					listeMaps.add(b);
				}else if(Integer.parseInt(recup.getListeFichiers().get(i).toString().replace("map", "")) >= 10){
					Bouton b			=	new Bouton(survolMap(recup.getListeFichiers().get(i).toString()),10,490-(i*24) - delta,loader);
					nbreMapSup10++;
					b.setColorHover(Color.DARK_GRAY);
					b.setInfo(recup.getListeFichiers().get(i).toString());
					b.setLimiteCaractere(10);
					listeMaps.add(b);
				}else{
					Bouton b			=	new Bouton(survolMap(recup.getListeFichiers().get(i).toString()),10,480-((i-nbreMapSup10)*24),loader);
					b.setColorHover(Color.DARK_GRAY);
					b.setInfo(recup.getListeFichiers().get(i).toString());
					b.setLimiteCaractere(10);
					listeMaps.add(b);
				}
			}
		}
		// Palette layout: d is the column in a row of nine, x = 100+d*52, and all buttons share
		// y=520. d restarts when i%9 is 0, so entries 0 to 8 land at x 100 to 516 and entry 9
		// returns to 100. Here i counts every listed entry, not only the .png ones.
		recup							=	new RecupererDossier("sols");
		for(int i=0;i<recup.getListeFichiers().size();i++)
		{
			if(recup.getListeFichiers().get(i).toString().contains(".png"))
			{
				if(i % 9 == 0){
					d						=	0;
				}else{
				d++;
				}
				Bouton b							=	new Bouton("sols/"+recup.getListeFichiers().get(i).toString(),recup.getListeFichiers().get(i).toString().replace(".png", ""),100+d*52,520,loader);
				listeSols.add(b);
			}
		}
		recup									=	new RecupererDossier("murs");
		for(int i=0;i<recup.getListeFichiers().size();i++)
		{
			if(recup.getListeFichiers().get(i).toString().contains(".png"))
			{
				if(i % 9 == 0){
					d						=	0;
				}else{
				d++;
				}
				Bouton b							=	new Bouton("murs/"+recup.getListeFichiers().get(i).toString(),recup.getListeFichiers().get(i).toString().replace(".png", ""),100+d*52,520,loader);
				listeMurs.add(b);
			}
		}
		
		//stockage des briques
		recup							=	new RecupererDossier("briques");
		// Bricks are folders. The icon is the folder's idle.png and the button text is the folder
		// name itself.
		for(int i=0;i<recup.getListeFichiers().size();i++)
		{
			if(!recup.getListeFichiers().get(i).toString().contains(".png"))
			{
				if(i % 9 == 0){
					d						=	0;
				}else{
				d++;
				}
				Bouton b							=	new Bouton("briques/"+recup.getListeFichiers().get(i).toString()+"/idle.png",recup.getListeFichiers().get(i).toString(),100+d*52,520,loader);
				listeBriques.add(b);
			}
		}
		
		//stockage des murs traversables
		recup									=	new RecupererDossier("murs_traversable");
		for(int i=0;i<recup.getListeFichiers().size();i++)
		{
			if(recup.getListeFichiers().get(i).toString().contains(".png"))
			{
				if(i % 9 == 0){
					d						=	0;
				}else{
				d++;
				}
				Bouton b							=	new Bouton("murs_traversable/"+recup.getListeFichiers().get(i).toString(),recup.getListeFichiers().get(i).toString().replace(".png", ""),100+d*52,520,loader);
				listeMursTraversable.add(b);
			}
		}
		
		//stockage des departs
		recup									=	new RecupererDossier("editeur_map");
		// Only names containing departJ become start buttons. They are spaced by their raw listing
		// index and have no paging.
		for(int i=0;i<recup.getListeFichiers().size();i++)
		{
			if(recup.getListeFichiers().get(i).toString().contains("departJ"))
			{
				Bouton b							=	new Bouton("editeur_map/"+recup.getListeFichiers().get(i).toString(),recup.getListeFichiers().get(i).toString().replace(".png", ""),100+i*52,520,loader);
				listeDeparts.add(b);
			}
		}
		
		//stockage des speciaux
		int w									=	0;
		recup									=	new RecupererDossier("editeur_map/speciaux");
		for(int i=0;i<recup.getListeFichiers().size();i++)
		{
			if(recup.getListeFichiers().get(i).toString().contains(".png"))
			{
				if(w % 9 == 0){
					d						=	0;
				}else{
				d++;
				}
				w++;
				Bouton b							=	new Bouton("editeur_map/speciaux/"+recup.getListeFichiers().get(i).toString(),recup.getListeFichiers().get(i).toString().replace(".png", ""),100+d*52,520,loader);
				listeSpeciaux.add(b);
			}
		}
					
		//stockage des decors
		recup									=	new RecupererDossier("decors");
		for(int i=0;i<recup.getListeFichiers().size();i++)
		{
			if(recup.getListeFichiers().get(i).toString().contains(".png"))
			{
				if(i % 9 == 0){
					d						=	0;
				}else{
				d++;
				}
				// For names containing "anime", the text after "anime" becomes the last
				// constructor argument. For example, "x_anime4.png" leaves "4.png", which becomes
				// "4" and then 4.
				if(recup.getListeFichiers().get(i).toString().contains("anime")){
					Bouton b							=	new Bouton("decors/"+recup.getListeFichiers().get(i).toString(),recup.getListeFichiers().get(i).toString().replace(".png", ""),100+d*52,520,loader,Integer.parseInt(recup.getListeFichiers().get(i).toString().substring(recup.getListeFichiers().get(i).toString().indexOf("anime")+5).replace(".png", "")));
					listeDecors.add(b);
				}else{
					Bouton b							=	new Bouton("decors/"+recup.getListeFichiers().get(i).toString(),recup.getListeFichiers().get(i).toString().replace(".png", ""),100+d*52,520,loader);
					listeDecors.add(b);
				}
			}
		}
		
		//stockage des bonus
		recup									=	new RecupererDossier("bonus");
		int k									=	0;
		int l									=	0;
		for(int i=0;i<recup.getListeFichiers().size();i++)
		{
			if(!recup.getListeFichiers().get(i).toString().contains("_mort.png") && !recup.getListeFichiers().get(i).toString().contains("normale.png")){
				l++;
				if(l < 6){
					Bouton b						=	new Bouton("bonus/"+recup.getListeFichiers().get(i).toString(),recup.getListeFichiers().get(i).toString().replace(".png", ""),210,350-l*50,loader);
					b.setInfo(infoBonus(recup.getListeFichiers().get(i).toString().replace(".png", "")));
					listeBonus.add(b);
					listePourcentageBonus.add(0);
				}else{
					k++;
					Bouton b						=	new Bouton("bonus/"+recup.getListeFichiers().get(i).toString(),recup.getListeFichiers().get(i).toString().replace(".png", ""),350,350-k*50,loader);
					b.setInfo(infoBonus(recup.getListeFichiers().get(i).toString().replace(".png", "")));
					listeBonus.add(b);
					listePourcentageBonus.add(0);
				}
			}
		}
		
		//double boucle pour la construction de la map future
		for(int i=0;i<Constantes.TAILLE_MAP_X;i++){
			for(int j=0;j<Constantes.TAILLE_MAP_Y;j++){
				caseEditeur[i][j]	=	new CaseEditeur(loader,deltaX+(i*36),deltaY+(j*36));
			}
		}
		
		minimap				=	new Minimap(loader,font18);
	}

	/**
	 * Left empty; all setup happens in the constructor.
	 */
	@Override
	public void show() {
		
	}

	@Override
	public void render(float delta) {
		// Clears the screen to opaque black before anything is drawn.
		Gdx.gl.glClearColor(0,0,0,1);			//rgba
		Gdx.gl.glClear((GL20.GL_COLOR_BUFFER_BIT));
			
		camera.update();
		shape.setProjectionMatrix(camera.combined);
		
		// Shapes are drawn before batch.begin, so the buttons and sprites appear on top of the
		// background.
		fond();
		
		batch.begin();
		sauvegarder.render(batch,0,0);
		// Saving only runs when the save flag is off; sauvegarderMap sets it on while writing and
		// clears it when done.
		if(sauvegarder.isClicked() && !sauvegardeEnCours){
			sauvegarderMap();
		}
		
		effacerMap.render(batch,0,0);
		if(effacerMap.isClicked()){
			effacerMap();
		}
		
		quitter.render(batch,40,40);
		if(quitter.isClicked()){
			// Switches to a newly built Menu each time quit is clicked.
			game.setScreen(new Menu(game));
		}
		
		selection();
		batch.end();
	}
	
	/**
	 * Handles every category button the same way: a click clears all palettes through razChoix and
	 * turns on its own flag. The matching afficher method then runs every frame, drawing the
	 * palette and setting its tool flag. The parameters button only sets its flag, and the panel
	 * is drawn at the end in place of the grid.
	 */
	private void selection(){
		//INTERFACE SELECTION
		choixSol.render(batch,20,20);
			if(choixSol.isClicked()){
				razChoix();
				afficherSol					=	true;
			}
			if(afficherSol){
				afficherSols();
			}
			
		choixMurTraversable.render(batch,20,20);
			if(choixMurTraversable.isClicked()){
				razChoix();
				afficherMursTraversables				=	true;
			}
			if(afficherMursTraversables){
					afficherMursTraversables();
			}	
		
		choixMur.render(batch,20,20);
			if(choixMur.isClicked()){
				razChoix();
				afficherMur				=	true;
			}
			if(afficherMur){
					afficherMurs();
			}	
			
		choixBrique.render(batch,20,20);
			if(choixBrique.isClicked()){
				razChoix();
				afficherBriques			=	true;
			}
			if(afficherBriques){
					afficherBriques();
			}
		
		choixDepart.render(batch,20,20);
			if(choixDepart.isClicked()){
				razChoix();
				afficherDepart			=	true;
			}
			if(afficherDepart){
				afficherDeparts();
			}
		
		choixSpeciaux.render(batch,20,20);
			if(choixSpeciaux.isClicked()){
				razChoix();
				afficherSpeciaux		=	true;
			}
			if(afficherSpeciaux){
				afficherSpeciaux();
			}
		
		choixDecors.render(batch,20,20);
			if(choixDecors.isClicked()){
				razChoix();
				afficherDecors		=	true;
			}
			if(afficherDecors){
				afficherDecors();
			}	
					
		choixParametres.render(batch,20,20);
			if(choixParametres.isClicked()){
				razChoix();
				afficherParametres		=	true;
			}
			boutonNomMap.render(batch, 0, 0);
			if(boutonNomMap.isClicked()){
				// Each click on the name button builds a fresh editor. It is drawn every frame
				// until creerBoutonNomMap sets it back to null.
				gestionNomMap		=	new GestionNomMap(loader);
			}
			if(gestionNomMap != null){
				// The editor receives this screen along with the batch, font and shape renderer.
				gestionNomMap.render(batch,font18,shape,this);
			}
		
			//LISTE DES MAPS
			for(int i = 0;i<listeMaps.size();i++){
				listeMaps.get(i).render(batch, 20, 20);
				if(listeMaps.get(i).isClicked()){
					// Opening the map that is already loaded does nothing, because ouvrirMap
					// compares the folder name first.
					ouvrirMap(listeMaps.get(i).getInfo());
				}
			}
			
			// The grid and minimap are hidden while the parameters panel is open.
			if(!afficherParametres){
				minimap.render(shape,batch,imgSelec);
				//rendu de la map
				for(int i=14;i>-1;i--){
					for(int j=10;j>-1;j--){
						if(!chargementEnCours){
							caseEditeur[i][j].render(batch);
							//gestion de la selection clic gauche/droite pour une case la map
							if(caseEditeur[i][j].isClicked())
							{	
								// A left click applies the one active tool. Under the floor or
								// parameters tabs no tool flag is set, so a left click changes
								// nothing. A right click empties the cell whatever the tool.
								if(nouveauMur){
									caseEditeur[i][j].devientMur(mur);
								}else if(nouvelleBrique){
									caseEditeur[i][j].devientBrique();
								}else if(nouveauTrou){
									caseEditeur[i][j].devientTrou();
								}else if(nouveauDepart){
									caseEditeur[i][j].devientDepart(depart);
								}else if(nouveauSpecial){
									caseEditeur[i][j].devientSpecial(special);
								}else if(nouveauDecors){
									caseEditeur[i][j].devientDecors(decors,regionImage);
								}
							}else if(caseEditeur[i][j].isClicDroit()){
								caseEditeur[i][j].devientVide();
							}
						}
					}
				}						
			}else{
				afficherParametres();
			}
			
	}
	
	/**
	 * Draws the editor background in camera coordinates: a left column, the sky-coloured work
	 * area, a teal top bar from y 500 to 600, dividers between the category buttons, a frame
	 * around the parameters button, and an olive band between x 78 and 152 to the left of the
	 * grid.
	 */
	private void fond(){
		shape.begin(ShapeType.Filled);
		//FOND
		shape.setColor(Color.OLIVE);
		shape.rect(0, 0, 78, 600);
		shape.setColor(Color.SKY);
		shape.rect(78, 0, 782, 600);
		shape.setColor(Color.TEAL);
		shape.rect(80, 500, 780, 100);
		//LIGNES
		shape.setColor(Color.DARK_GRAY);
		shape.rect(78, 0, 2, 600);//vertical
		shape.rect(80, 498, 780, 2);//horizontal
		//séparations menu
		shape.rect(150,570,2,30);
		shape.rect(210,580,2,30);
		shape.rect(303,575,2,30);
		shape.rect(372,570,2,30);
		shape.rect(470,580,2,30);
		shape.rect(590,575,2,30);
		
		shape.rect(700,500,2,30);
		shape.rect(700,530,160,2);
		
		//bande à gauche de la grille
		shape.setColor(Color.OLIVE);
		shape.rect(78, 0, 74, 498);
		//lignes correspondantes
		shape.setColor(Color.DARK_GRAY);
		shape.rect(152, 0, 2, 500);
		shape.end();
	}
	
	/**
	 * Also turns every category button white; the active palette method colours its own button SKY
	 * again each frame.
	 */
	private void razChoix(){
		afficherSol						=	false;
		afficherMur						=	false;
		afficherMursTraversables		=	false;
		afficherBriques					=	false;
		afficherDepart					=	false;
		afficherSpeciaux				=	false;
		afficherParametres				=	false;
		afficherDecors					=	false;
		choixSol.setColor(Color.WHITE);
		choixMur.setColor(Color.WHITE);
		choixBrique.setColor(Color.WHITE);
		choixMurTraversable.setColor(Color.WHITE);
		choixDepart.setColor(Color.WHITE);
		choixSpeciaux.setColor(Color.WHITE);
		choixDecors.setColor(Color.WHITE);
		choixParametres.setColor(Color.WHITE);
		// Resetting the page means a new palette always opens on its first nine items.
		spritesAAfficher				=	0;
	}	
	
	/**
	 * Each palette method calls this first, so at most one tool flag is true after it runs.
	 */
	private void razNouveaux(){
		nouvelleBrique	=	false;
		nouveauTrou		=	false;
		nouveauDepart	=	false;
		nouveauMur		=	false;
		nouveauSpecial	=	false;
		nouveauDecors	=	false;
	}
	
	/**
	 * The swap button appears only with more than nine floors; otherwise the page is forced back
	 * to 0. Each swap click moves on nine and wraps: with 20 floors the page goes 0, 9, 18, then
	 * 27 >= 20 becomes 0. Picking a floor sets it on every cell at once, so there is no per-cell
	 * floor tool.
	 */
	private void afficherSols(){
		razNouveaux();
		choixSol.setColor(Color.SKY);
		if(listeSols.size() > 9){
			swap.render(batch, 0, 0);
		}else{
			spritesAAfficher	=	0;
		}
		if(swap.isClicked()){
			spritesAAfficher	+=	9;
			if(spritesAAfficher >= listeSols.size()){
				spritesAAfficher		=	0;
			}
		}
		for(int i = spritesAAfficher; i < listeSols.size();i++){
			if(i < spritesAAfficher+9){
				listeSols.get(i).render(batch,48,48);
				if(listeSols.get(i).isClicked()){
					sol						=	listeSols.get(i).getTexte();
					imgSelec					=	"sols/"+sol+".png";
					for(int j=0;j<Constantes.TAILLE_MAP_X;j++){
						for(int k=0;k<Constantes.TAILLE_MAP_Y;k++){
							caseEditeur[j][k].setSol(sol);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Picking a wall only records its name. Walls are placed one cell at a time in selection,
	 * through devientMur(mur).
	 */
	private void afficherMurs(){
		razNouveaux();
		choixMur.setColor(Color.SKY);
		nouveauMur				=	true;
		if(listeMurs.size() > 9){
			swap.render(batch, 0, 0);
		}else{
			spritesAAfficher	=	0;
		}
		if(swap.isClicked()){
			spritesAAfficher	+=	9;
			if(spritesAAfficher >= listeMurs.size()){
				spritesAAfficher	=	0;
			}
		}
		for(int i = spritesAAfficher; i < listeMurs.size();i++){
			if(i < spritesAAfficher+9){
				listeMurs.get(i).render(batch,48,48);
				if(listeMurs.get(i).isClicked()){
					mur							=	listeMurs.get(i).getTexte();
					imgSelec					=	"murs/"+mur+".png";
				}
			}
		}
	}
	
	/**
	 * Picking a hole type sets it on every cell, while nouveauTrou lets a left click turn one cell
	 * into a hole.
	 */
	private void afficherMursTraversables(){
		razNouveaux();
		choixMurTraversable.setColor(Color.SKY);
		nouveauTrou				=	true;
		if(listeMursTraversable.size() > 9){
			swap.render(batch, 0, 0);
		}else{
			spritesAAfficher	=	0;
		}
		if(swap.isClicked()){
			spritesAAfficher	+=	9;
			if(spritesAAfficher >= listeMursTraversable.size()){
				spritesAAfficher		=	0;
			}
		}
		for(int i = spritesAAfficher; i < listeMursTraversable.size();i++){
			if(i < spritesAAfficher+9){
				listeMursTraversable.get(i).render(batch,48,48);
				if(listeMursTraversable.get(i).isClicked()){
					murTraversable				=	listeMursTraversable.get(i).getTexte();
					imgSelec					=	"murs_traversable/"+murTraversable+".png";
					for(int j=0;j<Constantes.TAILLE_MAP_X;j++){
						for(int k=0;k<Constantes.TAILLE_MAP_Y;k++){
							caseEditeur[j][k].setMurTraversable(murTraversable);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Picking a brick type sets it on every cell, while nouvelleBrique lets a left click turn one
	 * cell into a brick.
	 */
	private void afficherBriques(){
		razNouveaux();
		choixBrique.setColor(Color.SKY);
		nouvelleBrique				=	true;
		if(listeBriques.size() > 9){
			swap.render(batch, 0, 0);
		}else{
			spritesAAfficher		=	0;
		}
		if(swap.isClicked()){
			spritesAAfficher		+=	9;
			if(spritesAAfficher >= listeBriques.size()){
				spritesAAfficher	=	0;
			}
		}
		for(int i = spritesAAfficher; i < listeBriques.size();i++){
			if(i < spritesAAfficher+9){
				listeBriques.get(i).render(batch,48,48);
				if(listeBriques.get(i).isClicked()){
					brique					=	listeBriques.get(i).getTexte();
					imgSelec				=	"briques/"+brique+"/idle.png";
					for(int j=0;j<Constantes.TAILLE_MAP_X;j++){
						for(int k=0;k<Constantes.TAILLE_MAP_Y;k++){
							caseEditeur[j][k].setBrique(brique);
						}
					}
				}
			}
		}
	}

	/**
	 * No paging here: every start button is drawn, and the picked text becomes the depart value
	 * handed to devientDepart.
	 */
	private void afficherDeparts(){
		razNouveaux();
		choixDepart.setColor(Color.SKY);
		nouveauDepart					=	true;
		for(int i = 0; i < listeDeparts.size();i++){
			listeDeparts.get(i).render(batch,48,48);
			if(listeDeparts.get(i).isClicked()){
				depart					=	listeDeparts.get(i).getTexte();
			}
		}
	}
	
	/**
	 * Same nine-per-page paging as the floors. Picking a special only records its name, which a
	 * left click then places through devientSpecial.
	 */
	private void afficherSpeciaux(){
		razNouveaux();
		choixSpeciaux.setColor(Color.SKY);
		nouveauSpecial					=	true;
		if(listeSpeciaux.size() > 9){
			swap.render(batch, 0, 0);
		}else{
			spritesAAfficher			=	0;
		}
		if(swap.isClicked()){
			spritesAAfficher			+=	9;
			if(spritesAAfficher 		>= 	listeSpeciaux.size()){
				spritesAAfficher		=	0;
			}
		}
		for(int i = spritesAAfficher;i < listeSpeciaux.size();i++){
			if(i							< 	spritesAAfficher+9){
				listeSpeciaux.get(i).render(batch,48,48);
				if(listeSpeciaux.get(i).isClicked()){
					special				=	listeSpeciaux.get(i).getTexte();
					imgSelec			=	"editeur_map/speciaux/"+special+".png";
				}
			}
		}
	}
	
	/**
	 * Same paging again. Picking a decor keeps both its name and its image region, and both are
	 * handed to devientDecors.
	 */
	private void afficherDecors(){
		razNouveaux();
		choixDecors.setColor(Color.SKY);
		nouveauDecors					=	true;
		if(listeDecors.size() > 9){
			swap.render(batch, 0, 0);
		}else{
			spritesAAfficher			=	0;
		}
		if(swap.isClicked()){
			spritesAAfficher			+=	9;
			if(spritesAAfficher 		>= 	listeDecors.size()){
				spritesAAfficher		=	0;
			}
		}
		for(int i = spritesAAfficher;i < listeDecors.size();i++){
			if(i							< 	spritesAAfficher+9){
				listeDecors.get(i).render(batch,48,48);
				if(listeDecors.get(i).isClicked()){
					decors				=	listeDecors.get(i).getTexte();
					imgSelec			=	"decors/"+decors+".png";
					regionImage			=	listeDecors.get(i).getRegionImage();
				}
			}
		}
	}
	
	/**
	 * The batch is ended, the panel rectangles are drawn with the shape renderer, and the batch is
	 * begun again. This puts the panel under the controls and leaves the batch open for render to
	 * end.
	 */
	private void afficherParametres(){
		razNouveaux();
		choixParametres.setColor(Color.SKY);
		
		//FOND pour parametres
		batch.end();
		shape.begin(ShapeType.Filled);
		shape.setColor(Color.DARK_GRAY);
		shape.rect(500,150,350,200);
		shape.setColor(Color.TEAL);
		shape.rect(502, 152, 346, 196);
		shape.end();
		batch.begin();
		
		//les briques pleines
		if(!mapEnCours.isEmpty()){
			sliderRemplissageBrique.render(batch);
			pourcentageRemplissageBrique		=	sliderRemplissageBrique.getValeurCurseur();
			//les bonus
			sliderFrequenceBonus.render(batch);
			proportionBonus						=	sliderFrequenceBonus.getValeurCurseur();
			for(int i=0;i<listeBonus.size();i++){
				listeBonus.get(i).render(batch,48,48);
				font18.setColor(Color.TEAL);
				font18.draw(batch," x "+listePourcentageBonus.get(i),listeBonus.get(i).getX()+48,listeBonus.get(i).getY()+24);
				if(listeBonus.get(i).isHover()){
					font18.setColor(Color.WHITE);
					// Wraps the description at 25 characters, moving down 25 px per line. A
					// 60-character text gives 0 to 25 at y=340, 25 to 50 at 315 and 50 to 60 at
					// 290.
					for(int j = 0;j<listeBonus.get(i).getInfo().length();j+=25){
						if(25+j <= listeBonus.get(i).getInfo().length()){
							font18.draw(batch, listeBonus.get(i).getInfo().substring(j, 25+j), 520,340-j);
						}else{
							font18.draw(batch, listeBonus.get(i).getInfo().substring(j, listeBonus.get(i).getInfo().length()), 520,340-j);
						}
					}
				}
				// A left click adds one and a right click removes one, but never below 0. Both
				// share the 100 ms delay in delaiClic.
				if(listeBonus.get(i).isClicked() && ((System.currentTimeMillis()-delaiClic)/100) >= 1){
					delaiClic						=	System.currentTimeMillis();
					listePourcentageBonus.set(i, listePourcentageBonus.get(i)+1);
				}else if(listeBonus.get(i).isClickedDroit() && ((System.currentTimeMillis()-delaiClic)/100) >= 1){
					delaiClic						=	System.currentTimeMillis();
					if((listePourcentageBonus.get(i)-1) >= 0){
						listePourcentageBonus.set(i, listePourcentageBonus.get(i)-1);
					}
				}
			}
		}
	}
	
	/**
	 * Returns the first line of the bonus description file. Later lines are read and ignored. A
	 * missing file prints a stack trace and an empty file gives "".
	 */
	private String infoBonus(String nom){
		
		String infos	=	"";
		try {
			Scanner scanner = new Scanner(new File("bin/editeur_map/descriptionBonus/"+nom+".txt"));
			int it=0;
			while(scanner.hasNextLine()){
				it++;
				String line=scanner.nextLine();
				if(it == 1){
					infos		=	line;
				}
			}
			scanner.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		
		return infos;
	}
	
	/**
	 * Returns the first line of the map's parametres.txt, which is the display name that
	 * sauvegarderMap writes. A missing file prints a stack trace and gives "".
	 */
	private String survolMap(String nom){
		
		String survol	=	"";
		try {
			Scanner scanner = new Scanner(new File("bin/maps/"+nom+"/parametres.txt"));
			int it=0;
			while(scanner.hasNextLine()){
				it++;
				String line=scanner.nextLine();
				if(it == 1){
					survol		=	line;
				}
			}
			scanner.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		
		return survol;
	}
	
	private void sauvegarderMap(){
		sauvegardeEnCours				=	true;
		// The "Map sans nom" placeholder, in any case, is stored as an empty name. ouvrirMap then
		// shows "map sans nom" again when the name is empty.
		if (nomMap.equalsIgnoreCase("Map sans nom")) nomMap="";
		if (!mapEnCours.isEmpty()){
			try 
			{
				PrintWriter writer	=	new PrintWriter("bin/maps/"+mapEnCours+"/parametres.txt","UTF-8");
				writer.println(nomMap);
				writer.println(sol);
				writer.println("Murs");
				writer.println(mur);
				writer.println("Pourcentage remplissage briques");
				writer.println(pourcentageRemplissageBrique);
				writer.println("Pourcentage bonus contenu dans les briques");
				writer.println(proportionBonus);
				writer.println("Murs traversables");
				writer.println(murTraversable);
				writer.println("Briques");
				writer.println(brique);
				
				for(int i=0;i<listeBonus.size();i++){
					writer.println("Bonus:"+(listeBonus.get(i).getTexte()+"="+listePourcentageBonus.get(i)));
				}
				
				writer.flush();
				writer.close();
				// base.txt gets one line per cell, "x/y=main/secondary/decor", in [x][y] order.
				writer				=	new PrintWriter("bin/maps/"+mapEnCours+"/base.txt","UTF-8");
				
				//stockage en mode texte des cases
				for(int j=0;j<Constantes.TAILLE_MAP_X;j++){
					for(int k=0;k<Constantes.TAILLE_MAP_Y;k++){
						writer.println(j+"/"+k+"="+caseEditeur[j][k].getTypeCasePrincipale()+"/"+caseEditeur[j][k].getTypeCaseSecondaire()+"/"+caseEditeur[j][k].getTypeCaseDecors());
					}
				}
				
				writer.flush();
				writer.close();
				
				// minimap.txt gets the minimap's lines as they are, one per entry; ouvrirMap uses
				// the first four.
				writer				=	new PrintWriter("bin/maps/"+mapEnCours+"/minimap.txt","UTF-8");
				for(int i=0;i<minimap.getListeMinimap().size();i++){
					writer.println(minimap.getListeMinimap().get(i));
				}
				
				writer.flush();
				writer.close();

			
			} catch (FileNotFoundException e) {
				// On a write error the stack trace is printed and the files already written stay
				// as they are.
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		sauvegardeEnCours				=	false;
	}
	
	/**
	 * Loads a map folder into the editor. mapEnCours is set before reading, so it names the new
	 * map even if a file is missing.
	 */
	private void ouvrirMap(String texte){
		if(!mapEnCours.equals(texte)){
			mapEnCours						=	texte;
			chargementEnCours				=	true;
			
			try {
				Scanner scanner 		= new Scanner(new File("bin/maps/"+texte+"/parametres.txt"));
				int it						=	0;
				int nombreBonus				=	0;
				while(scanner.hasNextLine()){
					it++;
					String line=scanner.nextLine();
					// Line numbers follow the layout sauvegarderMap writes. Odd lines after the
					// first are labels and fall into the Bonus check, where only "Bonus:" lines
					// change counts.
					if(it == 1){
						nomMap									=	line;
						if(!nomMap.isEmpty()){
							creerBoutonNomMap(nomMap);
						}else{
							creerBoutonNomMap("map sans nom");
						}
					}if(it == 2){
						sol										=	line;
					}else if(it == 4){
						mur										=	line;
					}else if(it == 6){
						pourcentageRemplissageBrique			=	Float.parseFloat(line);
						sliderRemplissageBrique.setValeur(pourcentageRemplissageBrique);
					}else if(it == 8){
						proportionBonus							=	Float.parseFloat(line);
						sliderFrequenceBonus.setValeur(proportionBonus);
					}else if(it == 10){
						murTraversable							=	line;
					}else if(it == 12){
						brique									=	line;
					}else{
						if(line.contains("Bonus:")){
							// For "Bonus:bombe=3", typeBonus is "bombe" and the count 3 is stored
							// at the index of the button with that text. Names with no matching
							// button are ignored.
							String typeBonus					=	line.substring(line.indexOf(":")+1,line.indexOf("="));
							nombreBonus							=	Integer.parseInt(line.substring(line.indexOf("=")+1));
							for(int i=0;i<listeBonus.size();i++){
								if(typeBonus.equals(listeBonus.get(i).getTexte())){
									listePourcentageBonus.set(i, nombreBonus);
								}
							}
						}
					}
				}
				scanner.close();
				
				scanner = new Scanner(new File("bin/maps/"+texte+"/base.txt"));
				String type2,type3;
				while(scanner.hasNextLine()){
					String line						=	scanner.nextLine();
					// Parsing "3/7=A/B/C" gives i=3 and j=7, then "A/B/C" gives type "A", then
					// "B/C" gives type2 "B". The last part is "C" with no slash, so indexOf
					// returns -1 and substring(0) keeps "C" as type3.
					int i							=	Integer.parseInt(line.substring(0,line.indexOf("/")));
					int j							=	Integer.parseInt(line.substring(line.indexOf("/")+1,line.indexOf("=")));
					line							=	line.substring(line.indexOf("=")+1);
					String type						=	line.substring(0,line.indexOf("/"));
					line							=	line.substring(line.indexOf("/")+1);
					type2							=	line.substring(0,line.indexOf("/"));
					line							=	line.substring(line.indexOf("/")+1);
					type3							=	line.substring(line.indexOf("/")+1);
					caseEditeur[i][j].setCase(type,sol,mur,murTraversable,brique,type2,type3);
				}
				
				
				scanner.close();
				scanner = new Scanner(new File("bin/maps/"+texte+"/minimap.txt"));
				it						=	0;
				// The minimap is cleared before the new paths are set. A file with fewer than four
				// lines leaves the earlier path values in the fields it does not reach.
				minimap.raz();
				while(scanner.hasNextLine()){
					it++;
					String line						=	scanner.nextLine();
					if(it == 1){
						path1						=	line;
					}else if(it == 2){
						path2						=	line;
					}else if(it == 3){
						path3						=	line;
					}else if(it == 4){
						path4						=	line;
					}
				}
				minimap.setMap(path1, path2, path3, path4,loader);
				
				scanner.close();
			} catch (FileNotFoundException ex) {
				// A missing file stops the loading at that point and prints a message; what was
				// read before it stays applied.
				System.out.println("Probleme dans la creation de la map dans l'editeur : "+ex);
			}				
		}
		// Cleared on every call, including when the same map was asked for again.
		chargementEnCours = false;
	}
	
	/**
	 * Empties every cell. The chosen floor, wall and other types are kept, and nothing is written
	 * to disk until the next save.
	 */
	private void effacerMap(){
		for(int i=0;i<Constantes.TAILLE_MAP_X;i++){
			for(int j=0;j<Constantes.TAILLE_MAP_Y;j++){
				caseEditeur[i][j].devientVide();			
			}
		}
	}
	
	/**
	 * Sets nomMap to s and rebuilds the name button at (390,490) with that text. Setting
	 * gestionNomMap to null closes the name editor.
	 */
	public void creerBoutonNomMap(String s){
		nomMap							=	s;
		boutonNomMap					=	new Bouton(s,390,490,loader);
		boutonNomMap.setColor(Color.TEAL);
		boutonNomMap.setColorHover(Color.FIREBRICK);
		gestionNomMap					=	null;
	}

	/**
	 * Nothing happens on resize; the camera keeps its fixed 860x600 view.
	 */
	@Override
	public void resize(int width, int height) {
		
	}

	@Override
	public void pause() {
		
	}

	@Override
	public void resume() {
		
	}

	@Override
	public void hide() {
		
	}

	@Override
	public void dispose() {
		
	}

}
