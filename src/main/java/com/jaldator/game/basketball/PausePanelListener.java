package com.jaldator.game.basketball;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class PausePanelListener extends ClickListener {

	final PausePanel panel;

	PausePanelListener(PausePanel panel2) {
		this.panel = panel2;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		final Actor target = event.getTarget();
		AppCache.playSound(AppCache.clickSound);
		if (target.equals(panel.menuButton.button)) {
			GameStats.recordScore(GameScreen.session.screen.game.overlay.score);
			GameStats.save();
			GameScreen.session.screen.game.game.setScreen(new MenuScreen(GameScreen.session.screen.game.game));
		} else if (target.equals(panel.restartButton.button)) {
			panel.close();
			GameScreen.session.restartLevel();
		} else if (target.equals(panel.playButton.button)) {
			panel.close();
			GameScreen.session.screen.state = GameState.STATE_RUN;
		}
	}

}
