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
		AppCache.playSound(AppCache.clickSound);
		if (target.equals(panel.menuButton.button)) {
			GameStats.recordScore(GameScreen.session.screen.game.overlay.score);
			GameStats.save();
			GameScreen.session.screen.game.game.setScreen(new MenuScreen(GameScreen.session.screen.game.game));
		} else if (target.equals(panel.nextButton.button)) {
			panel.close();
			GameScreen.session.nextLevel();

		}
	}

}
