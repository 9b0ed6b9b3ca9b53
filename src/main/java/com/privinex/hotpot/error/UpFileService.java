/*
 * Started service whose only behaviour is a debug log on creation; onBind returns null, so clients
 * cannot bind to it.
 */
package com.privinex.hotpot.error;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.privinex.hotpot.util.AppUtils;

public class UpFileService extends Service {
	
	String tag = "UpFileService";
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		AppUtils.logDebug(tag, "UpFileService create");
		super.onCreate();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
