/*
 * Draws the in-game heads-up display each frame and reacts to changes in the world's state. render
 * refreshes the best score and draws the top bar and counters outside teach mode. It then shows
 * the pause, game-over or pass panel that matches the world's state and requests an ad. Because
 * the state is compared with previousState, which is saved near the end of each call, sounds,
 * high-score saving and bridge pause or resume happen once per change rather than every frame.
 * onShot and countThrow feed the streak, score, accuracy and throw counters that render displays.
 */
package com.jaldator.game.basketball;

import android.app.Activity;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.jaldator.game.basketball.actors.CloseListener;
import com.jaldator.game.basketball.actors.ScoreDisplay;
import com.jaldator.game.basketball.actors.SpriteWidget;
import com.jaldator.game.basketball.hud.BackNiceEffect;
import com.jaldator.game.basketball.hud.BallComboEffect;
import com.jaldator.game.basketball.hud.BroadHandEffect;
import com.jaldator.game.basketball.hud.RoundBanner;
import com.jaldator.game.basketball.hud.ScoreAddition;
import com.jaldator.game.basketball.mad.AdManager;

import java.util.ArrayList;
import java.util.List;

public class GameHud {

	/**
	 * State seen on the previous render; it is null before the first frame, so the first frame
	 * counts as a change into whatever state the world is in, and a running world triggers
	 * bridge.resume() at once.
	 */
	private GameState previousState;
	
	/**
	 * Consecutive made shots outside teach mode; a miss resets it to 0, and it multiplies the
	 * points each make adds.
	 */
	public int streak = 0;
	public int combo = 0;
	public int roundThrows = 0;
	/**
	 * Percentage of made shots over roundThrows, worked out only when a first shot passes the
	 * round, and capped at 100.
	 */
	public int accuracy = 0;
	public int previousAccuracy = 0;
	
	public int score = 0;
	/**
	 * Overwritten every frame from GameStats.highScores[0]; bestScore is only ever raised to match
	 * it, never lowered.
	 */
	public int savedBest = 0;
	public int bestScore = 0;
	
	/**
	 * Cleared on the frame the world first enters the pass or over state.
	 */
	private boolean inputEnabled = true;
	
	GameScreen2 app;
	
	private List actors;
	
	public ScoreDisplay scoreLabel;
	public ScoreDisplay bestScoreLabel;
	public ScoreDisplay roundLabel;
	public ScoreDisplay shotsLeftLabel;
	public ScoreDisplay throwsLabel;
	
	/**
	 * Copied from the controller once, at construction; render shows this copy.
	 */
	public int shotsLeft;

	public Stage stage;
	
	GameOverPanel gameOverPanel;
	PausePanel pausePanel;
	PassPanel passPanel;
	
	private TutorialController tutorialController;
	
	private SpriteWidget ballNumberLabel;
	private SpriteWidget scoreTitle;
	private SpriteWidget bestScoreTitle;
	private SpriteWidget numberCardLabel;
	public RoundBanner roundBanner;

	private BallComboEffect comboPopup;
	public ScoreAddition scoreCounter;
	private BackNiceEffect backNiceEffect;
	public BroadHandEffect broadHandEffect;
	
