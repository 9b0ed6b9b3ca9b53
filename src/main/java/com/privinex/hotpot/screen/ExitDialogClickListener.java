/*
 * Click handler for a dialog button on UserLoginActivity. It closes the dialog, clears the stored
 * login data through AppUtils.clearLoginInfo and then asks the activity to refresh its state.
 */
package com.privinex.hotpot.screen;

import android.app.AlertDialog;
import android.view.View;

import com.privinex.hotpot.util.AppUtils;

class ExitDialogClickListener implements View.OnClickListener {
	final UserLoginActivity activity;
	private final AlertDialog dialog;
	
	ExitDialogClickListener(UserLoginActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		AppUtils.clearLoginInfo(activity);
		activity.refreshState();
	}
}
