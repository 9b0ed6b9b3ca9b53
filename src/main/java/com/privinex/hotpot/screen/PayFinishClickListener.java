/*
 * On click, launches MainActivity and then UserOrderActivity from the payment activity and
 * finishes it, the same steps PayResultClickListener takes after a success notice.
 */
package com.privinex.hotpot.screen;

import android.content.Intent;
import android.view.View;

class PayFinishClickListener implements View.OnClickListener {
	final PayMoneyActivity activity;

	PayFinishClickListener(PayMoneyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, MainActivity.class);
		activity.startActivity(intent);
		intent = new Intent();
		intent.setClass(activity, UserOrderActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
