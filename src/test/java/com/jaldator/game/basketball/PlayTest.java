/*
 * Drives whole play sessions through GameTestSupport's simulated input and frame stepping. Each
 * test starts at the menu and puts the static GameStats fields back to their start values, so one
 * test's unlocked balls, scores or shot totals can't leak into the next. It then opens a
 * GameScreen2 and lets the round banner pass. Tests either drag on the launcher, or drop a ball
 * body straight into the physics world with ballAt and step frames until the world and the overlay
 * react. Assertions read state spread over GameScreen.controller, the GameHud overlay, GameStats,
 * the "basketBall" preferences and the calls recorded by the bridge.
 */
package com.jaldator.game.basketball;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.jaldator.game.basketball.gameplay.Ball;
import com.jaldator.game.basketball.gameplay.BodyFactory;
import com.jaldator.game.basketball.hud.BackNiceEffect;

import org.junit.Before;
import org.junit.Test;

public class PlayTest {
	private Hud hud;
	private GameScreen2 screen;
	private GameScreen world;
	private GameHud overlay;

	@Before
	public void play() {
		hud = GameTestSupport.startToMenu();
		// These resets run before the screen is built, because GameScreen2 reads some of these
		// fields when it is created. The tutorial test below shows this for teachMode: it has to
		// build a new screen after setting it.
		GameStats.teachMode = false;
		GameStats.unlockedBalls.clear();
		java.util.Arrays.fill(GameStats.highScores, 0);
		GameStats.totalShots = 0;
		GameStats.totalCleanShots = 0;
		GameStats.currentBall = 0;
		hud.setScreen(new GameScreen2(hud));
		screen = (GameScreen2) hud.getScreen();
		world = screen.world;
		overlay = screen.overlay;
		GameTestSupport.frames(hud, 100); // the round banner goes by
		// Stops setup here if 100 frames no longer clear the banner, so no test fails later for an
		// unrelated reason.
		assertFalse(overlay.roundBanner.isVisible());
		// Calls made while reaching the menu and opening the screen are dropped, so a later
		// contains check can only match calls made by the test itself.
		GameTestSupport.bridge.calls.clear();
	}

	/** A thrown ball, as the launcher makes it, at a point of the view. */
	private Ball ballAt(float x, float y) {
		// Position and the 22-pixel radius are all divided by GameScreen.pixelsPerMeter, because
		// the physics world works in meters while the tests give view pixels.
		Body body = BodyFactory.createCircle(world.world, x / GameScreen.pixelsPerMeter,
				y / GameScreen.pixelsPerMeter, 22 / GameScreen.pixelsPerMeter, false);
		Ball ball = new Ball(world, body);
		// The body's user data and the listener tie this ball to the same Ball instance and
		// listener that a launcher throw would use, so contacts and end-of-ball events reach the
		// controller and the overlay.
		body.setUserData(ball);
		ball.setListener(world.ball);
		return ball;
	}

	@Test
	public void dragAndReleaseThrowsTheBallAndUsesAShot() {
		// The body count is recorded first so the test can show that a throw adds exactly one
		// body.
		int bodies = world.world.getBodyCount();
		float launchX = world.ball.getX();
		GameTestSupport.input.down(launchX, world.ball.getY());
		GameTestSupport.frames(hud, 1);
		GameTestSupport.input.move(launchX + 60, world.ball.getY() - 50);
		GameTestSupport.frames(hud, 2);
		// The impulse already exists while dragging, before the release.
		assertTrue(world.ball.impulse != null);
		GameTestSupport.input.up();
		GameTestSupport.frames(hud, 1);

		assertEquals(bodies + 1, world.world.getBodyCount());
		// The game starts with 10 shots (restart restores 10), so one throw leaves 9. The
		// controller and the overlay each keep their own count, so both are checked.
		assertEquals(9, GameScreen.controller.shotsLeft);
		assertEquals(9, overlay.shotsLeft);
		assertEquals(1, overlay.roundThrows);
		Body thrown = Ball.instance.getBody();
		// The drag went right, and the ball leaves with a negative x velocity, opposite to the
		// drag.
		assertTrue(thrown.getLinearVelocity().x < 0);
		assertTrue(thrown.getLinearVelocity().y > 0);
	}

	@Test
	public void aCleanBasketScoresCountsAndFinishesAMission() {
		// ballAt skips the launcher, so no shot is spent: 5 plus the two given back makes 7.
		GameScreen.controller.shotsLeft = 5;
		ballAt(164, 340);
		GameTestSupport.frames(hud, 90);

		assertEquals(7, GameScreen.controller.shotsLeft); // a clean basket gives two shots back
		assertEquals(7, overlay.shotsLeft);
		assertEquals(1, overlay.combo);
		assertEquals(1, GameStats.totalCleanShots);
		assertEquals(1, overlay.streak);
		// A first basket scores 10. The streak test shows the second basket in a row adds 20.
		assertEquals(10, overlay.score);
		assertEquals(1, GameStats.totalShots);
		// Finishing the mission unlocks ball 1 and sends the mission message through the bridge's
		// show call.
		assertTrue(GameStats.unlockedBalls.containsKey(1));
		assertTrue(GameTestSupport.bridge.calls.contains("show:Finish a mission,get a new ball"));
		assertFalse(overlay.scoreCounter.isVisible()); // the clean-shot effects end hidden
		for (Actor actor : overlay.stage.getActors()) {
			assertFalse(actor instanceof BackNiceEffect && actor.isVisible());
		}
	}

