package com.jaldator.game.basketball.mad.core;

import com.jaldator.game.basketball.mad.ApplicationListener;

/**
 * Schedules ad requests for the application it is created for.
 */
public class AdRequestScheduler {
	private final ApplicationListener application;

	public AdRequestScheduler(ApplicationListener application) {
		this.application = application;
	}
}
