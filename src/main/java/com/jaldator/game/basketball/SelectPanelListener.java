/*
 * Closes the selection popup when its back button is clicked; every click plays the button sound.
 */
package com.jaldator.game.basketball;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class SelectPanelListener extends ClickListener {

	final SelectPanel panel;

	SelectPanelListener(SelectPanel panel) {
		this.panel = panel;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		final Actor target = event.getTarget();
		Assets.playSound(Assets.buttonSound);
		if (target.equals(panel.backButton.button)) {
			panel.close();
		}
	}

}
