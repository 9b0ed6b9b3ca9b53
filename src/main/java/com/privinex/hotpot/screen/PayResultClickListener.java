/*
 * Confirm button action for the success notice built by PayResultHandler. It reaches the payment
 * activity through the handler, launches MainActivity and then UserOrderActivity, and finishes the
 * payment activity.
 */
package com.privinex.hotpot.screen;

import android.content.Intent;
import android.view.View;

class PayResultClickListener implements View.OnClickListener {
	final PayResultHandler handler;

	PayResultClickListener(PayResultHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(handler.activity, MainActivity.class);
		handler.activity.startActivity(intent);
		intent = new Intent();
		intent.setClass(handler.activity, UserOrderActivity.class);
		handler.activity.startActivity(intent);
		handler.activity.finish();
	}
}
