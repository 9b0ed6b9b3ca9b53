package com.privinex.hotpot.error;

import android.os.Looper;
import android.widget.Toast;

import com.privinex.hotpot.R;

/**
 * Shows the generic error toast on the thread it runs on, with a looper of its own (the main one may have
 * stopped with the crash); needs CrashHandler.init to have set context.
 */
class CrashToastTask implements Runnable {
	final CrashHandler crashHandler;
	CrashToastTask(CrashHandler crashHandler) {
		this.crashHandler = crashHandler;
	}
	@Override
	public void run() {
		Looper.prepare();
		Toast.makeText(crashHandler.context, crashHandler.context.getString(R.string.apkerror),
				Toast.LENGTH_SHORT).show();
		Looper.loop();
	}
}
