package com.jaldator.game.basketball.desktop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.jaldator.game.basketball.AppConfig;
import com.jaldator.game.basketball.Hud;

/**
 * Starts the game in a desktop window, as GameActivity does on Android. The desktop side
 * of the bridge shows messages in the log and ends the app on exit; the ad banner, more
 * games and feedback have no desktop meaning and are left out.
 */
public class DesktopLauncher implements AppConfig {

	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Basketball");
		config.setWindowedMode(800, 480);
		new Lwjgl3Application(new Hud(new DesktopLauncher()), config);
	}

	@Override
	public void load() {}

	@Override
	public void finish() {}

	@Override
	public void pause() {}

	@Override
	public void resume() {}

	@Override
	public boolean isShowing() {
		return false;
	}

	@Override
	public void show(String text) {
		Gdx.app.log("Basketball", text);
	}

	@Override
	public void moreGames() {}

	@Override
	public void feedback() {}

	@Override
	public void exit() {
		Gdx.app.exit();
	}
}
