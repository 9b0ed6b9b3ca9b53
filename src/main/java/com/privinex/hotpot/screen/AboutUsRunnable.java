/*
 * Runnable that calls checkUpdate on its AboutUsActivity, passing the activity itself as the
 * argument.
 */
package com.privinex.hotpot.screen;

class AboutUsRunnable implements Runnable {

	final AboutUsActivity activity;

	AboutUsRunnable(AboutUsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.checkUpdate(activity);
	}
}
