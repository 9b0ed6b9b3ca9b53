/*
 * Handler that, on message 1, shows the update dialog when more than a day has passed since the
 * time stored under VERSIONUPTIME and AppConfig.ISLOAD is not true.
 */
package com.privinex.hotpot.screen;

import android.os.Handler;
import android.os.Message;

import com.privinex.config.AppConfig;
import com.privinex.hotpot.util.AppUpdater;

class MainHandler extends Handler {
	
	final MainActivity mainActivity;

	MainHandler(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			long uptime = mainActivity.prefs.getLong(AppConfig.VERSIONUPTIME,0);
			long nowTime = System.currentTimeMillis();
			// 1000*3600*24 is 86,400,000 ms, one day, and fits in an int. With no stored time
			// uptime is 0, so the time check passes.
			if((nowTime-uptime) > (1000*3600*24) && ((null==AppConfig.ISLOAD || !AppConfig.ISLOAD))){
				AppUpdater updater = new AppUpdater();
				// msg.arg1 and msg.obj carry the update details; obj must not be null.
				updater.showUpdateDialog(mainActivity, msg.arg1,
						msg.obj.toString(), true);
			}
			break;
		default:
			break;
		}
	}

}
