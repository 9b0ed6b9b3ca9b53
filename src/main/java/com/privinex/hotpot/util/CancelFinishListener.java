/*
 * Click handler for the cancel button of checkLogin's login prompt: dismisses the prompt and, when
 * backFinish is true, also finishes the activity that showed it.
 */
package com.privinex.hotpot.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

class CancelFinishListener implements View.OnClickListener{
	private final AlertDialog dialog;
	private final Boolean backFinish;
	private final Activity activity;
	CancelFinishListener(AlertDialog dialog, Boolean backFinish, Activity activity) {
		this.dialog = dialog;
		this.backFinish = backFinish;
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		if(backFinish){
			activity.finish();
		}
	}

}
