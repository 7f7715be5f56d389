/*
 * A popup shown when a game ends, with menu and restart buttons and three figures: the round
 * reached, the score and the best score. init builds the children and must run before show or
 * draw, which use the buttons and labels it creates. show slides the panel from its start height
 * to the screen centre and reads the figures from the HUD held by the controller. draw dims the
 * screen, draws the panel, then renders the labels and buttons outside the stage's batch.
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

public class GameOverPanel extends PopupPanel {
	
	private TextureRegion panelRegion;
	
	PulseButton menuButton;
	PulseButton restartButton;
	private ClickListener clickListener;
	
	/**
	 * Index 0 shows the round, 1 the score and 2 the best score.
	 */
	private ScoreDisplay[] scoreLabels = new ScoreDisplay[3];

	public GameOverPanel(OrthographicCamera camera) {
		super("", camera);
		panelRegion = Assets.atlas.findRegion("gameOverPanel");
		// Built in the constructor so init can attach the same listener to both buttons.
		createListener();
	}
	
	@Override
	public void init(){
		super.init();
		
		addActor(new Image(panelRegion));
		
		menuButton = new PulseButton(super.camera, "button_menu", 1);
		menuButton.button.addListener(clickListener);
		menuButton.setPosition(48, 389);
		addActor(menuButton.table);
		
		restartButton = new PulseButton(super.camera, "button_restart", 1);
		restartButton.button.addListener(clickListener);
		restartButton.setPosition(359, 389);
		addActor(restartButton.table);
		
		setPosition((800-panelRegion.getRegionWidth())/2,
				panelRegion.getRegionHeight() + 20);
		
		scoreLabels[0] = new ScoreDisplay(MenuScreen.camera, 1, -7);
		scoreLabels[0].setValue(123);
		
		scoreLabels[1] = new ScoreDisplay(MenuScreen.camera, 1, -7);
		scoreLabels[1].setValue(123);
		
		scoreLabels[2] = new ScoreDisplay(MenuScreen.camera, 1, -7);
		scoreLabels[2].setValue(123);
	}
	
	public void createListener(){
		clickListener = new GameOverClickListener(GameOverPanel.this);
	}
	
	@Override
	public void show() {
		// reset position
		setPosition((800-panelRegion.getRegionWidth())/2,
				panelRegion.getRegionHeight() + 20);
		setVisible(true);
		// moveAction is restarted on every show, so the slide plays again each time the panel
		// opens.
		addAction(moveAction);
		moveAction.setDuration(0.2f);
		float x = (800-panelRegion.getRegionWidth())/2;
		// Centres the panel on the 800x480 screen with integer division, e.g. a 400x300 region
		// ends at x 200, y 90.
		float y = (480-panelRegion.getRegionHeight())/2;
		moveAction.setPosition(x, y);
		moveAction.restart();
		
		scoreLabels[0].setValue(GameScreen.controller.roundIndex + 1);
		scoreLabels[1].setValue(GameScreen.controller.game.game.overlay.score);
		
		// If the score beats the HUD's savedBest, savedBest is raised so the panel shows the new
		// record; the HUD reloads savedBest from GameStats on its next render.
		if(GameScreen.controller.game.game.overlay.score > GameScreen.controller.game.game.overlay.savedBest)
			GameScreen.controller.game.game.overlay.savedBest = GameScreen.controller.game.game.overlay.score;
		scoreLabels[2].setValue(GameScreen.controller.game.game.overlay.savedBest);
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		
		// The batch is flushed first so that a full-screen black quad at 30% alpha dims everything
		// already drawn.
		batch.end();
		batch.begin();
		batch.enableBlending();
		batch.setColor(0, 0, 0, 0.3f);
		batch.draw(Assets.blackRegion, 0, 0, GameScreen2.virtualWidth, GameScreen2.virtualHeight);
		batch.setColor(0, 0, 0, 1.0f);
		super.draw(batch, parentAlpha);
		
		// The labels and buttons draw on their own, so the stage's batch is ended around them and
		// begun again before returning, since the stage expects it open.
		batch.end();
		for (int i = 0; i < scoreLabels.length; i++) {
			scoreLabels[i].render(0, 0, 0);
		}
		
		// Positions are set after rendering, so they take effect from the next frame; offsets are
		// relative to the panel's current, possibly moving, position.
		scoreLabels[0].setPosition(getX()+211+120, getY()+194+38);
		scoreLabels[1].setPosition(getX()+211+120, getY()+155+35-8);
		scoreLabels[2].setPosition(getX()+211+120+39+50, getY()+115+25-8);
		
		menuButton.render(0, 0, 0);
		restartButton.render(0, 0, 0);
		batch.begin();
	}

}
