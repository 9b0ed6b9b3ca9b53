/*
 * Click handler that dismisses its dialog and finishes the activity when finishOnOk is true;
 * showConfirmDialog attaches it to its cancel button and passes clearLogin as that flag.
 */
package com.privinex.hotpot.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

class FinishListener implements View.OnClickListener{

	private final AlertDialog dialog;
	private final Boolean finishOnOk;
	private final Activity activity;

	FinishListener(AlertDialog dialog, Boolean finishOnOk, Activity activity) {
		this.dialog = dialog;
		this.finishOnOk = finishOnOk;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		if(finishOnOk){
			activity.finish();
		}
	}

}
