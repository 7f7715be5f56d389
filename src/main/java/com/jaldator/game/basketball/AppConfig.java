package com.jaldator.game.basketball;

/**
 * The game's bridge to the platform it runs on. On Android, GameActivity
 * hands one in whose calls end in messages of ActivityHandler.
 */
public interface AppConfig {
	/** Loading has started: the ad banner is hidden. */
	void load();

	/** Loading is done: the ad banner is shown. */
	void finish();

	/** The game is paused, passed or over: the ad banner is shown. */
	void pause();

	/** The game runs again: the ad banner is hidden. */
	void resume();

	/** Whether a platform window (an ad or a dialog) is over the game. */
	boolean isShowing();

	/** Shows a short message. */
	void show(String text);

	/** Opens the more-games page. */
	void moreGames();

	/** Opens the feedback form. */
	void feedback();

	/** Leaves the game. */
	void exit();
}
