package com.jaldator.game.basketball;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;

import java.io.File;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;

import org.mockito.stubbing.Answer;

/**
 * Runs the game on libGDX's headless backend with real files and Box2D and a mocked GL20.
 * Frames are driven from the test thread; touches and keys come from a controllable input.
 */
final class GameTestSupport {
	/**
	 * Static so that every test in the JVM shares the one headless app that start makes.
	 */
	static TouchInput input;
	static Hud game;
	static final Bridge bridge = new Bridge();

	static synchronized void start() {
		// input is set last in start, so a non-null value means the app is already running.
		if (input != null) {
			return;
		}
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		File prefs = new File("target/test-prefs");
		// Removes the preferences file a previous run left behind, so each JVM starts with default
		// settings.
		new File(prefs, "basketBall").delete();
		config.preferencesDirectory = prefs.getPath() + "/";
		config.updatesPerSecond = -1; // no loop of its own: the tests render the frames
		// The listener handed in is empty. Gdx.app answers with the current game instead, so it
		// sees the Hud that newGame built.
		new HeadlessApplication(new ApplicationAdapter() {}, config) {
			@Override
			public ApplicationListener getApplicationListener() {
				return game;
			}
		};
		// The HeadlessApplication constructor installs its own graphics and input, so the
		// replacements below are set after it.
		GL20 gl = mock(GL20.class);
		// Writes 1 into the status buffer (argument 2) so ShaderProgram sees compile and link
		// succeed. The create calls return 1 because GL treats 0 as failure.
		Answer<Object> ok = call -> {
			((IntBuffer) call.getArgument(2)).put(0, 1);
			return null;
		};
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		doAnswer(ok).when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any(IntBuffer.class));
		doAnswer(ok).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any(IntBuffer.class));
		Gdx.gl = gl;
		Gdx.gl20 = gl;
		// The size equals the game view, so touch points map one to one. The fixed delta of 1/30
		// makes 30 frames one second of game time.
		Gdx.graphics = new MockGraphics() {
			@Override
			public int getWidth() {
				return 800;
			}

			@Override
			public int getHeight() {
				return 480;
			}

			@Override
			public float getDeltaTime() {
				return 1 / 30f;
			}
		};
		input = new TouchInput();
		Gdx.input = input;
	}

	/** The game as the platform starts it, run up to its main menu. */
	static Hud startToMenu() {
		start();
		Hud hud = newGame();
		// 130 frames at 1/30 s is about 4.3 s of game time.
		frames(hud, 130);
		return hud;
	}

	/** The game as the platform builds and creates it. */
	static Hud newGame() {
		start();
		// Set before create, so the application listener is this game while it creates.
		game = new Hud(bridge);
		game.create();
		return game;
	}

	static void frames(Hud hud, int count) {
		for (int i = 0; i < count; i++) {
			hud.render();
			// Just-touched and just-pressed last a single frame, as they do on a device.
			input.justTouched = false;
			input.justPressedKey = -1;
		}
	}

	/** Touches down and up at a point of the 800x480 game view, a frame each. */
	static void tap(Hud hud, float x, float y) {
		input.down(x, y);
		frames(hud, 1);
		input.up();
		frames(hud, 1);
	}

	static void pressBack(Hud hud) {
		input.justPressedKey = com.badlogic.gdx.Input.Keys.BACK;
		frames(hud, 1);
	}

	/** Input whose pointer and keys the test sets; touches also reach the input processor. */
	static final class TouchInput extends MockInput {
		int x;
		int y;
		boolean touched;
		boolean justTouched;
		int justPressedKey = -1;
		InputProcessor processor;

		void down(float gameX, float gameY) {
			x = (int) gameX;
			// Screen y runs down from the top. Game y 100 becomes screen y 380.
			y = (int) (480 - gameY);
			touched = true;
			justTouched = true;
			// Touches also go to the processor so stage actors get them, not only code that polls
			// input.
			if (processor != null) {
				processor.touchDown(x, y, 0, 0);
			}
		}

		void move(float gameX, float gameY) {
			x = (int) gameX;
			y = (int) (480 - gameY);
			if (processor != null) {
				processor.touchDragged(x, y, 0);
			}
		}

		void up() {
			touched = false;
			if (processor != null) {
				processor.touchUp(x, y, 0, 0);
			}
		}

		@Override
		public int getX() {
			return x;
		}

		@Override
		public int getY() {
			return y;
		}

		@Override
		public boolean isTouched() {
			return touched;
		}

		@Override
		public boolean justTouched() {
			return justTouched;
		}

		@Override
		public boolean isKeyJustPressed(int key) {
			return key == justPressedKey;
		}

		@Override
		public void setInputProcessor(InputProcessor inputProcessor) {
			processor = inputProcessor;
		}

		@Override
		public InputProcessor getInputProcessor() {
			return processor;
		}
	}

	/** The platform side of the game's bridge, as a test sees it: the calls it got. */
	static final class Bridge implements AppConfig {
		final List<String> calls = new ArrayList<String>();

		public void load() { calls.add("load"); }
		public void finish() { calls.add("finish"); }
		public void pause() { calls.add("pause"); }
		public void resume() { calls.add("resume"); }
		/**
		 * Never reports a platform window, so the game never waits for one.
		 */
		public boolean isShowing() { return false; }
		public void show(String text) { calls.add("show:" + text); }
		public void moreGames() { calls.add("moreGames"); }
		public void feedback() { calls.add("feedback"); }
		public void exit() { calls.add("exit"); }
	}

	private GameTestSupport() {}
}
