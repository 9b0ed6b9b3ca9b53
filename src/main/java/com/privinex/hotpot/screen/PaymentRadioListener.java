/*
 * Passes the newly checked payment method id to the activity's updatePayment.
 */
package com.privinex.hotpot.screen;

import android.widget.RadioGroup;

/**
 * 支付方式切换
 */
class PaymentRadioListener implements RadioGroup.OnCheckedChangeListener {
	final OrderPageActivity activity;

	PaymentRadioListener(OrderPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		activity.updatePayment(checkedId);
	}
}
