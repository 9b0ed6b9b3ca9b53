/*
 * Click handler for checkLogin's login prompt: it dismisses the prompt, opens UserLoginActivity
 * with a sessionerror extra, and optionally finishes the current activity.
 */
package com.privinex.hotpot.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.privinex.config.AppConfig;
import com.privinex.hotpot.screen.UserLoginActivity;

class LoginRedirectListener implements View.OnClickListener{

	private final AlertDialog dialog;
	private final Activity activity;
	private final Boolean noDismiss;
	private final Boolean backFinish;

	LoginRedirectListener(AlertDialog dialog,Activity activity,
			Boolean noDismiss, Boolean backFinish) {
		this.dialog = dialog;
		this.activity = activity;
		this.noDismiss = noDismiss;
		this.backFinish = backFinish;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		Intent intent = new Intent();
		intent.setClass(activity, UserLoginActivity.class);
		intent.putExtra("sessionerror", "sessionerror");
		// With noDismiss, the login screen is started for a result under
		// AppConfig.SESSIONERRORBACK with a from extra, so this activity can react in
		// onActivityResult; otherwise it is started plainly.
		if(noDismiss){
			intent.putExtra("from", "where");
			activity.startActivityForResult(intent, AppConfig.SESSIONERRORBACK);
		}else{
			activity.startActivity(intent);
		}
		// This runs after the launch, so the login screen is already requested when the activity
		// finishes.
		if(backFinish){
			activity.finish();
		}
	}
}
