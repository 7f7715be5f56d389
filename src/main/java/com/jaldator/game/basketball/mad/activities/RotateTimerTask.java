package com.jaldator.game.basketball.mad.activities;

import java.util.TimerTask;

class RotateTimerTask extends TimerTask {
	
	final MoreListActivity activity;
	
	RotateTimerTask(MoreListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		// Send an empty message to the Handler
		activity.handler.sendEmptyMessage(1);
	}
}
