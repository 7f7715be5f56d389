/*
 * Handles pause-popup clicks after playing the button sound. Menu records and saves the high score
 * and opens a new MenuScreen, restart closes the popup and resets the controller, and play closes
 * it and sets the game state back to STATE_RUN.
 */
package com.jaldator.game.basketball;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class PausePanelListener extends ClickListener {

	final PausePanel panel;

	PausePanelListener(PausePanel panel) {
		this.panel = panel;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		final Actor target = event.getTarget();
		Assets.playSound(Assets.buttonSound);
		if (target.equals(panel.menuButton.button)) {
			GameStats.recordHighScore(GameScreen.controller.game.game.overlay.score);
			GameStats.save();
			GameScreen.controller.game.game.game.setScreen(new MenuScreen(GameScreen.controller.game.game.game));
		} else if (target.equals(panel.restartButton.button)) {
			panel.close();
			GameScreen.controller.reset();
		} else if (target.equals(panel.playButton.button)) {
			panel.close();
			GameScreen.controller.game.state = GameState.STATE_RUN;
		}
	}

}
