/*
 * Shows a pause popup that slides in from above to the center, with menu, restart and play buttons
 * handled by PausePanelListener. Each show fetches the current mission titles from the mission
 * manager. draw dims the screen and draws the panel and up to three titles, then ends the batch to
 * render the buttons.
 */
package com.jaldator.game.basketball;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jaldator.game.basketball.actors.PopupPanel;
import com.jaldator.game.basketball.actors.PulseButton;

public class PausePanel extends PopupPanel {
	PulseButton menuButton;
	PulseButton restartButton;
	PulseButton playButton;
	private ClickListener listener;

	/**
	 * Null until the first show; while null, draw renders neither the titles nor the buttons.
	 */
	private String[] missionTitles;

	private TextureRegion panelRegion = Assets.atlas
			.findRegion("pause_panel");

	public PausePanel(OrthographicCamera camera) {
		super("", camera);

		// The listener must exist before init attaches it to the three buttons.
		createListeners();
	}

	@Override
	public void init() {
		super.init();
		Image panel = new Image(panelRegion);
		addActor(panel);

		// menu
		menuButton = new PulseButton(camera, "button_menu", 1);
		menuButton.button.addListener(listener);
		menuButton.setPosition(59, 400);
		addActor(menuButton.table);

		// restart
		restartButton = new PulseButton(camera, "button_restart", 1);
		restartButton.button.addListener(listener);
		restartButton.setPosition(223, 400);
		addActor(restartButton.table);
		
		// play
		playButton = new PulseButton(camera, "button_play", 1);
		playButton.button.addListener(listener);
		playButton.setPosition(359, 400);
		addActor(playButton.table);
		
		// start position before the slide-in
		setPosition((800 - panelRegion.getRegionWidth()) / 2,
				panelRegion.getRegionHeight() + 20);

	}

	public void createListeners() {
		listener = new PausePanelListener(this);
	}

	@Override
	public void show() {
		setPosition((800 - panelRegion.getRegionWidth()) / 2,
				panelRegion.getRegionHeight() + 20);
		setVisible(true);
		addAction(moveAction);

		moveAction.setDuration(0.2f);
		float x = ((800 - panelRegion.getRegionWidth()) / 2);
		float y = ((480 - panelRegion.getRegionHeight()) / 2);
		moveAction.setPosition(x, y);
		moveAction.restart();

		// Refreshed on each show; draw reads indexes 0 to 2, so the array needs at least three
		// entries.
		missionTitles = GameScreen.controller.game.missionManager.getTitles();
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// dim the background
		batch.setColor(0, 0, 0, .3f);
		batch.draw(Assets.blackRegion, 0, 0, GameScreen2.virtualWidth,
				GameScreen2.virtualHeight);
		batch.setColor(0, 0, 0, 1f);

		super.draw(batch, parentAlpha);

		if (missionTitles != null) {
			if (missionTitles[0] != null) {
				// Titles start (800-564)/2+30 = 148 right of the panel's x, at heights of 258, 187
				// and 122 above its y.
				Assets.pauseFont.draw(batch, missionTitles[0],
						getX() + ((800 - 564) / 2) + 30,
						getY() + 220 + 66 - 28);
			}
			if (missionTitles[1] != null) {
				Assets.pauseFont.draw(batch, missionTitles[1],
						getX() + ((800 - 564) / 2) + 30,
						getY() + 175 + 40 - 28);
			}
			if (missionTitles[2] != null) {
				Assets.pauseFont.draw(batch, missionTitles[2],
						getX() + ((800 - 564) / 2) + 30,
						getY() + 130 + 20 - 28);
			}

			// The buttons render with the batch ended, and it is begun again for the caller.
			batch.end();
			menuButton.render(0, 0, 0);
			restartButton.render(0, 0, 0);
			playButton.render(0, 0, 0);
			batch.begin();
		}
	}
}
