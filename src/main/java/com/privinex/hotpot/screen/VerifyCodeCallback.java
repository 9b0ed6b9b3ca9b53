/*
 * Handles the reply to a verification code request for UserFindPasswordActivity. On state "500" it
 * sets AppConfig.resetPasswordTime to sixty seconds ahead, starts the activity's countdown timer
 * and shows the yzm_note hint. States "713", "705" and "701" each show their own message in the
 * error text, and other failures show the generic one.
 */
package com.privinex.hotpot.screen;

import com.privinex.config.AppConfig;
import com.privinex.hotpot.R;
import com.privinex.hotpot.model.ApiResponse;
import com.privinex.hotpot.util.ResultCallback;

class VerifyCodeCallback implements ResultCallback {
	final UserFindPasswordActivity activity;

	VerifyCodeCallback(UserFindPasswordActivity activity) {
		this.activity = activity;
	}

	public void onResponse(ApiResponse result) {
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		if (result != null && result.state != null) {
			if ("500".equals(result.state)) {
				// 60000 ms is 60 s past the current time; for example, now at 1000 gives 61000.
				AppConfig.resetPasswordTime = System.currentTimeMillis() + 60000L;
				activity.countDownTimer.start();
				activity.errorText.setText(activity.getString(R.string.yzm_note));
			} else {
				if("713".equals(result.state)){
					activity.errorText.setText(activity.getString(R.string.nouser));
				} else if("705".equals(result.state)){
					activity.errorText.setText(activity.getString(R.string.erroruser));
				}else if("701".equals(result.state)){
					activity.errorText.setText(activity.getString(R.string.hasuser));
				}else {
					activity.errorText.setText(activity.getString(R.string.common_error_notice));
				}
			}
		} else {
			activity.errorText.setText(activity.getString(R.string.common_error_notice));
		}
	}

	@Override
	public void onResult(Object result) { this.onResponse((ApiResponse) result); }
}
