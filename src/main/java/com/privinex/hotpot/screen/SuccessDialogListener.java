/*
 * Confirm button handler for the password-changed notice. It closes the dialog, clears the stored
 * login data and finishes the UserInfoChangeActivity held by the owning UpdatePasswordCallback.
 */
package com.privinex.hotpot.screen;

import android.app.AlertDialog;
import android.view.View;

import com.privinex.hotpot.util.AppUtils;

class SuccessDialogListener implements View.OnClickListener {
	final UpdatePasswordCallback owner;
	private final AlertDialog dialog;
	
	SuccessDialogListener(UpdatePasswordCallback owner, AlertDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		AppUtils.clearLoginInfo(owner.activity);
		owner.activity.finish();
	}
}
