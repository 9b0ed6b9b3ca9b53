/*
 * Waits for the start-screen animation to end, then opens MainActivity and finishes StartActivity,
 * so Back from the main screen does not return to it. Start and repeat events are ignored.
 */
package com.privinex.hotpot.screen;

import android.content.Intent;
import android.view.animation.Animation;

class StartMainListener implements Animation.AnimationListener {
	final StartActivity activity;

	StartMainListener(StartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		Intent intent = new Intent(this.activity, MainActivity.class);
		this.activity.startActivity(intent);
		this.activity.finish();
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {
	}

	@Override
	public void onAnimationStart(Animation arg0) {
	}
}
