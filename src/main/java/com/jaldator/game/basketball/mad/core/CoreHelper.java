package com.jaldator.game.basketball.mad.core;

import com.jaldator.game.basketball.mad.ApplicationListener;

/**
 * Shared helpers of the ad library, bound to the application it is created for.
 */
public class CoreHelper {
	private final ApplicationListener application;

	public CoreHelper(ApplicationListener application) {
		this.application = application;
	}
}
