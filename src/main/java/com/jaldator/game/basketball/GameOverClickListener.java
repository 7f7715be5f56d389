/*
 * Handles clicks on the game-over panel's buttons: menu switches to a new MenuScreen, and restart
 * closes the panel and resets the controller.
 */
package com.jaldator.game.basketball;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class GameOverClickListener extends ClickListener {
	final GameOverPanel panel;

	GameOverClickListener(GameOverPanel panel) {
		this.panel = panel;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		Actor target = event.getTarget();
		// The event target is compared with each button actor; a click on any other actor does
		// nothing.
		if (!target.equals(panel.menuButton.button)) {
			if (target.equals(panel.restartButton.button)){
				panel.close();
				GameScreen.controller.reset();
			}
		} else {
			GameScreen.controller.game.game.game.setScreen(new MenuScreen(GameScreen.controller.game.game.game));
		}
	}
}
