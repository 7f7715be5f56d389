/*
 * Checks the path from launch to the main menu, then each menu control, by driving a Hud with
 * simulated touches, back presses and frame steps. Setup reaches the menu, clears the bridge log
 * and runs two frames so the menu is drawn before any tap. Taps use fixed view coordinates, so
 * moving a button on the menu means changing the numbers here. Results are read from the screen
 * type, panel visibility, GameStats fields, the "basketBall" preferences and the bridge log.
 */
package com.jaldator.game.basketball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.jaldator.game.basketball.gameplay.LoadingScreen;

import org.junit.Before;
import org.junit.Test;

public class StartAndMenuTest {
	private Hud hud;
	private MenuScreen menu;

	@Before
	public void openMenu() {
		hud = GameTestSupport.startToMenu();
		menu = (MenuScreen) hud.getScreen();
		// The log is cleared before the frames, so any bridge call made while the menu is shown
		// would still be seen by the tests.
		GameTestSupport.bridge.calls.clear();
		GameTestSupport.frames(hud, 2);
	}

	@Test
	public void startShowsSplashLoadsAssetsAndReachesTheMenu() {
		// A new game starts on the loading screen. 100 frames finish the assets and reach a
		// transition, and 30 more reach the menu.
		Hud fresh = GameTestSupport.newGame();
		assertTrue(fresh.getScreen() instanceof LoadingScreen);
		GameTestSupport.frames(fresh, 100);
		assertTrue(Assets.loaded);
		assertTrue(fresh.getScreen() instanceof TransitionScreen);
		GameTestSupport.frames(fresh, 30);
		assertTrue(fresh.getScreen() instanceof MenuScreen);
	}

	@Test
	public void closingTheAppOnTheSplashReleasesItsBatch() {
		Hud fresh = GameTestSupport.newGame();
		// The baseline is taken with the splash screen showing. Disposing then has to free exactly
		// one managed shader, the splash's batch.
		int shaders = ShaderProgram.getNumManagedShaderPrograms();
		fresh.dispose();
		assertEquals(shaders - 1, ShaderProgram.getNumManagedShaderPrograms());
	}

	@Test
	public void playStartsAGame() {
		GameTestSupport.tap(hud, 400, 300);
		// The 20 frames let the transition to the play screen finish before its state is read.
		GameTestSupport.frames(hud, 20);
		assertTrue(hud.getScreen() instanceof GameScreen2);
		assertEquals(GameState.STATE_RUN, ((GameScreen2) hud.getScreen()).world.state);
	}

	@Test
	public void ballSelectionSelectsOnlyUnlockedBallsAndSavesTheChoice() {
		// Ball 1 is the only ball unlocked, and ball 0 is selected, so a change can only come from
		// a tap on an unlocked cell.
		GameStats.unlockedBalls.clear();
		GameStats.unlockBall(1);
		GameStats.currentBall = 0;
		GameTestSupport.tap(hud, 400, 220);
		// Ten frames let the select panel finish appearing before its cells are tapped.
		GameTestSupport.frames(hud, 10);
		assertTrue(menu.selectPanel.isVisible());

		GameTestSupport.tap(hud, 235, 320); // second cell: ball 1, unlocked
		assertEquals(1, GameStats.currentBall);
		// The choice is saved at once under "nowBall", without waiting for a frame.
		assertEquals(1, Gdx.app.getPreferences("basketBall").getInteger("nowBall"));
		GameTestSupport.tap(hud, 439, 320); // fifth cell: ball 4, locked
		assertEquals(1, GameStats.currentBall);

		GameTestSupport.input.down(235, 320); // a drag that ends on ball 0 is no tap
		GameTestSupport.frames(hud, 1);
		GameTestSupport.input.move(133, 320);
		GameTestSupport.frames(hud, 1);
		GameTestSupport.input.up();
		GameTestSupport.frames(hud, 1);
		// A press that starts on one cell and is released on another selects neither, so ball 1
		// stays selected.
		assertEquals(1, GameStats.currentBall);
	}

	@Test
	public void scoresOpenTheScoresPanel() {
		GameTestSupport.input.down(400, 140);
		GameTestSupport.frames(hud, 5);
		// Five frames of holding queue one shrink action, not one per frame.
		assertEquals(1, menu.buttons[2].table.getActions().size); // held: it shrinks once
		GameTestSupport.input.up();
		// Eleven frames after the release let the button's animation end before the panel opens.
		GameTestSupport.frames(hud, 11);
		assertTrue(menu.scoresPanel.isVisible());
		// Back closes the scores panel and leaves the menu screen in place.
		GameTestSupport.pressBack(hud);
		assertFalse(menu.scoresPanel.isVisible());
	}

	@Test
	public void aboutOpensTheMissionPageAndBackReturnsToTheMenu() {
		// The tap switches to the Mission page without a frame step. The old menu's stage is
		// emptied at once.
		GameTestSupport.tap(hud, 400, 60);
		assertTrue(hud.getScreen() instanceof Mission);
		assertEquals(0, menu.stage.getActors().size); // the menu left behind is released
		// The page's stage is taken from the input processor before leaving, because back replaces
		// the processor.
		Stage page = (Stage) Gdx.input.getInputProcessor();
		GameTestSupport.frames(hud, 5);
		GameTestSupport.pressBack(hud);
		assertTrue(hud.getScreen() instanceof MenuScreen);
		assertEquals(0, page.getActors().size); // the page's stage is released
	}

	@Test
	public void soundAndMusicTogglesChangeAndSaveTheSettings() {
		GameStats.soundEnabled = true;
		GameStats.musicEnabled = true;
		// A new MenuScreen is built so the toggles start from the values set above.
		hud.setScreen(menu = new MenuScreen(hud));
		GameTestSupport.tap(hud, 660, 40);
		assertFalse(GameStats.soundEnabled);
		assertTrue(Gdx.app.getPreferences("basketBall").getBoolean("soundEnabled"));
		// The music toggle sits at 740, next to the sound toggle at 660. The third tap shows the
		// sound toggle turns back on.
		GameTestSupport.tap(hud, 740, 40);
		assertFalse(GameStats.musicEnabled);
		GameTestSupport.tap(hud, 660, 40);
		assertTrue(GameStats.soundEnabled);
	}

	@Test
	public void moreGamesFeedbackAndExitGoThroughTheBridge() {
		GameTestSupport.tap(hud, 55, 430);
		GameTestSupport.tap(hud, 145, 430);
		GameTestSupport.tap(hud, 735, 430);
		// Back on the menu is logged as exit, the same as the exit button, so "exit" appears twice
		// at the end of the log.
		GameTestSupport.pressBack(hud);
		assertEquals("[moreGames, feedback, exit, exit]", GameTestSupport.bridge.calls.toString());
	}
}
