/*
 * Drives the map editor through clicks on map2, whose three files are saved as bytes before each
 * test and written back after it. The before step opens the editor and clicks the map2 entry. Its
 * row comes from the entry's index in the maps folder listing, at 24 pixels per row. Tests then
 * either save and compare the files, or place a wall, erase a cell, change a bonus setting and
 * check the lines written. The last test checks CaseEditeur directly by reading its private
 * regionImage field through reflection.
 */
package editeur;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.when;

import com.pridalin.bomberbot.BomberGame;
import com.pridalin.bomberbot.GdxTest;
import com.pridalin.bomberbot.RecupererDossier;
import com.pridalin.bomberbot.TextureLoader;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The map editor on a copy of map2: it opens the files, edits the grid and writes them back. */
public class EditeurMapTest extends GdxTest {

	/**
	 * Each file listed here is saved before every test and restored after it.
	 */
	static final String[] FICHIERS = { "parametres.txt", "base.txt", "minimap.txt" };
	Map<String, byte[]> originaux = new HashMap<String, byte[]>();
	BomberGame game = new BomberGame();

	static Path fichier(String nom) {
		return Paths.get("bin/maps/map2", nom);
	}

	@Before
	public void ouvrirMap2() throws IOException {
		for (String f : FICHIERS)
			originaux.put(f, Files.readAllBytes(fichier(f)));
		relacher();
		aucuneTouche();
		game.setScreen(new EditeurMap(game));
		game.render();
		int rang = new RecupererDossier("maps").getListeFichiers().indexOf("map2");
		// Rows start at y 475 and go down 24 pixels each. With map2 at index 2, the click lands at
		// y 427.
		clic(20, 475 - rang * 24, game::render);
	}

	@After
	public void remettre() throws IOException {
		for (String f : FICHIERS)
			Files.write(fichier(f), originaux.get(f));
	}

	/** Position, in the editor's order, of a file among the entries it lists. */
	static int rang(String dossier, String nom, String exclu) {
		// Only .png files count. With a non-null exclu, names containing _mort or exclu are
		// skipped as well.
		List<String> l = new ArrayList<String>();
		for (String f : new RecupererDossier(dossier).getListeFichiers())
			if (f.contains(".png") && (exclu == null || !f.contains("_mort") && !f.contains(exclu)))
				l.add(f);
		// indexOf returns -1 when the file is absent, which puts the computed click off every
		// entry.
		return l.indexOf(nom);
	}

	static List<String> lignes(byte[] texte) {
		// Splits on \n only. String.split drops trailing empty strings, so a final newline adds no
		// empty entry.
		return Arrays.asList(new String(texte, StandardCharsets.UTF_8).split("\n"));
	}

	private void sauvegarder() {
		clic(700, 25, game::render);
	}

	@Test
	public void ouvrirPuisSauvegarderReecritLesMemesFichiers() throws IOException {
		sauvegarder();
		assertArrayEquals(originaux.get("base.txt"), Files.readAllBytes(fichier("base.txt")));
		assertArrayEquals(originaux.get("minimap.txt"), Files.readAllBytes(fichier("minimap.txt")));
		// The bonus lines follow the order in which the folder lists its files.
		List<String> avant = lignes(originaux.get("parametres.txt")), apres = Files.readAllLines(fichier("parametres.txt"), StandardCharsets.UTF_8);
		// The first 12 lines are compared in order, the rest only as sets.
		assertEquals(avant.subList(0, 12), apres.subList(0, 12));
		assertEquals(new HashSet<String>(avant.subList(12, avant.size())), new HashSet<String>(apres.subList(12, apres.size())));
	}

	@Test
	public void placerEffacerEtParametresSontSauvegardes() throws IOException {
		clic(165, 585, game::render); // MUR
		// Skins are laid out 52 pixels apart from x 120, in the order rang returns.
		clic(120 + rang("murs", "1.png", null) * 52, 540, game::render); // wall skin 1
		clic(224, 104, game::render); // cell (1,1): player 1's start becomes a wall
		when(input.getX()).thenReturn(296);
		// Input y counts from the top, so 600 - 248 puts the pointer 248 pixels up from the
		// bottom, on cell (3,5).
		when(input.getY()).thenReturn(600 - 248);
		when(input.isButtonPressed(1)).thenReturn(true); // right click on cell (3,5): the slide goes
		game.render();
		// The button is released at once so later frames see no right click.
		when(input.isButtonPressed(1)).thenReturn(false);
		relacher();

		clic(720, 520, game::render); // PARAMETRES
		int l = rang("bonus", "bombebonus.png", "normale") + 1; // five a column, 50 px apart
		// l is 1-based. Entries 1 to 5 go in the x 230 column and entries from 6 on in the x 370
		// column. For example, l = 7 clicks at (370, 270).
		clic(l < 6 ? 230 : 370, 370 - (l < 6 ? l : l - 5) * 50, game::render);
		sauvegarder();

		List<String> base = Files.readAllLines(fichier("base.txt"), StandardCharsets.UTF_8);
		// This is the line for cell (1,1) after placing wall skin 1.
		assertTrue(base.contains("1/1=3:1//"));
		// This is the line for cell (3,5) after the right click.
		assertTrue(base.contains("3/5=0://"));
		List<String> parametres = Files.readAllLines(fichier("parametres.txt"), StandardCharsets.UTF_8);
		// The whole list serves as the failure message, so a mismatch shows every line.
		assertTrue(parametres.toString(), parametres.contains("Bonus:bombebonus=3"));
	}

	@Test
	public void unDecorFixeRemplaceLAnimationDeLaCase() throws Exception {
		CaseEditeur c = new CaseEditeur(new TextureLoader(), 0, 0);
		// regionImage is private, so reflection is needed to read it.
		Field region = CaseEditeur.class.getDeclaredField("regionImage");
		region.setAccessible(true);
		c.setCase("0", "herbe", "1", "1", "1", "", "torche1anime4"); // as a map is opened
		c.setCase("0", "herbe", "1", "1", "1", "", "caisse1");
		// Setting a still decor after an animated one must leave regionImage null.
		assertNull(region.get(c));
		c.setCase("0", "herbe", "1", "1", "1", "", "torche1anime4");
		// devientDecors, the path used when placing a decor, must clear the region too.
		c.devientDecors("caisse1", null); // as a still decor is placed
		assertNull(region.get(c));
	}
}
