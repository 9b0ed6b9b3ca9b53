/*
 * Handles the password reset reply for UserFindPasswordActivity. It closes the progress dialog,
 * and on state "500" shows the success toast and finishes the screen. State "702" puts the
 * verification_error text in the error field, and any other state, a null reply or a null state
 * puts the generic error text there.
 */
package com.privinex.hotpot.screen;

import com.privinex.hotpot.R;
import com.privinex.hotpot.model.ApiResponse;
import com.privinex.hotpot.util.AppUtils;
import com.privinex.hotpot.util.ResultCallback;

class PasswordResetCallback implements ResultCallback {
	final UserFindPasswordActivity activity;

	PasswordResetCallback(UserFindPasswordActivity activity) {
		this.activity = activity;
	}

	public void onResponse(ApiResponse result) {
		if(activity.progressDialog != null && activity.progressDialog.isShowing()){
			activity.progressDialog.dismiss();
		}
		if (result != null && result.state != null) {
			if("500".equals(result.state)) {
				AppUtils.showToast(activity, activity.getString(R.string.changpasswordsuccess));
				activity.finish();
			} else {
				if(activity.progressDialog != null && activity.progressDialog.isShowing()){
					activity.progressDialog.dismiss();
				}
				if ("702".equals(result.state)) {
					activity.errorText.setText(activity.getString(R.string.verification_error));
				} else {
					activity.errorText.setText(activity.getString(R.string.common_error_notice));
				}
			}
		} else {
			activity.errorText.setText(activity.getString(R.string.common_error_notice));
		}
	}

	/**
	 * Casting null gives null, which the null branch of onResponse handles.
	 */
	@Override
	public void onResult(Object result) {
		this.onResponse((ApiResponse) result);
	}
}
