/*
 * Runnable that runs the main activity's update check when posted.
 */
package com.privinex.hotpot.screen;

class MainUpdateRunnable implements Runnable{

	final MainActivity activity;
	
	MainUpdateRunnable(MainActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.checkUpdate(activity);
	}

}
