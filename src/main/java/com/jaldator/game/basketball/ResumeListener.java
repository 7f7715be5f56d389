/*
 * Closing the game-over, pause or pass panel sets the HUD's world back to STATE_RUN; a close from
 * any other source is ignored.
 */
package com.jaldator.game.basketball;

import com.jaldator.game.basketball.actors.CloseListener;

class ResumeListener implements CloseListener {
	final GameHud hud;

	ResumeListener(GameHud hud) {
		this.hud = hud;
	}

	@Override
	public void onClose(Object source) {
		if (source == hud.gameOverPanel) {
			
			hud.app.world.state = GameState.STATE_RUN;
		} else if (source == hud.pausePanel) {

			hud.app.world.state = GameState.STATE_RUN;
		} else if (source == hud.passPanel) {

			hud.app.world.state = GameState.STATE_RUN;
		}
	}
}