	public GameHud(GameScreen2 gs) {
		this.app = gs;
		
		actors = new ArrayList<>();
		
		scoreLabel = new ScoreDisplay(GameScreen2.camera, 1, -5.0f);
		bestScoreLabel = new ScoreDisplay(GameScreen2.camera, 1, -5.0f);
		roundLabel = new ScoreDisplay(GameScreen2.camera, 1, -5.0f);
		shotsLeftLabel = new ScoreDisplay(GameScreen2.camera, 1, -5.0f);
		throwsLabel = new ScoreDisplay(GameScreen2.camera, 1, -5.0f);
		this.shotsLeft = GameScreen.controller.shotsLeft;
		
		scoreLabel.setScale(0.8f);
		bestScoreLabel.setScale(0.8f);
		roundLabel.setScale(0.8f);
		shotsLeftLabel.setScale(0.8f);
		throwsLabel.setScale(0.8f);

		// An 800x480 stretched viewport matches the fixed coordinates used for drawing below, such
		// as y 448 for the top bar, and the stage takes input so the panel buttons receive
		// touches.
		stage = new Stage(new StretchViewport(800, 480));
		Gdx.input.setInputProcessor(stage);
		
		gameOverPanel = new GameOverPanel(GameScreen2.camera);
		stage.addActor(gameOverPanel);
		gameOverPanel.init();
		
		pausePanel = new PausePanel(GameScreen2.camera);
		stage.addActor(pausePanel);
		pausePanel.init();
		
		passPanel = new PassPanel(GameScreen2.camera);
		stage.addActor(passPanel);
		passPanel.init();
		
		tutorialController = new TutorialController(this, gs.world,
				GameScreen2.camera);
		
		// One listener serves both panels and tells them apart by the source passed to onClose;
		// passPanel gets none here.
		CloseListener resumer = new ResumeListener(GameHud.this);
		gameOverPanel.setCloseListener(resumer);
		pausePanel.setCloseListener(resumer);
		
		ballNumberLabel = new SpriteWidget(GameScreen2.camera);
		ballNumberLabel.setRegion("ball number");
		// Places the top edge at y 444: the y position is 444 minus the widget's own height.
		ballNumberLabel.setPosition(597,
				444-ballNumberLabel.getHeight());
		
		scoreTitle = new SpriteWidget(GameScreen2.camera);
		scoreTitle.setRegion("score");
		
		bestScoreTitle = new SpriteWidget(GameScreen2.camera);
		bestScoreTitle.setRegion("best score");
		
		numberCardLabel = new SpriteWidget(GameScreen2.camera);
		numberCardLabel.setRegion("number card");
		
		roundBanner = new RoundBanner();
		// Outside teach mode the banner is shown at once; resetCards shows it when teach mode
		// ends.
		if(!GameStats.teachMode) roundBanner.show();
		stage.addActor(roundBanner);
		
		comboPopup = new BallComboEffect();
		stage.addActor(comboPopup);
		comboPopup.reset();
		
		scoreCounter = new ScoreAddition();
		stage.addActor(scoreCounter);
		scoreCounter.reset();
		
		backNiceEffect = new BackNiceEffect();
		stage.addActor(backNiceEffect);
		backNiceEffect.reset();
		
		broadHandEffect = new BroadHandEffect();
		stage.addActor(broadHandEffect);
		broadHandEffect.reset();
		
		// The round_back strip is drawn at the top of the screen by render.
		roundBackRegion = Assets.atlas.findRegion("round_back");
	}
	
	private TextureRegion roundBackRegion;

	/**
	 * Must run every frame, because the one-off reactions below depend on comparing the world's
	 * state with the previous frame.
	 */
	public void render(float dt) {
		
		savedBest = GameStats.highScores[0];
		
		if(bestScore < savedBest){
			bestScore = savedBest;
		}
		
		if(!GameStats.teachMode){
			app.world.batch.begin();
			app.world.batch.enableBlending();
			// Flush with the top of the 480-high screen: y is 480 minus the region height.
			app.world.batch.draw(roundBackRegion,
					0, 480-roundBackRegion.getRegionHeight());
			
			Assets.font.getData().setScale(0.65f);
			Assets.font.setColor(Color.WHITE);
			
			app.world.batch.end();
			
			scoreLabel.setValue(score);
			scoreLabel.render(dt, 206, 448);
			
			// Shows the larger of the running score and the stored best, so a new record appears
			// live, e.g. a score of 340 against a best of 300 shows 340.
			if(bestScore > score){
				bestScoreLabel.setValue(bestScore);
			} else {
				bestScoreLabel.setValue(score);
			}
			
			bestScoreLabel.render(dt, 372, 448);
			
			// roundIndex counts from zero, so the first round is shown as 1.
			roundLabel.setValue(GameScreen.controller.roundIndex + 1);
			roundLabel.render(dt, 530, 448);
			throwsLabel.setValue(roundThrows);
			throwsLabel.render(dt, 654, 448);
			
			ballNumberLabel.render(dt, 0, 0);

			shotsLeftLabel.setValue(this.shotsLeft);
			// x 744 is 56 pixels in from the right edge.
			shotsLeftLabel.render(dt, 800 - 56, 400);
		}
		
		if(GameStats.teachMode){
			tutorialController.render(dt, 0, 0);
		} else {
			tutorialController.hide(false);
		}
		
		switch (app.world.state) {
		case STATE_RUN:
			// Coming back to run from the pass state means a new round has begun, so its banner is
			// shown.
			if(previousState == GameState.STATE_PASS){
				roundBanner.show();
			}
			break;
		case STATE_PAUSE:
			// The visibility check makes the show and the ad request happen once, not on every
			// frame the game stays paused; the ball's impulse is cleared first.
			if(!pausePanel.isVisible()){
				app.world.ball.impulse = null;
				pausePanel.show();
				// Ads are requested only when the app object is an Android Activity; on any other
				// backend this is skipped.
				if(Gdx.app instanceof Activity){
					AdManager.runPauseAdOnUi((Activity)Gdx.app);
				}
			}
			break;
		case STATE_OVER:
			if(!gameOverPanel.isVisible()){
				app.world.ball.impulse = null;
				if(pausePanel.isVisible()){
					pausePanel.setVisible(false);
				}
				gameOverPanel.show();
				if(Gdx.app instanceof Activity){
					AdManager.showFailAdOnUi((Activity)Gdx.app);
				}
			}
			break;
		case STATE_PASS:
			// Waits until the combo popup is no longer visible, so the pass panel follows a combo
			// animation instead of covering it.
			if(!passPanel.isVisible() && !comboPopup.isVisible()){
				app.world.ball.impulse = null;
				if(pausePanel.isVisible()){
					pausePanel.setVisible(false);
				}
				passPanel.show();
				if(Gdx.app instanceof Activity){
					AdManager.showInterstitialOnUi((Activity)Gdx.app);
				}
			}
			break;
		default:
			break;
		}
		
		// Each branch fires only on the first frame of a new pass or over state, so the high score
		// is recorded and saved once per game over.
		if(previousState != app.world.state && app.world.state == GameState.STATE_PASS){
			inputEnabled = false;
		} else if(previousState != app.world.state && app.world.state == GameState.STATE_OVER){
			inputEnabled = false;
			GameStats.recordHighScore(score);
			GameStats.save();
		}
		
		// The stage is advanced by the frame time from Gdx.graphics rather than the dt argument.
		stage.act(Gdx.graphics.getDeltaTime());
		stage.draw();
		
		// Plays the end sound and pauses the bridge once per change of state; returning to run
		// resumes it.
		if(app.world.state == GameState.STATE_OVER && previousState != GameState.STATE_OVER){
			Assets.playSound(Assets.overSound);
			((Hud)app.game).bridge.pause();
		} else if(app.world.state == GameState.STATE_PASS && previousState != GameState.STATE_PASS){
			Assets.playSound(Assets.levelEndSound);
			((Hud)app.game).bridge.pause();
		} else if(app.world.state == GameState.STATE_PAUSE && previousState != GameState.STATE_PAUSE){
			((Hud)app.game).bridge.pause();
		} else if(app.world.state == GameState.STATE_RUN && previousState != GameState.STATE_RUN){
			((Hud)app.game).bridge.resume();
		}
		
		// Saved before the back-key handling, so a pause set by the back key counts as a change on
		// the next frame and pauses the bridge then.
		previousState = app.world.state;
		// The back key does nothing while the bridge is showing or the game-over or pass panel is
		// up; otherwise it closes an open pause panel, or pauses the game when no round banner is
		// on screen.
		if(MenuScreen.isBackPressed() && !((Hud)app.game).bridge.isShowing() 
				&& !gameOverPanel.isVisible() && !passPanel.isVisible()){
			if(pausePanel.isVisible())
				pausePanel.close();
			else if(!pausePanel.isVisible() && !roundBanner.isVisible())
				app.world.state = GameState.STATE_PAUSE;
		}
	}

