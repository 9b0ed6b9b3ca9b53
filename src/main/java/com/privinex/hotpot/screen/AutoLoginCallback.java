/*
 * Handles the reply to a login made with a known username and password. Saved login info is
 * cleared first, and only a "500" state writes the credentials and the returned account fields
 * back into the activity's shared preferences.
 */
package com.privinex.hotpot.screen;

import android.content.SharedPreferences;

import com.privinex.hotpot.model.ApiResponse;
import com.privinex.hotpot.model.LoginResult;
import com.privinex.hotpot.util.AppUtils;
import com.privinex.hotpot.util.ResultCallback;

class AutoLoginCallback implements ResultCallback {

	final MainActivity activity;
	private final String username;
	private final String password;

	AutoLoginCallback(MainActivity activity, String username, String password) {
		this.activity = activity;
		this.username = username;
		this.password = password;
	}

	public void handleResult(ApiResponse result) {
		// Clearing runs before the state check, so a null response, a null state or any state
		// other than "500" leaves no saved login at all.
		AppUtils.clearLoginInfo(activity);
		if (result != null && result.state != null) {
			if ("500".equals(result.state)) {
				SharedPreferences.Editor editor = activity.prefs.edit();
				editor.putString("usename", this.username);
				editor.putString("password", this.password);
				// On "500" the data must be a LoginResult, since each account field is read
				// through that cast.
				editor.putString("userid",
						((LoginResult)result.data).userid);
				editor.putInt("credits", 
						((LoginResult)result.data).credits);
				editor.putString("level",
						((LoginResult)result.data).level);
				editor.putString("sessionid", 
						((LoginResult)result.data).sessionid);
				editor.putString("creditpercent", 
						result.creditpercent);
				// commit writes synchronously, so the values are stored before this method
				// returns.
				editor.commit();
			}
		}
	}

	@Override
	public void onResult(Object obj) {
		handleResult((ApiResponse)obj);
	}

}
