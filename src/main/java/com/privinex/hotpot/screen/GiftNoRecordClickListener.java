/*
 * Gift-page counterpart of CouponNoRecordClickListener: a tap opens airplane-mode settings when
 * the empty text is the no-connection message, and otherwise reloads the first gift page.
 */
package com.privinex.hotpot.screen;

import android.content.Intent;
import android.view.View;

import com.privinex.hotpot.R;

class GiftNoRecordClickListener implements View.OnClickListener {

	final MyCouponsPagerAdapter adapter;

	/**
	 * Instantiates a new gift no record click listener.
	 * 
	 * @param adapter
	 *            the adapter
	 */
	GiftNoRecordClickListener(MyCouponsPagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View arg0) {
		if (adapter.activity.getString(R.string.noconntect).equals(adapter.activity.giftEmptyText.getText().toString())) {
			Intent intent = new Intent("android.settings.AIRPLANE_MODE_SETTINGS");
			adapter.activity.startActivity(intent);
			// Swapping to the try-again text makes the next tap reload.
			adapter.activity.giftEmptyText.setText(adapter.activity.getString(R.string.noconntect_tryagain));
		} else {
			// The reload uses page 1, 20 items, the stored userid and type "2".
			adapter.activity.giftPage = 1;
			adapter.activity.giftPageSize = 20;
			adapter.activity.loadGifts(adapter.activity.prefs.getString("userid", ""), "2", adapter.activity.giftPage, adapter.activity.giftPageSize);
		}
	}
}
