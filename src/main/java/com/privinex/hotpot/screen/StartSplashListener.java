/*
 * When the start animation ends, this chooses the next step from StartActivity.isFirstLaunch. A
 * blank value sends the user to SplashActivity and closes the start screen; any other value calls
 * showSplashImage on the same activity.
 */
package com.privinex.hotpot.screen;

import android.content.Intent;
import android.view.animation.Animation;

import com.privinex.hotpot.util.AppUtils;

class StartSplashListener implements Animation.AnimationListener {
	final StartActivity activity;

	StartSplashListener(StartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation arg0) {
		if (AppUtils.isBlank(this.activity.isFirstLaunch)) {
			Intent in = new Intent(this.activity, SplashActivity.class);
			this.activity.startActivity(in);
			this.activity.finish();
		} else {
			this.activity.showSplashImage();
		}
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {

	}

	@Override
	public void onAnimationStart(Animation arg0) {

	}
}
