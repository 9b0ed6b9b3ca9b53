package com.privinex.hotpot.error;

import android.widget.Toast;

import com.privinex.hotpot.R;

/**
 * Shows the generic error toast on the main thread; needs CrashHandler.init to have set context.
 */
class CrashToastTask implements Runnable {
	final CrashHandler crashHandler;
	CrashToastTask(CrashHandler crashHandler) {
		this.crashHandler = crashHandler;
	}
	@Override
	public void run() {
		Toast.makeText(crashHandler.context, crashHandler.context.getString(R.string.apkerror),
				Toast.LENGTH_SHORT).show();
	}
}
