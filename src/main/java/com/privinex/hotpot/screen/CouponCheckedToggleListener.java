/*
 * Click listener that inverts OrderPageActivity's pointsToggle itself, showing the coupon layout
 * when the toggle goes from checked to unchecked and hiding it otherwise.
 */
package com.privinex.hotpot.screen;

import android.view.View;

import com.privinex.hotpot.R;

class CouponCheckedToggleListener implements View.OnClickListener {

	/** The activity. */
	final OrderPageActivity activity;

	/**
	 * Instantiates a new coupon checked toggle listener.
	 * 
	 * @param activity
	 *            the activity
	 */
	CouponCheckedToggleListener(OrderPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.pointsToggle.isChecked()) {
			activity.couponLayout.setVisibility(View.VISIBLE);
			activity.pointsToggle.setChecked(false);
		} else {
			// Hiding also clears the chosen coupon, the points input and the coupon button label,
			// so no earlier selection stays on screen.
			activity.couponLayout.setVisibility(View.GONE);
			activity.couponGroup.clearCheck();
			activity.pointsInput.setText("");
			activity.couponButton.setText(activity.getString(R.string.coupons_text));
			activity.pointsToggle.setChecked(true);
		}
	}

}
