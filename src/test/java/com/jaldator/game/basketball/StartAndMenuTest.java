package com.jaldator.game.basketball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartAndMenuTest {

	@Test
	public void startShowsSplashLoadsAssetsAndReachesTheMenu() {
		Hud hud = GameTestSupport.newGame();
		assertTrue(hud.getScreen() instanceof com.jaldator.game.basketball.gameplay.LoadingScreen);
		GameTestSupport.frames(hud, 100);
		assertTrue(Assets.loaded);
		assertTrue(hud.getScreen() instanceof TransitionScreen);
		GameTestSupport.frames(hud, 30);
		assertTrue(hud.getScreen() instanceof MenuScreen);
	}
}
