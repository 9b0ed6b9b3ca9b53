/*
 * Handles the reply to a phone-number check for UserInfoChangeActivity. State "500" hides the
 * phone number input row, "701" shows the hasuser tip dialog, and any other state, a null reply or
 * a null state shows the generic error tip.
 */
package com.privinex.hotpot.screen;

import android.view.View;

import com.privinex.hotpot.R;
import com.privinex.hotpot.model.ApiResponse;
import com.privinex.hotpot.util.DialogUtil;
import com.privinex.hotpot.util.ResultCallback;

class CheckCodeCallback implements ResultCallback {
	final UserInfoChangeActivity activity;

	CheckCodeCallback(UserInfoChangeActivity activity) {
		this.activity = activity;
	}

	public void onResponse(ApiResponse result) {
		if (result != null && result.state != null) {
			if("500".equals(result.state)){
				activity.phoneNumberLayout.setVisibility(View.GONE);
			}else if("701".equals(result.state)){
				DialogUtil.showTipDialog(activity, activity.getString(R.string.hasuser));
			} else {
				DialogUtil.showTipDialog(activity, activity.getString(R.string.common_error_notice));
			}
		} else {
			DialogUtil.showTipDialog(activity, activity.getString(R.string.common_error_notice));
		}
	}

	/**
	 * A null argument casts to null without error and lands in the null branch of onResponse.
	 */
	@Override
	public void onResult(Object result) { this.onResponse((ApiResponse) result); }
}
