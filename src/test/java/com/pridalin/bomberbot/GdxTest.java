package com.pridalin.bomberbot;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.graphics.GL20;

import java.nio.IntBuffer;

import org.junit.BeforeClass;
import org.mockito.stubbing.Answer;

/**
 * Headless libGDX for the tests: a mocked GL that compiles every shader, an 860x600 screen and an
 * input the tests drive. Each test class runs in its own JVM (see the surefire settings).
 */
public abstract class GdxTest {

	protected static Input input;

	/** A GL whose shaders compile and link, enough for SpriteBatch and ShapeRenderer. */
	static GL20 glSimule() {
		GL20 gl = mock(GL20.class);
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		Answer<Void> statut = inv -> {
			int pname = inv.getArgument(1);
			((IntBuffer) inv.getArgument(2)).put(0, pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0);
			return null;
		};
		doAnswer(statut).when(gl).glGetShaderiv(anyInt(), anyInt(), any(IntBuffer.class));
		doAnswer(statut).when(gl).glGetProgramiv(anyInt(), anyInt(), any(IntBuffer.class));
		return gl;
	}

	@BeforeClass
	public static void demarrerGdx() {
		new HeadlessApplication(new ApplicationAdapter() {});
		Gdx.gl = Gdx.gl20 = glSimule();
		Graphics graphics = mock(Graphics.class);
		when(graphics.getBackBufferHeight()).thenReturn(600);
		when(graphics.getHeight()).thenReturn(600);
		when(graphics.getWidth()).thenReturn(860);
		when(graphics.getDeltaTime()).thenReturn(0.02f);
		Gdx.graphics = graphics;
		Gdx.input = input = mock(Input.class);
	}

	/** Holds the left button down at (x, y) in game coordinates (y upwards, as drawn). */
	public static void appuyer(float x, float y) {
		when(input.getX()).thenReturn((int) x);
		when(input.getY()).thenReturn(600 - (int) y);
		when(input.isButtonPressed(0)).thenReturn(true);
	}

	protected static void relacher() {
		when(input.isButtonPressed(0)).thenReturn(false);
		when(input.getX()).thenReturn(-100);
	}

	/** One key press seen by isKeyJustPressed on the next frame only. */
	protected static void touche(int keycode) {
		when(input.isKeyJustPressed(anyInt())).thenAnswer(inv -> (int) inv.getArgument(0) == keycode);
	}

	/**
	 * A click as a player makes it: the button held over (x, y) for `images` frames, then released
	 * for one. Bouton fires once per ten held frames, so ten frames leave it ready for the next.
	 */
	protected static void clic(float x, float y, int images, Runnable rendu) {
		appuyer(x, y);
		for (int i = 0; i < images; i++)
			rendu.run();
		relacher();
		rendu.run();
	}

	protected static void clic(float x, float y, Runnable rendu) {
		clic(x, y, 10, rendu);
	}

	/** Types letters, digits and dots, one key per frame. */
	protected static void taper(String texte, Runnable rendu) {
		for (char c : texte.toCharArray()) {
			touche(c == '.' ? Keys.PERIOD : Character.isDigit(c) ? Keys.NUM_0 + c - '0' : Keys.valueOf(String.valueOf(c).toUpperCase()));
			rendu.run();
		}
		aucuneTouche();
		rendu.run();
	}

	/** Waits up to five seconds for a condition set by a network thread. */
	protected static boolean attendre(java.util.function.BooleanSupplier condition, Runnable rendu) throws InterruptedException {
		for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
			Thread.sleep(20);
			rendu.run();
		}
		return condition.getAsBoolean();
	}

	protected static int portLibre() throws java.io.IOException {
		try (java.net.ServerSocket s = new java.net.ServerSocket(0)) {
			return s.getLocalPort();
		}
	}

	protected static void aucuneTouche() {
		when(input.isKeyJustPressed(anyInt())).thenReturn(false);
		when(input.isKeyPressed(anyInt())).thenReturn(false);
	}
}
