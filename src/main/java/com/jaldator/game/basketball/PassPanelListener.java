/*
 * Handles clicks on the pass popup. Menu records and saves the high score, then opens a new
 * MenuScreen; next closes the popup and starts the next round.
 */
package com.jaldator.game.basketball;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class PassPanelListener extends ClickListener {

	final PassPanel panel;

	PassPanelListener(PassPanel panel) {
		this.panel = panel;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		final Actor target = event.getTarget();
		Assets.playSound(Assets.buttonSound);
		// The sound plays for any click target, but only the two buttons trigger an action.
		if (target.equals(panel.menuButton.button)) {
			GameStats.recordHighScore(GameScreen.controller.game.game.overlay.score);
			GameStats.save();
			GameScreen.controller.game.game.game.setScreen(new MenuScreen(GameScreen.controller.game.game.game));
		} else if (target.equals(panel.nextButton.button)) {
			panel.close();
			GameScreen.controller.nextRound();

		}
	}

}
