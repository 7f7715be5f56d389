package com.jaldator.game.basketball;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector3;
import com.jaldator.game.basketball.actors.SpriteWidget;

/**
 * The first-play tutorial: a hand follows the ball's demonstration throw
 * until the player touches the screen; then the tutorial is saved as done.
 */
public class TutorialController extends SpriteWidget {
	private final GameHud hud;
	private final GameScreen world;

	public TutorialController(GameHud hud, GameScreen world, OrthographicCamera camera) {
		super(camera);
		this.hud = hud;
		this.world = world;
		setRegion("hand");
	}

	@Override
	public void render(float delta, float dx, float dy) {
		if (Gdx.input.justTouched()) {
			GameStats.endTeachMode();
			hud.resetCards();
			hide(false);
			return;
		}
		Vector3 touch = world.ball.getProjected();
		setPosition(touch.x, touch.y - getHeight());
		super.render(delta, dx, dy);
	}

	/** Shows or hides the hand. */
	public void hide(boolean visible) {
		alpha = visible ? 1f : 0f;
	}
}
