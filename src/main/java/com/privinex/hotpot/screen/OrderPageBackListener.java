package com.privinex.hotpot.screen;

import android.view.View;

/**
 * Closes the order page.
 */
class OrderPageBackListener implements View.OnClickListener {

	/** The activity. */
	final OrderPageActivity activity;

	/**
	 * Instantiates a new order page back listener.
	 * 
	 * @param activity
	 *            the activity
	 */
	OrderPageBackListener(OrderPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.finish();
	}

}
