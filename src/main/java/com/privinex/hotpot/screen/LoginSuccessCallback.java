/*
 * Handles the login result started from the order page. On state 500 it stores the credentials and
 * account data in the activity's preferences. Whatever the result, it then opens the main screen
 * and then the user order screen.
 */
package com.privinex.hotpot.screen;

import android.content.Intent;
import android.content.SharedPreferences;

import com.privinex.hotpot.model.ApiResponse;
import com.privinex.hotpot.model.LoginResult;
import com.privinex.hotpot.util.ResultCallback;

/**
 * 登录成功保存用户数据
 */
class LoginSuccessCallback implements ResultCallback {
	private final OrderPageActivity activity;

	private final String username, password;

	LoginSuccessCallback(OrderPageActivity activity, String username, String password) {
		this.activity = activity;
		this.username = username;
		this.password = password;
	}

	public void handleResponse(ApiResponse response) {
		// A null response or state skips saving, but still opens the same two screens.
		if (response != null && response.state != null) {
			if ("500".equals(response.state)) {
				SharedPreferences.Editor editor = activity.prefs.edit();
				// The key usename is the one ReloginClickListener reads back, so both spellings
				// must stay in step.
				editor.putString("usename", username);
				editor.putString("password", password);
				editor.putString("userid", ((LoginResult) response.data).userid);
				editor.putInt("credits", ((LoginResult) response.data)
						.credits);
				editor.putString("level", ((LoginResult) response.data).level);
				editor.putString("sessionid",
						((LoginResult) response.data).sessionid);
				editor.putString("creditpercent", response.creditpercent);
				// commit writes synchronously, so the values are stored before the next screens
				// start.
				editor.commit();
			}
			// MainActivity is started first and UserOrderActivity second, which leaves the order
			// screen on top.
			Intent intent = new Intent();
			intent.setClass(activity, MainActivity.class);
			activity.startActivity(intent);

			Intent intent1 = new Intent();
			intent1.setClass(activity, UserOrderActivity.class);
			activity.startActivity(intent1);
		} else {
			Intent intent = new Intent();
			intent.setClass(activity, MainActivity.class);
			activity.startActivity(intent);

			Intent intent1 = new Intent();
			intent1.setClass(activity, UserOrderActivity.class);
			activity.startActivity(intent1);
		}
	}

	@Override
	public void onResult(Object result) {
		handleResponse((ApiResponse) result);
	}

}
