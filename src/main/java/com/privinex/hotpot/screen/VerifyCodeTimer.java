/*
 * Countdown for the verification code button. Each tick shows the remaining whole seconds through
 * AppUtils.appendSecond, and the finish restores the getvercode label.
 */
package com.privinex.hotpot.screen;

import android.os.CountDownTimer;

import com.privinex.hotpot.R;
import com.privinex.hotpot.util.AppUtils;

class VerifyCodeTimer extends CountDownTimer {
	final UserFindPasswordActivity activity;
	
	public VerifyCodeTimer(UserFindPasswordActivity activity, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		activity.codeButton.setText(activity.getString(R.string.getvercode));
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Integer division drops the fraction; for example, 59400 ms shows 59.
		activity.codeButton.setText(AppUtils.appendSecond(String.valueOf(millisUntilFinished / 1000)));
	}
}
