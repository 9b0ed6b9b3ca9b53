/*
 * Key listener for the confirm dialog that swallows the back key and, when backFinish is set, also
 * dismisses the dialog and finishes its activity.
 */
package com.privinex.hotpot.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener{
	/**
	 * Unboxed in onKey, so it must not be null.
	 */
	private final Boolean backFinish;
	private final Activity activity;


	BackKeyListener(Boolean backFinish,Activity activity) {
		this.backFinish = backFinish;
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		boolean handled = false;
		// Returning true for back even when backFinish is false means back neither cancels the
		// dialog nor leaves the activity; other keys pass through unhandled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 监控/拦截/屏蔽返回键
			if (backFinish) {
				dialog.dismiss();
				activity.finish();
			}
			handled = true;
		}
		return handled;
	}
	
}
