/*
 * Closes the hosting activity on any click; the splash adapter attaches it to the last page only
 * when fromStartExtra is set.
 */
package com.privinex.hotpot.screen;

import android.app.Activity;
import android.view.View;

class SplashSkipClickListener implements View.OnClickListener {
	final SplashPagerAdapter pagerAdapter;
	private final Activity activity;

	SplashSkipClickListener(SplashPagerAdapter pagerAdapter, Activity activity) {
		this.pagerAdapter = pagerAdapter;
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.finish();
	}

}
