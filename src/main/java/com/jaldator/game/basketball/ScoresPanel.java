/*
 * Shows the high-score popup: ten ScoreDisplays in two columns of five, filled from
 * GameStats.highScores when init runs, plus a back button. It slides in from above to the center
 * like the other popups. The values are read only in init, so scores saved later appear only after
 * init runs again.
 */
package com.jaldator.game.basketball;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jaldator.game.basketball.actors.PopupPanel;
import com.jaldator.game.basketball.actors.PulseButton;
import com.jaldator.game.basketball.actors.ScoreDisplay;

public class ScoresPanel extends PopupPanel {
	private ClickListener listener;
	PulseButton backButton;
	/**
	 * GameStats.highScores must not have more than ten entries, or the loop in init indexes past
	 * this array.
	 */
	private ScoreDisplay[] digits = new ScoreDisplay[10];

	public ScoresPanel(OrthographicCamera camera) {
		super("scores_panel", camera);

		createListeners();
	}

	@Override
	public void init() {
		super.init();

		// back button
		backButton = new PulseButton(camera, "button_back", 1);
		// The listener is on the table, but a click on the button bubbles up to it with the button
		// as target, which is what ScoresPanelListener compares.
		backButton.table.addListener(listener);
		backButton.setPosition(-backButton.getWidth() / 2, 380);
		addActor(backButton.table);

		// start position before the slide-in
		setPosition((800 - image.getRegionWidth()) / 2,
				image.getRegionHeight() + 20);

		for (int k = 0; k < digits.length; k++) {
			digits[k] = new ScoreDisplay(MenuScreen.camera, 1, -7);
		}
		// Fills one slot per stored score; any slots beyond highScores.length keep ScoreDisplay's
		// initial value.
		for (int k = 0; k < GameStats.highScores.length; k++) {
			digits[k].setValue(GameStats.highScores[k]);
		}
	}

	public void createListeners() {
		listener = new ScoresPanelListener(this);
	}

	@Override
	public void show() {
		setPosition((800 - image.getRegionWidth()) / 2,
				image.getRegionHeight() + 20);
		setVisible(true);
		addAction(moveAction);

		moveAction.setDuration(0.2f);
		float x = ((800 - image.getRegionWidth()) / 2);
		float y = ((480 - image.getRegionHeight()) / 2);
		moveAction.setPosition(x, y);
		moveAction.restart();
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// draw panel
		super.draw(batch, parentAlpha);

		// Rendered first and repositioned after, so positions apply from the next frame.
		for (int k = 0; k < digits.length; k++) {
			digits[k].render(0, 0, 0);
		}
		// Columns sit 229 and 476 right of the panel; the rows are 267, 229, 189, 144 and 99 above
		// it on the left and 266, 226, 186, 144 and 99 on the right.
		digits[0].setPosition(getX() + 229, 354 - 87 + getY());
		digits[1].setPosition(getX() + 229, 354 - 125 + getY());
		digits[2].setPosition(getX() + 229, 354 - 165 + getY());
		digits[3].setPosition(getX() + 229, getY() + 210 - 66);
		digits[4].setPosition(getX() + 229, getY() + 99);

		digits[5].setPosition(getX() + 476, 354 - 88 + getY());
		digits[6].setPosition(getX() + 476, 354 - 128 + getY());
		digits[7].setPosition(getX() + 476, 354 - 168 + getY());
		digits[8].setPosition(getX() + 476, getY() + 210 - 66);
		digits[9].setPosition(getX() + 476, getY() + 99);

		backButton.render(0, 0, 0);
	}
}
