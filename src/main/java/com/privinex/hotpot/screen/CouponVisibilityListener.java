/*
 * Click handler that sets the coupon section from pointsToggle's current state without changing
 * the toggle: checked hides it and clears the points input, coupon button label and coupon choice;
 * unchecked shows it.
 */
package com.privinex.hotpot.screen;

import android.view.View;

import com.privinex.hotpot.R;

class CouponVisibilityListener implements View.OnClickListener {

	final OrderPageActivity activity;

	/**
	 * Instantiates a new coupon visibility listener.
	 * 
	 * @param activity
	 *            the activity
	 */
	CouponVisibilityListener(OrderPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.pointsToggle.isChecked()) {
			activity.couponLayout.setVisibility(View.GONE);
			activity.pointsInput.setText("");
			activity.couponButton.setText(activity.getString(R.string.coupons_text));
			activity.couponGroup.clearCheck();
		} else {
			activity.couponLayout.setVisibility(View.VISIBLE);
		}
	}
}
