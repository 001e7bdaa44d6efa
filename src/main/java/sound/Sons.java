/*
 * Loads every sound effect and music track once into static fields and plays them by integer codes
 * from Constantes, through one lazily created shared instance. jouerAmbiance changes which track
 * the ambiance field points to and plays it. jouer starts short effects. autoriserSons gates both
 * methods, and the two volume methods rescale the current track. Effective music volume is always
 * volumeAmbiance times volumeGeneral.
 */
package sound;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.pridalin.bomberbot.Constantes;

public class Sons {
//Pour chaque son
private static Sound clic;
private static Sound explosionNormale;
private static Sound explosionLava;
private static Sound explosionNova;
private static Sound explosionBounce;
private static Sound poseBombe;
private static Sound item1;
private static Sound item2;
private static Sound mort1;
private static Sound malus;
private static Sound countdown;
private static Sound countdown0;
private static Sound bombeTrou;
private static Sound chuteMur;
	
//Pour chaque musique
private static Music ambiance1;
/**
 * Points at whichever of the three tracks was last selected, so pausing or rescaling acts on the
 * current music only; it starts as the menu track.
 */
private static Music ambiance;
private static Music ambianceMenu;
private static Music resultat;
	
/**
 * Shared instance built on the first getAudioManager call, which must come after Gdx.audio exists
 * because the constructor loads the assets.
 */
private static Sons audioManager;

/**
 * Code of the last selected track; it stays 0 until jouerAmbiance selects a known code.
 */
private int musiqueEnCours=0;
/**
 * With both defaults, music plays at 0.5*0.5=0.25.
 */
private float volumeAmbiance=0.5f;
private float volumeGeneral=0.5f;
private boolean sonAutorise=true;

	
public Sons() {
	//Mise en mémoire des effets sonores
	clic=Gdx.audio.newSound(Gdx.files.internal("sons/clic.ogg"));
	// The four explosions load the same file into separate Sound objects, so stopping one never
	// cuts off another.
	explosionNormale=Gdx.audio.newSound(Gdx.files.internal("sons/explosion1.ogg"));
	explosionLava=Gdx.audio.newSound(Gdx.files.internal("sons/explosion1.ogg"));
	explosionNova=Gdx.audio.newSound(Gdx.files.internal("sons/explosion1.ogg"));
	explosionBounce=Gdx.audio.newSound(Gdx.files.internal("sons/explosion1.ogg"));
	poseBombe=Gdx.audio.newSound(Gdx.files.internal("sons/poseBombe.ogg"));
	item1=Gdx.audio.newSound(Gdx.files.internal("sons/item1.ogg"));
	item2=Gdx.audio.newSound(Gdx.files.internal("sons/item2.ogg"));
	mort1=Gdx.audio.newSound(Gdx.files.internal("sons/mort1.ogg"));
	malus=Gdx.audio.newSound(Gdx.files.internal("sons/malus.ogg"));
	countdown=Gdx.audio.newSound(Gdx.files.internal("sons/countdown.ogg"));
	countdown0=Gdx.audio.newSound(Gdx.files.internal("sons/countdown0.ogg"));
	bombeTrou=Gdx.audio.newSound(Gdx.files.internal("sons/bombeTrou.ogg"));
	chuteMur=Gdx.audio.newSound(Gdx.files.internal("sons/chuteMur.ogg"));
	
	ambiance1=Gdx.audio.newMusic(Gdx.files.internal("sons/music1.ogg"));
	// The game and menu tracks loop, while the result track plays once and then ends.
	ambiance1.setLooping(true);
	ambianceMenu=Gdx.audio.newMusic(Gdx.files.internal("sons/musicMenu.ogg"));
	ambianceMenu.setLooping(true);
	resultat=Gdx.audio.newMusic(Gdx.files.internal("sons/resultat.ogg"));
	resultat.setLooping(false);
	
	ambiance=ambianceMenu;
}
	
	public static Sons getAudioManager() {
		if (audioManager==null) audioManager = new Sons();
		return audioManager;
	}
	
