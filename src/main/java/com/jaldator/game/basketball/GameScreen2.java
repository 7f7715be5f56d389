/*
 * Runs a libGDX screen as a five-state loop (ready, running, paused, intro, game over) around a
 * GameScreen world and a GameHud overlay. Each render clears the screen, then update advances the
 * world, runs the logic for the current state, renders the overlay and forwards taps, and then
 * draw opens the sprite batch for text that depends on the state. A fixed 800x480 orthographic
 * camera maps screen touches into virtual coordinates. The popup panels read virtualWidth and
 * virtualHeight to size their dimmed backdrop.
 */
package com.jaldator.game.basketball;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

public class GameScreen2 implements Screen {

	public static OrthographicCamera camera;

	public static int virtualHeight = 480;
	public static int virtualWidth = 800;
	/**
	 * Ratio of the real screen size to the virtual size, set in the constructor; for example, a
	 * 1600x960 display gives 2 for both.
	 */
	private static float scaleY = 0;
	private static float scaleX = 0;

	public Game game;
	// 0 ready, 1 running, 2 paused, 3 intro, 4 game over
	public int state;
	Vector3 touchPoint;
	SpriteBatch batch;
	public GameScreen world;
	public GameHud overlay;
	Rectangle iconBounds;
	Rectangle playBounds;
	Rectangle levelBounds;
	Rectangle reviveBounds;
	Rectangle againBounds;
	public int score;
	public String message;

	public GameScreen2(Game game) {
		scaleX = (float) Gdx.graphics.getWidth() / (float) virtualWidth;
		scaleY = (float) Gdx.graphics.getHeight() / (float) virtualHeight;
		this.game = game;
		state = 0;
		// The camera is 800x480 and centered on (400, 240), so camera coordinates run from 0 to
		// 800 and 0 to 480 on any device.
		camera = new OrthographicCamera(800, 480);
		camera.position.set(400, 240, 0);
		touchPoint = new Vector3();
		batch = new SpriteBatch();
		// The world draws with this screen's batch, and both the world and the overlay get a
		// reference back to this screen.
		world = new GameScreen(this, batch);
		overlay = new GameHud(this);

		// The bounds are in camera coordinates; iconBounds is hit-tested in checkPauseTouch, and
		// reviveBounds and againBounds place the game-over labels.
		iconBounds = new Rectangle(256, 366, 64, 64);
		playBounds = new Rectangle(64, 240, 192, 36);
		levelBounds = new Rectangle(64, 204, 192, 36);

		reviveBounds = new Rectangle(41, 161, 192, 36);
		againBounds = new Rectangle(214, 161, 192, 36);
		score = 0;
		message = "SCORE: " + score;

		Assets.playMusic();

		Assets.playMusic();

	}

	/**
	 * Centers the message on x=160 by measuring its width; a 100-wide text is drawn from x=110.
	 * Labels use the top edge of each rectangle because BitmapFont draws downward from the given
	 * y.
	 */
	private void drawGameOver() {
		float w = new GlyphLayout(Assets.font, message).width;
		Assets.font.draw(batch, message, 160 - w / 2, 410);
		Assets.font.draw(batch, "revive", reviveBounds.x, reviveBounds.y
				+ reviveBounds.height);

		Assets.font.draw(batch, "again", againBounds.x, againBounds.y + againBounds.height);
	}

	/**
	 * Both lines are centered on x=160 in the same way, one near the top and one near the bottom.
	 */
	private void drawIntro() {
		float w = new GlyphLayout(Assets.font, "the princess is ...").width;
		float w1 = new GlyphLayout(Assets.font, "in another castle!").width;
		Assets.font.draw(batch, "the princess is ...", 160 - w / 2, 440);
		Assets.font.draw(batch, "in another castle!", 160 - w1 / 2, 40);
	}

	private void stopButtonSound() {

		Assets.buttonSound.stop();

	}

	/**
	 * Taps are unprojected into camera space and then stretched before they are passed on.
	 */
	private void handleTouch(float delta) {
		if (Gdx.input.justTouched()) {
			camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(),
					0));

			// Scales 800x480 camera space to 1200x800, so the camera point (400, 240) becomes
			// (600, 400).
			Vector2 vec = new Vector2(touchPoint.x * 1.5F, touchPoint.y * 1.666667F);
			// The overlay gets every tap in every state; the world gets it only while running.
			overlay.onTouch(vec);
			switch (state) {
			case 0:

				break;
			case 1:
				world.onTouch(vec);
				break;
			case 2:

				break;
			case 3:

				break;
			case 4:

				break;

			}
		}
	}

	/**
	 * Tests the unscaled camera point, unlike handleTouch. A hit plays the button sound and
	 * switches to paused.
	 */
	private void checkPauseTouch(float delta) {
		if (Gdx.input.justTouched()) {
			camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(),
					0));

			if (HitTest.contains(iconBounds, touchPoint.x, touchPoint.y)) {
				Assets.playSound(Assets.buttonSound);
				state = 2;
			}
		}
	}

	private void drawTitle() {

	}

	private void drawPlay() {

	}

	/**
	 * Compares against highScores[4], so a score that ties that entry also counts as new. This
	 * runs on each update while the state is 4.
	 */
	private void updateScore() {
		if (score >= GameStats.highScores[4]) {
			message = "NEW HIGHSCORE: " + score;

		} else {
			message = "SCORE: " + score;
		}
		GameStats.save();

	}

	private void updateIntro() {
		Gdx.input.justTouched();

	}

	private void updatePaused() {

	}

	/**
	 * Because update calls handleTouch after this, the tap that starts the game also reaches
	 * world.onTouch in the same frame.
	 */
	private void updateStart() {
		if (Gdx.input.justTouched()) {
			state = 1;
		}
	}

	public void draw(float delta) {
		camera.update();
		batch.setProjectionMatrix(camera.combined);
		batch.enableBlending();
		batch.begin();

		switch (state) {
		case 0:
			drawTitle();
			break;
		case 1:
			drawPlay();
			break;
		// Nothing is drawn while paused; the button sound is stopped instead.
		case 2:
			stopButtonSound();
			break;
		case 3:
			drawIntro();
			break;
		case 4:
			drawGameOver();
			break;
		}
		batch.end();
	}

	public void update(float delta) {
		// Caps the step so that a long stall, such as 0.5s after a resume, advances the world by
		// at most 0.1s.
		if (delta > .1f) {
			delta = .1f;
		}
		// The world updates in every state, including paused.
		world.update(delta);
		switch (state) {
		case 0:
			updateStart();
			break;
		case 1:
			message = "SCORE: " + score;

			checkPauseTouch(delta);
			break;
		case 2:
			updatePaused();
			break;
		case 3:
			updateIntro();
			break;
		case 4:
			updateScore();
			break;
		}
		// The overlay renders before taps are forwarded, so a tap takes effect on the next frame's
		// drawing.
		overlay.render(delta);

		handleTouch(delta);
	}

	@Override
	public void dispose() {
		batch.dispose();
	}

	@Override
	public void hide() {

	}

	@Override
	public void pause() {
		// Only the running state becomes paused; the other states are kept.
		if (state == 1)
			state = 2;

	}

	@Override
	public void render(float delta) {
		GL20 gl = Gdx.gl;
		// glClear uses the clear color already set, so the black set on the next line applies from
		// the following frame on.
		gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		gl.glClearColor(0, 0, 0, 1);
		update(delta);
		draw(delta);

	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void resume() {

	}

	@Override
	public void show() {

	}

}
