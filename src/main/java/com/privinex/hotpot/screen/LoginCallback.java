/*
 * Processes the login reply for UserLoginActivity. It first closes the progress dialog. On state
 * "500" it saves the submitted username and password and the LoginResult fields into the
 * activity's preferences, then either answers a caller that passed a "from" extra or refreshes the
 * screen. States "702" and "703" and every other failure each put a message in the activity's
 * error text.
 */
package com.privinex.hotpot.screen;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.privinex.config.AppConfig;
import com.privinex.hotpot.R;
import com.privinex.hotpot.model.ApiResponse;
import com.privinex.hotpot.model.LoginResult;
import com.privinex.hotpot.util.ResultCallback;

class LoginCallback implements ResultCallback {
	final UserLoginActivity activity;
	private final String username;
	/**
	 * These are the values the user submitted, and they are written to preferences only in the
	 * "500" branch.
	 */
	private final String password;
	
	LoginCallback(UserLoginActivity activity, String username, String password) {
		this.activity = activity;
		this.username = username;
		this.password = password;
	}

	public void onResponse(ApiResponse result) {
		if(activity.progressDialog != null && activity.progressDialog.isShowing()){
			activity.progressDialog.dismiss();
		}
		if (result != null && result.state != null) {
			if ("500".equals(result.state)) {
				// commit() writes synchronously, so the stored values are in place before the
				// activity finishes or refreshes below.
				SharedPreferences.Editor editor = activity.preferences.edit();
				editor.putString("usename", username);
				editor.putString("password", password);
				editor.putString("userid", ((LoginResult) result.data).userid);
				editor.putInt("credits", ((LoginResult) result.data).credits);
				editor.putString("level", ((LoginResult) result.data).level);
				editor.putString("sessionid", ((LoginResult) result.data).sessionid);
				editor.putString("creditpercent", result.creditpercent);
				editor.commit();
				
				// A "from" extra means the screen was opened by another one. This branch replies
				// with result code AppConfig.SESSIONERRORBACK and a "from" bundle, and closes the
				// screen instead of refreshing it.
				if (activity.extras != null && activity.extras.containsKey("from")) {
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putSerializable("from", "where");
					intent.putExtras(bundle);
					activity.setResult(AppConfig.SESSIONERRORBACK, intent);
					activity.finish();
				} else {
					activity.refreshState();
				}
			} else if ("702".equals(result.state)) {
				activity.errorText.setText(activity.getString(R.string.verification_error));
			} else if ("703".equals(result.state)) {
				activity.errorText.setText(activity.getString(R.string.nameorpassword_error));
			} else {
				activity.errorText.setText(activity.getString(R.string.common_error_notice));
			}
		} else {
			activity.errorText.setText(activity.getString(R.string.common_error_notice));
		}
	}

	@Override
	public void onResult(Object result) {
		this.onResponse((ApiResponse) result);
	}
}
