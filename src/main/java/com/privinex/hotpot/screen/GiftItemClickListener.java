/*
 * Item-click handler for the gift list that, only when MyCouponsAcitvity was opened with an
 * "orderAmount" extra, returns the tapped gift to its caller and finishes. Unlike the coupon
 * handler, the used amount is only checked for presence, not compared with orderAmount; a blank
 * one shows a toast.
 */
package com.privinex.hotpot.screen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.privinex.config.AppConfig;
import com.privinex.hotpot.R;
import com.privinex.hotpot.util.AppUtils;

import java.io.Serializable;

class GiftItemClickListener implements AdapterView.OnItemClickListener {

	final MyCouponsAcitvity activity;

	/**
	 * Instantiates a new gift item click listener.
	 * 
	 * @param activity
	 *            the activity
	 */
	GiftItemClickListener(MyCouponsAcitvity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// Position n maps to giftData index n - 1, so position 0 and positions past the list are
		// ignored.
		if (arg2 < 1 || arg2 > activity.giftData.size()) return;
		if (activity.extras != null && activity.extras.containsKey("orderAmount")) {
			String useAmount = ((com.privinex.hotpot.model.Coupon) activity.giftData.get(arg2 - 1)).getUsedamount();
			if (!AppUtils.isBlank(useAmount)) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("data", (Serializable) activity.giftData.get(arg2 - 1));
				bundle.putString("position", "2");
				intent.putExtras(bundle);
				activity.setResult(AppConfig.MYCOUPONS, intent);
				activity.finish();
			} else {
				AppUtils.showToast(activity, activity.getString(R.string.coupons));
			}
		}
	}
}