	public void onTouch(Vector2 target) {

	}
	
	/**
	 * Only the first result of a throw runs the over and pass checks; teach mode ignores shots
	 * entirely.
	 */
	public void onShot(boolean made, float delta, boolean first){
		if(!GameStats.teachMode){
			if (made) {
				streak++;
				GameStats.totalShots++;
			} else {
				streak = 0;
			}
			
			if(first){
				GameScreen.controller.checkOver();
			}
			
			if (first && GameScreen.controller.checkPass()) {
				previousAccuracy = accuracy;
				// Integer percentage, e.g. 7 made over 9 throws gives 700 / 9 = 77; roundThrows
				// must be above zero here or the division throws.
				accuracy = GameScreen.controller.madeShots * 100
						/ roundThrows;
				if(accuracy > 100) accuracy = 100;
			}

			// Adds 10 times the current streak: the third make in a row adds 30, and a miss adds
			// nothing because streak was already reset.
			score += streak * 10;
			
			// The combo popup and sound start from the second make in a row.
			if (streak > 1) {
				
				comboPopup.show(streak);
				comboPopup.play();
				Assets.playSound(Assets.shotComboSound);
			}
			
			// Missions are checked after the score and streak are updated, so they see this shot's
			// values.
			app.world.missionManager.check(this);
			
			
		}
	}
	
	/**
	 * Shows the score-addition effect with 2 and the back effect with the current combo value.
	 */
	public void onCleanShot(){
		scoreCounter.show(2);
		backNiceEffect.show(combo);
	}
	
	/**
	 * Ends teach mode and shows the banner for the first real round, clearing any impulse left on
	 * the ball.
	 */
	public void resetCards(){
		roundBanner.show();
		GameStats.teachMode = false;
		app.world.ball.impulse = null;
	}
	
	/**
	 * roundThrows is the divisor for accuracy, and GameScreen stops drawing the ball when it
	 * equals 10.
	 */
	public void countThrow(){
		roundThrows++;
	}
}
