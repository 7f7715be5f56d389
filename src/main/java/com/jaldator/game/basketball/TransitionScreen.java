/*
 * Fades from the current screen to the target over DURATION seconds. Each frame first renders the
 * current screen, then draws the black region over the whole 800x480 view with alpha
 * elapsed/DURATION. For example, 0.25 s in the overlay is half opaque. When the time is up, the
 * batch is freed and the game's screen is set to the target.
 */
package com.jaldator.game.basketball;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Fades the current screen out to black, then hands over to the target screen.
 */
public class TransitionScreen implements Screen {
	static final float DURATION = 0.5f;

	private final Screen current;
	private final Screen target;
	private final OrthographicCamera camera;
	private final SpriteBatch batch;
	private float elapsed = 0f;

	public TransitionScreen(Screen current, Screen target) {
		this.current = current;
		this.target = target;
		// Centring the camera at (400, 240) makes world (0,0)-(800,480) fill the view, matching
		// the full-size draw below.
		camera = new OrthographicCamera(800, 480);
		camera.position.set(400, 240, 0);
		camera.update();
		batch = new SpriteBatch();
	}

	@Override
	public void render(float delta) {
		elapsed += delta;
		if (elapsed >= DURATION) {
			// Returning right after the switch keeps this frame from drawing with the freed batch.
			batch.dispose();
			((Game) Gdx.app.getApplicationListener()).setScreen(target);
			return;
		}
		current.render(delta);
		batch.setProjectionMatrix(camera.combined);
		batch.enableBlending();
		batch.begin();
		batch.setColor(1, 1, 1, elapsed / DURATION);
		batch.draw(Assets.blackRegion, 0, 0, 800, 480);
		batch.end();
	}

	@Override
	public void resize(int width, int height) {}

	@Override
	public void show() {}

	@Override
	public void hide() {}

	@Override
	public void pause() {}

	@Override
	public void resume() {}

	@Override
	public void dispose() {}
}
