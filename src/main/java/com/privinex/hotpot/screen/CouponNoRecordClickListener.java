/*
 * Click handler on the coupon page's empty view that either opens airplane-mode settings or
 * reloads the first coupon page, chosen by the text currently shown.
 */
package com.privinex.hotpot.screen;

import android.content.Intent;
import android.view.View;

import com.privinex.hotpot.R;

class CouponNoRecordClickListener implements View.OnClickListener {

	final MyCouponsPagerAdapter adapter;

	/**
	 * Instantiates a new coupon no record click listener.
	 * 
	 * @param adapter
	 *            the adapter
	 */
	CouponNoRecordClickListener(MyCouponsPagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View arg0) {
		// Once settings open, the text becomes the try-again message, so the next tap reloads
		// instead.
		if (adapter.activity.getString(R.string.noconntect).equals(adapter.activity.couponEmptyText.getText().toString())) {
			Intent intent = new Intent("android.settings.AIRPLANE_MODE_SETTINGS");
			adapter.activity.startActivity(intent);
			adapter.activity.couponEmptyText.setText(adapter.activity.getString(R.string.noconntect_tryagain));
		} else {
			// The reload restarts at page 1 with 20 items, for the stored userid and type "1".
			adapter.activity.couponPage = 1;
			adapter.activity.couponPageSize = 20;
			adapter.activity.loadCoupons(adapter.activity.prefs.getString("userid", ""), "1", adapter.activity.couponPage, adapter.activity.couponPageSize);
		}
	}
}
