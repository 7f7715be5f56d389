/*
 * Shows the ball-selection popup: a 6x6 grid of ball icons inside a ScrollPanel, with locked slots
 * drawn as locks and the current ball marked. The panel registers itself as the ScrollPanel's
 * listener, and its render draws the grid, then polls raw input in handleSelection. A tap, meaning
 * a release with no movement since the press, hit-tests every cell. If the cell is unlocked, the
 * tap sets GameStats.currentBall, and any hit cell triggers a save.
 */
package com.jaldator.game.basketball;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jaldator.game.basketball.actors.PopupPanel;
import com.jaldator.game.basketball.actors.PulseButton;

public class SelectPanel extends PopupPanel implements BatchRenderer {
	private ClickListener listener;
	private ScrollPanel ballGrid;
	PulseButton backButton;

	public SelectPanel(MenuScreen menuScreen, OrthographicCamera camera) {
		super("selectPanel", camera);
		this.screen = menuScreen;
		createListeners();
		// list grid
		ballGrid = new ScrollPanel();

		addActor(ballGrid.scrollPane);

		// This panel's render is used as the ScrollPanel's BatchRenderer callback.
		ballGrid.setListener(this);

	}

	Vector3 touchPoint = new Vector3();
	private MenuScreen screen;
	private int columns = 4;
	/**
	 * The press position in MenuScreen camera coordinates, copied; it is null between presses.
	 */
	private Vector3 touchStart;
	/**
	 * The latest held position. It aliases touchPoint rather than copying it, so it always equals
	 * the most recent unprojected point.
	 */
	private Vector3 dragPoint;
	/**
	 * Equals 218, the y from which the grid rows are laid out downward.
	 */
	float gridTop = 163 + 55;
	/**
	 * A scratch rectangle reset for each cell during hit-testing.
	 */
	Rectangle gridBounds = new Rectangle(getX() + 0, getY() + 0, 524, 400);

	/**
	 * The press is recorded once; while the finger is held, dragPoint tracks it. On release, the
	 * tap is handled only if the last held point equals the press copy.
	 */
	private void handleSelection() {
		if (Gdx.input.justTouched()) {
			MenuScreen.camera.unproject(touchPoint.set(Gdx.input.getX(),
					Gdx.input.getY(), 0));

			if (touchStart == null) {
				touchStart = touchPoint.cpy();
			}
		}
		// The release branch: both points are always cleared so that the next press starts fresh.
		if (!Gdx.input.isTouched()) {

			// a release without a drag counts as a tap on a grid cell
			if (dragPoint != null && dragPoint.equals(touchStart)) {

				// Cell (j, k) spans 60x60 at x = 53+102k+getX() and y =
				// 218-(63j-220)+ballGrid.getY(); for j=1 and k=2 that is x=257+getX() and
				// y=375+ballGrid.getY().
				for (int j = 0; j < 6; j++) {
					for (int k = 0; k < 6; k++) {
						int index = (j * 6) + k;
						gridBounds.setX(53 + (k * 60) + (k * 42) + getX());
						gridBounds.setY(gridTop - (((j * 60) + (j * 3)) - 220)
								+ ballGrid.getY());
						gridBounds.setWidth(60);
						gridBounds.setHeight(60);
						if (HitTest.contains(gridBounds, touchPoint.x,
								touchPoint.y)) {
							// Slot 0 is always selectable; slot n is selectable when n-1 <
							// unlockedBalls.size(), so three unlocked balls allow slots 0 to 3.
							if (index - 1 < GameStats.unlockedBalls.size()
									|| index == 0) {
								Assets.playSound(Assets.buttonSound);
							}
							Gdx.app.log("select ball", "" + index);
							if (index - 1 < GameStats.unlockedBalls.size()
									|| index == 0) {
								GameStats.currentBall = index;
							}
							
							GameStats.save();
						}
					}
				}
				// Clearing both points stops the release from firing again on later frames.
				dragPoint = null;
				touchStart = null;
			} else {
				dragPoint = null;
				touchStart = null;
			}

		} else {

			MenuScreen.camera.unproject(touchPoint.set(Gdx.input.getX(),
					Gdx.input.getY(), 0));
			// While the finger is held, this runs every frame, so dragPoint follows the finger.
			dragPoint = touchPoint;

		}
		Gdx.input.justTouched();
	}

	@Override
	public void init() {
		super.init();
		// back button
		backButton = new PulseButton(camera, "button_back", 1);
		backButton.button.addListener(listener);
		backButton.setPosition(-backButton.getWidth() / 2, 400);
		addActor(backButton.table);

		// start position before the slide-in
		setPosition((800 - image.getRegionWidth()) / 2,
				image.getRegionHeight() + 20);
	}

	@Override
	public void render(Batch batch, float parentAlpha) {
		// Row i and column j are drawn at (53+102j+gridX, 218-(63i-120)+gridY); i=2 and j=3 give
		// (359+gridX, 212+gridY), so rows step downward.
		for (int i = 0; i < 6; i++) {

			for (int j = 0; j < 6; j++) {

				float x = (j * 60) + (j * 42);

				float y = ((i * 60) + (i * 3)) - 120;

				int index = (i * 6) + j;

				// The current ball gets the "induce" marker 5 units above it, unlocked balls get
				// their icon, and the rest get a lock.
				if (index == GameStats.currentBall) {

					batch.draw(Assets.ballRegions[index], 53 + x
							+ ballGrid.getX(), gridTop - y + ballGrid.getY());
					batch.draw(Assets.atlas.findRegion("induce"), 53 + x
							+ ballGrid.getX(), gridTop - y + ballGrid.getY() + 5);
				} else if (index - 1 < GameStats.unlockedBalls.size()
						|| index == 0) {

					batch.draw(Assets.ballRegions[index], 53 + x
							+ ballGrid.getX(), gridTop - y + ballGrid.getY());
				} else {
					batch.draw(Assets.atlas.findRegion("lock"), 53 + x
							+ ballGrid.getX(), gridTop - y + ballGrid.getY());
				}

			}

		}
		// Input is polled once per grid render, after drawing.
		handleSelection();

	}

	public void createListeners() {
		listener = new SelectPanelListener(this);
	}

	@Override
	public void show() {
		setPosition((800 - image.getRegionWidth()) / 2,
				image.getRegionHeight() + 20);
		setVisible(true);
		addAction(moveAction);

		moveAction.setDuration(0.2f);
		float x = ((800 - image.getRegionWidth()) / 2);
		// Unlike the other popups, this one slides to the top of the screen rather than to the
		// center.
		float y = (480 - image.getRegionHeight());
		moveAction.setPosition(x, y);
		moveAction.restart();
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// draw panel
		super.draw(batch, parentAlpha);

	}
}