	public void jouerAmbiance(int musique, boolean resetMusique) {
		if(sonAutorise) {//L'utilisateur veut entendre les sons
			// Requesting the current code again keeps the track playing. An unknown code stops the
			// current track but leaves ambiance unchanged, so the code below restarts it from the
			// beginning.
			if (musiqueEnCours!=musique) ambiance.stop();
			if (musique==Constantes.SON_AMBIANCE_1) {//Musique de la partie
				ambiance=ambiance1;
				musiqueEnCours=musique;
			} else if (musique==Constantes.SON_AMBIANCE_MENU) {//Musique du menu
				ambiance=ambianceMenu;
				musiqueEnCours=musique;
			} else if (musique==Constantes.SON_AMBIANCE_RESULTAT) {//Musique de la fin de partie
				ambiance=resultat;
				musiqueEnCours=musique;
			}
			// stop() rewinds, so a reset always restarts from the start; otherwise play() resumes
			// a paused track or leaves a playing one running.
			if (resetMusique) {
				ambiance.stop();
				ambiance.setVolume(volumeAmbiance*volumeGeneral);
				ambiance.play();
			}
			else {
				ambiance.setVolume(volumeAmbiance*volumeGeneral);
				ambiance.play();
			}
		}
	}

	/**
	 * Volume is volumeGeneral times a per-sound factor: 1 for bomb placing and clicks, 0.3 for
	 * death, and 0.5 otherwise. Sounds stopped before replay are heard one copy at a time, while
	 * the others can overlap. An unknown code plays nothing.
	 */
	public void jouer(int son){
		if (sonAutorise) {
			if (son==Constantes.SON_EXPLOSION_NORMALE) {//Explosion normale
				explosionNormale.stop();
				explosionNormale.play(0.5f*volumeGeneral);
			}
			
			else if (son==Constantes.SON_EXPLOSION_LAVA) {//Explosion lava
				explosionLava.stop();
				explosionLava.play(0.5f*volumeGeneral);
			}
			
			else if (son==Constantes.SON_EXPLOSION_NOVA) {//Explosion nova
				explosionNova.stop();
				explosionNova.play(0.5f*volumeGeneral);
			}

			else if (son==Constantes.SON_EXPLOSION_BOUNCE) {//Explosion bounce
				explosionBounce.stop();
				explosionBounce.play(0.5f*volumeGeneral);
			}
			
			else if (son==Constantes.SON_POSE_BOMBE) poseBombe.play(volumeGeneral);//Pose bombe
			
			else if (son==Constantes.SON_CLIC) clic.play(volumeGeneral);//Clic
			
			else if (son==Constantes.SON_ITEM_1) {//Bombe supplémentaire
				item1.stop();
				item1.play(0.5f*volumeGeneral);
			}
			
			else if (son==Constantes.SON_ITEM_2) {//Portée supplémentaire
				item2.stop();
				item2.play(0.5f*volumeGeneral);
			}
			
			else if (son==Constantes.SON_MORT_1) mort1.play(0.3f*volumeGeneral);//Mort
			
			else if (son==Constantes.SON_MALUS) {//Malus
				malus.stop();
				malus.play(0.5f*volumeGeneral);
			}
			
			else if (son==Constantes.SON_COUNTDOWN) countdown.play(0.5f*volumeGeneral);//Sons countdown
			else if (son==Constantes.SON_COUNTDOWN_0) countdown0.play(0.5f*volumeGeneral);
			
			else if (son==Constantes.SON_BOMBE_TROU) bombeTrou.play(0.5f*volumeGeneral);//Pose bombe sur trou
			else if (son==Constantes.SON_CHUTE_MUR) chuteMur.play(0.5f*volumeGeneral);//Tombée depuis un mur
		}
	}
	
	//Désactiver ou activer tous les sons.
	//Si un son est en cours, il ne sera pas désactivé
	public void autoriserSons(boolean autorise) {
		// Only the music is paused; effects already playing finish, and enabling resumes the track
		// where it stopped.
		sonAutorise=autorise;
		if (!sonAutorise) {//L'utilisateur ne veut pas entendre de son
			ambiance.pause();
		} else ambiance.play();
	}
	
	public void monterVolume() {
		// Steps of 0.2 from 0.5 reach 1.9, then 2.1 is clamped to 2, which puts the music at
		// 0.5*2=1.0.
		volumeGeneral=volumeGeneral+0.2f;
		if (volumeGeneral>=2f) volumeGeneral=2f;
		ambiance.setVolume(volumeAmbiance*volumeGeneral);
	}
	
	public void baisserVolume() {
		volumeGeneral=volumeGeneral-0.2f;
		// From 0.5 the steps are 0.3 and 0.1, then -0.1 is clamped to 0, which silences the music.
		if (volumeGeneral<=0f) volumeGeneral=0f;
		ambiance.setVolume(volumeAmbiance*volumeGeneral);
	}
	
	
}
