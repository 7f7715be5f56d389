package com.jaldator.game.basketball.mad.activities;

import android.view.View;

import com.jaldator.game.basketball.mad.ApplicationListener;

/**
 * A click on the featured title opens the developer's page in the store.
 */
class ListTitleClickListener implements View.OnClickListener {
	final MoreListActivity activity;

	ListTitleClickListener(MoreListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.reportEvent("title", false);
		((ApplicationListener) activity.getApplication()).openDeveloperPage(activity);
	}
}