	@Test
	public void aBallThatShrankAwayIsRemovedWithWhatItDrewWith() {
		// Both baselines are taken before the ball exists. Equal counts after 90 frames show that
		// the ball's body and its managed shader were both released.
		int bodies = world.world.getBodyCount();
		int shaders = ShaderProgram.getNumManagedShaderPrograms();
		ballAt(400, 90);
		GameTestSupport.frames(hud, 90);
		assertEquals(bodies, world.world.getBodyCount());
		assertEquals(shaders, ShaderProgram.getNumManagedShaderPrograms());
	}

	@Test
	public void aStreakOfBasketsShowsTheComboAndScoresMore() {
		// onShot is called directly to test the scoring rules without physics: 10 + 20 = 30 after
		// two baskets in a row.
		overlay.onShot(true, 0, false);
		overlay.onShot(true, 0, false);
		assertEquals(2, overlay.streak);
		assertEquals(30, overlay.score);
		// A miss sets the streak back to 0 but keeps the points already scored.
		overlay.onShot(false, 0, false);
		assertEquals(0, overlay.streak);
		assertEquals(30, overlay.score);
	}

	@Test
	public void theRoundPassesAfterTenThrowsWithShotsLeftAndNextStartsTheNextRound() {
		// Ten throws are already counted, so the next ball ends the round. With shots still left,
		// the round passes instead of ending the game.
		overlay.roundThrows = 10;
		ballAt(400, 90);
		GameTestSupport.frames(hud, 30);
		assertEquals(GameState.STATE_PASS, world.state);
		assertTrue(overlay.passPanel.isVisible());
		assertTrue(GameTestSupport.bridge.calls.contains("pause"));

		// This tap lands on the pass panel's button that starts the next round. It moves
		// roundIndex from 0 to 1 and resets the round's throw count.
		GameTestSupport.tap(hud, 545, 136);
		assertEquals(GameState.STATE_RUN, world.state);
		assertEquals(1, GameScreen.controller.roundIndex);
		assertEquals(0, overlay.roundThrows);
	}

	@Test
	public void runningOutOfShotsEndsTheGameAndKeepsTheBestScore() {
		// A score above the zeroed high scores, so the best-score update can be seen.
		overlay.score = 70;
		GameScreen.controller.shotsLeft = 0;
		overlay.shotsLeft = 0; // as after the last throw
		ballAt(400, 90);
		GameTestSupport.frames(hud, 30);
		assertEquals(GameState.STATE_OVER, world.state);
		assertTrue(overlay.gameOverPanel.isVisible());
		// The best score is kept in memory and also saved under the preference key "high0".
		assertEquals(70, GameStats.highScores[0]);
		assertEquals(70, Gdx.app.getPreferences("basketBall").getInteger("high0"));

		GameTestSupport.tap(hud, 359 + 60 + 140, 480 - 25 - 389 + 30); // restart
		assertEquals(GameState.STATE_RUN, world.state);
		// Restart restores 10 shots on both the controller and the overlay, and sets the score
		// back to 0.
		assertEquals(10, GameScreen.controller.shotsLeft);
		assertEquals(10, overlay.shotsLeft);
		assertEquals(0, overlay.score);
	}

	@Test
	public void backPausesWithTheOpenMissionsAndBackAgainResumes() {
		// The first back press pauses the world at once. The panel only shows after the next
		// frame.
		GameTestSupport.pressBack(hud);
		assertEquals(GameState.STATE_PAUSE, world.state);
		GameTestSupport.frames(hud, 1);
		assertTrue(overlay.pausePanel.isVisible());
		assertArrayEquals(new String[] { "shot a ball", "have 100 scores", "shot a clean ball" },
				world.missionManager.getTitles());
		assertTrue(GameTestSupport.bridge.calls.contains("pause"));

		// A second back press resumes the game, and the bridge records both pause and resume.
		GameTestSupport.pressBack(hud);
		GameTestSupport.frames(hud, 1);
		assertEquals(GameState.STATE_RUN, world.state);
		assertFalse(overlay.pausePanel.isVisible());
		assertTrue(GameTestSupport.bridge.calls.contains("resume"));
	}

	@Test
	public void closingTheAppDuringPlayReleasesTheScreensBatch() {
		// Disposing during play releases exactly one managed shader program, the batch of the play
		// screen.
		int shaders = ShaderProgram.getNumManagedShaderPrograms();
		hud.dispose();
		assertEquals(shaders - 1, ShaderProgram.getNumManagedShaderPrograms());
	}

	@Test
	public void theSelectedBallIsUsedInPlay() {
		// currentBall is set after the screen was built, so this shows that the ball reads the
		// choice when it is created. Index 4 selects the atlas region "ball05".
		GameStats.currentBall = 4;
		Ball ball = ballAt(400, 300);
		assertEquals(Assets.atlas.findRegion("ball05").getRegionWidth(), (int) ball.getWidth());
		assertEquals("ball05", ballTexture(ball));
	}

	/**
	 * Reads Ball's private textureName by reflection. A failed lookup becomes an AssertionError,
	 * so the test fails instead of erroring.
	 */
	private static String ballTexture(Ball ball) {
		try {
			java.lang.reflect.Field field = Ball.class.getDeclaredField("textureName");
			field.setAccessible(true);
			return (String) field.get(ball);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void theTutorialRunsOnTheFirstPlayUntilATouchThenIsSavedAsDone() {
		// The tutorial flag has to be set before a new screen is built, because the screen reads
		// it when it is created.
		GameStats.teachMode = true;
		hud.setScreen(new GameScreen2(hud));
		GameTestSupport.frames(hud, 30);
		// Thirty frames without a touch leave the tutorial running. Only the tap ends it and saves
		// TeachModeSave as true.
		assertTrue(GameStats.teachMode);
		GameTestSupport.tap(hud, 300, 200);
		assertFalse(GameStats.teachMode);
		assertTrue(Gdx.app.getPreferences("basketBall").getBoolean("TeachModeSave"));
	}
}
