/*
 * Closes the dialog and opens the login screen, passing the from extra so the login screen can
 * tell where it was started from.
 */
package com.privinex.hotpot.screen;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

/**
 * 启动登录
 */
class LoginRedirectListener implements View.OnClickListener {
	final OrderPageActivity activity;
	private final AlertDialog dialog;

	LoginRedirectListener(OrderPageActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View arg0) {
		dialog.dismiss();
		Intent i = new Intent(activity, UserLoginActivity.class);
		i.putExtra("from", "where");
		activity.startActivity(i);
	}
}
