/*
 * Shows a popup after a round is passed. It slides in from above to the center and shows four
 * ScoreDisplays plus menu and next buttons, whose clicks go to PassPanelListener. show reads the
 * round, score, best score and accuracy through GameScreen.controller and raises the overlay's
 * best score if this round beat it. draw dims the screen and draws the panel, then ends the batch
 * to render the digits and buttons and begins it again. init creates the digits and buttons that
 * show and draw use, so it must run first.
 */
package com.jaldator.game.basketball;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jaldator.game.basketball.actors.PopupPanel;
import com.jaldator.game.basketball.actors.PulseButton;
import com.jaldator.game.basketball.actors.ScoreDisplay;

public class PassPanel extends PopupPanel {
	private ClickListener listener;
	/**
	 * Slots hold, in order, the round number, score, best score and accuracy, as filled by show.
	 */
	private ScoreDisplay[] digits = new ScoreDisplay[4];
	PulseButton menuButton;
	PulseButton nextButton;

	private TextureRegion panelRegion = Assets.atlas
			.findRegion("pass_panel");

	public PassPanel(OrthographicCamera camera) {
		// The image name is empty; the panel art is the Image built from panelRegion in init.
		super("", camera);

		// The listener is created here because init attaches it to both buttons.
		createListeners();
		upRegion = Assets.atlas.findRegion("up");
		downRegion = Assets.atlas.findRegion("down");
	}

	@Override
	public void init() {
		super.init();
		Image panel = new Image(panelRegion);
		addActor(panel);

		// menu
		menuButton = new PulseButton(camera, "button_menu", 1);
		menuButton.button.addListener(listener);
		menuButton.setPosition(54, 369);
		addActor(menuButton.table);

		// start position before the slide-in
		setPosition((800 - panelRegion.getRegionWidth()) / 2,
				panelRegion.getRegionHeight() + 20);

		// next
		nextButton = new PulseButton(camera, "button_next", 1);
		nextButton.button.addListener(listener);
		nextButton.setPosition(345, 369);
		addActor(nextButton.table);

		digits[0] = new ScoreDisplay(MenuScreen.camera, 1, -7);
		digits[0].setValue(123);
		digits[1] = new ScoreDisplay(MenuScreen.camera, 1, -7);
		digits[1].setValue(123);
		digits[2] = new ScoreDisplay(MenuScreen.camera, 1, -7);
		digits[2].setValue(123);
		digits[3] = new ScoreDisplay(MenuScreen.camera, 1, -7);
		digits[3].setValue(123);

	}

	public void createListeners() {
		listener = new PassPanelListener(this);
	}

	@Override
	public void show() {
		// The panel starts above its target. With an integer region of 500x300 it starts at (150,
		// 320) and slides to (150, 90); the division is integer, so an odd width such as 501 gives
		// x=149.
		setPosition((800 - panelRegion.getRegionWidth()) / 2,
				panelRegion.getRegionHeight() + 20);
		setVisible(true);
		// The same moveAction is reused; restart makes each show replay the 0.2s slide.
		addAction(moveAction);

		moveAction.setDuration(0.2f);
		float x = ((800 - panelRegion.getRegionWidth()) / 2);
		float y = ((480 - panelRegion.getRegionHeight()) / 2);
		moveAction.setPosition(x, y);
		moveAction.restart();

		// The round index is zero-based, so it is shown plus one.
		digits[0].setValue(GameScreen.controller.roundIndex + 1);
		digits[1].setValue(GameScreen.controller.game.game.overlay.score);
		// The best score is raised before it is displayed, so a record round shows a best equal to
		// its score.
		if (GameScreen.controller.game.game.overlay.score > GameScreen.controller.game.game.overlay.bestScore) {
			GameScreen.controller.game.game.overlay.bestScore = GameScreen.controller.game.game.overlay.score;
		}
		digits[2].setValue(GameScreen.controller.game.game.overlay.bestScore);
		digits[3].setValue(GameScreen.controller.game.game.overlay.accuracy);
	}

	private TextureRegion upRegion;

	private TextureRegion downRegion;

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// dim the background
		batch.setColor(0, 0, 0, .3f);
		// Covers the whole virtual screen with 30% black to dim what lies behind the popup.
		batch.draw(Assets.blackRegion, 0, 0, GameScreen2.virtualWidth,
				GameScreen2.virtualHeight);
		batch.setColor(0, 0, 0, 1f);

		super.draw(batch, parentAlpha);

		// The digits and buttons render with the batch ended, and the batch is begun again before
		// returning because the caller expects it to be open.
		batch.end();
		for (int k = 0; k < digits.length; k++) {
			if (k != 3) {
				digits[k].render(0, 0, 0);
			}
		}
		// Positions are set after rendering, so they take effect next frame and follow the slide;
		// with getX()=150, slot 0 sits at x=493.
		digits[0].setPosition(getX() + 223 + 120, 354 - 120 + getY());
		digits[1].setPosition(getX() + 223 + 120, 354 - 172 + getY());
		digits[2].setPosition(getX() + 223 + 120 + 74, 354 - 216 + getY());
		digits[3].setPosition(getX() + 223 + 120, 354 - 187 + getY());

		menuButton.render(0, 0, 0);
		nextButton.render(0, 0, 0);
		batch.begin();
	}
}
