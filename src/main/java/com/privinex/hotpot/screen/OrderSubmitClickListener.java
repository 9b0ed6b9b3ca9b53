package com.privinex.hotpot.screen;

import android.view.View;

/**
 * Submitting starts by loading vouchers.
 */
class OrderSubmitClickListener implements View.OnClickListener {

	final OrderPageActivity activity;

	/**
	 * Instantiates a new order submit click listener.
	 * 
	 * @param activity
	 *            the activity
	 */
	OrderSubmitClickListener(OrderPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadVouchers();
	}

}
