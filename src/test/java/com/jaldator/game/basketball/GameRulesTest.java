/*
 * Checks the game rules on the headless setup of GameTestSupport: the shot count, game over,
 * passing a round, which missions unlock which balls, the order of high scores, and saving and
 * loading the stats. Each test starts a new GameScreen2 from the main menu after resetting the
 * static stats it depends on.
 */
package com.jaldator.game.basketball;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

public class GameRulesTest {
	private Hud hud;
	private GameScreen2 screen;
	private GameHud overlay;
	private GameController controller;

	@Before
	public void newGame() {
		// GameStats is static and outlives each test, so the fields the rules read are reset
		// before the screen is built.
		hud = GameTestSupport.startToMenu();
		GameStats.teachMode = false;
		GameStats.unlockedBalls.clear();
		GameStats.totalShots = 0;
		GameStats.totalCleanShots = 0;
		hud.setScreen(new GameScreen2(hud));
		screen = (GameScreen2) hud.getScreen();
		overlay = screen.overlay;
		controller = GameScreen.controller;
		// Cleared so that a test counts only the bridge calls it causes itself.
		GameTestSupport.bridge.calls.clear();
	}

	@Test
	public void shotsAreUsedByThrowsAndGivenBackByBasketsUpToTen() {
		// 10 shots less two throws is 8, and the overlay shows the same; three baskets would make
		// 11 but stop at 10, while madeShots still counts all 3.
		controller.useShot();
		controller.useShot();
		assertEquals(8, controller.shotsLeft);
		assertEquals(8, overlay.shotsLeft);
		controller.addShot();
		controller.addShot();
		controller.addShot();
		assertEquals(10, controller.shotsLeft);
		assertEquals(3, controller.madeShots);
	}

	@Test
	public void noShotsLeftEndsTheGame() {
		// With shots left, the game keeps running.
		controller.checkOver();
		assertEquals(GameState.STATE_RUN, screen.world.state);
		controller.shotsLeft = 0;
		controller.checkOver();
		assertEquals(GameState.STATE_OVER, screen.world.state);
	}

	@Test
	public void aRoundPassesAfterTenThrowsOnlyWithShotsLeft() {
		// Nine throws are not a full round; ten throws pass it while shots remain.
		overlay.roundThrows = 9;
		assertFalse(controller.checkPass());
		assertEquals(GameState.STATE_RUN, screen.world.state);
		overlay.roundThrows = 10;
		assertTrue(controller.checkPass());
		assertEquals(GameState.STATE_PASS, screen.world.state);

		// reset brings the state back to running; ten throws with no shots left end the game
		// instead of passing the round.
		controller.reset();
		overlay.roundThrows = 10;
		controller.shotsLeft = 0;
		assertFalse(controller.checkPass());
		assertEquals(GameState.STATE_OVER, screen.world.state);
	}

	@Test
	public void missionsAreCheckedByKindAmongTheFirstThreeOpenOnes() {
		// 100 points meets mission 2, so ball 2 unlocks while ball 1 stays locked.
		overlay.score = 100; // "have 100 scores"
		screen.world.missionManager.check(overlay);
		assertTrue(GameStats.unlockedBalls.containsKey(2));
		assertFalse(GameStats.unlockedBalls.containsKey(1));

		overlay.combo = 1; // "shot a clean ball"
		screen.world.missionManager.check(overlay);
		assertTrue(GameStats.unlockedBalls.containsKey(3));

		// With balls 1 to 7 unlocked, the first three open missions are 8, 9 and 10, so a score
		// that meets mission 11 unlocks nothing.
		for (int mission = 1; mission <= 7; mission++) {
			GameStats.unlockBall(mission);
		}
		overlay.score = 3000; // mission 11, not among the first three open
		screen.world.missionManager.check(overlay);
		assertFalse(GameStats.unlockedBalls.containsKey(11));
		GameStats.totalShots = 20; // mission 8: "have shot 20 ball"
		screen.world.missionManager.check(overlay);
		assertTrue(GameStats.unlockedBalls.containsKey(8));
		// roundIndex counts from 0, so 4 is round 5.
		controller.roundIndex = 4; // mission 9: "reach 5 round"
		screen.world.missionManager.check(overlay);
		assertTrue(GameStats.unlockedBalls.containsKey(9));
		// Four calls, as many as the balls the checks unlocked (2, 3, 8 and 9); the direct
		// unlockBall calls add none.
		assertEquals(4, GameTestSupport.bridge.calls.size());
	}

	@Test
	public void laterMissionsAskForTheTargetsTheyName() {
		for (int mission = 1; mission <= 23; mission++) {
			GameStats.unlockBall(mission);
		}
		// Mission 24 asks for a streak of 40, so 30 falls short and 40 meets it.
		overlay.streak = 30; // mission 24: "combo 40 ball"
		screen.world.missionManager.check(overlay);
		assertFalse(GameStats.unlockedBalls.containsKey(24));
		overlay.streak = 40;
		screen.world.missionManager.check(overlay);
		assertTrue(GameStats.unlockedBalls.containsKey(24));

		for (int mission = 25; mission <= 31; mission++) {
			GameStats.unlockBall(mission);
		}
		controller.roundIndex = 11; // round 12: mission 31 is done, mission 34 asks for round 13
		screen.world.missionManager.check(overlay);
		assertFalse(GameStats.unlockedBalls.containsKey(34));
	}

	@Test
	public void highScoresAreKeptInOrder() {
		Arrays.fill(GameStats.highScores, 0);
		GameStats.recordHighScore(50);
		GameStats.recordHighScore(100);
		GameStats.recordHighScore(70);
		GameStats.recordHighScore(0);
		// Records stay sorted from highest down in ten slots; the 0 takes a slot that already held
		// 0.
		assertArrayEquals(new int[] { 100, 70, 50, 0, 0, 0, 0, 0, 0, 0 }, GameStats.highScores);
	}

	@Test
	public void settingsAndRecordsSurviveARestart() {
		GameStats.soundEnabled = false;
		GameStats.musicEnabled = true;
		GameStats.teachMode = false;
		GameStats.currentBall = 3;
		GameStats.totalShots = 21;
		GameStats.totalCleanShots = 4;
		Arrays.fill(GameStats.highScores, 0);
		GameStats.highScores[0] = 300;
		GameStats.unlockBall(2);
		GameStats.unlockBall(3);
		// Saved, overwritten in memory, then loaded back from the preferences file.
		GameStats.save();

		GameStats.soundEnabled = true;
		GameStats.musicEnabled = false;
		GameStats.teachMode = true;
		GameStats.currentBall = 0;
		GameStats.totalShots = 0;
		GameStats.totalCleanShots = 0;
		GameStats.highScores[0] = 0;
		GameStats.unlockedBalls.clear();
		GameStats.load();

		assertFalse(GameStats.soundEnabled);
		assertTrue(GameStats.musicEnabled);
		assertFalse(GameStats.teachMode);
		assertEquals(3, GameStats.currentBall);
		assertEquals(21, GameStats.totalShots);
		assertEquals(4, GameStats.totalCleanShots);
		assertEquals(300, GameStats.highScores[0]);
		// Only the two balls unlocked before the save come back.
		assertEquals(2, GameStats.unlockedBalls.size());
		assertTrue(GameStats.unlockedBalls.containsKey(3));
	}
}
