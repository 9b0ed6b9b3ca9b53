/*
 * Item-click handler for the coupon list that, only when MyCouponsAcitvity was opened with an
 * "orderAmount" extra, returns the tapped coupon to its caller and finishes. A coupon qualifies
 * when its used amount is present and below orderAmount; otherwise a toast is shown instead.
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

class CouponItemClickListener implements AdapterView.OnItemClickListener {

	final MyCouponsAcitvity activity;

	/**
	 * Instantiates a new coupon item click listener.
	 * 
	 * @param activity
	 *            the activity
	 */
	CouponItemClickListener(MyCouponsAcitvity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// List position n maps to couponData index n - 1, so position 0 and positions past the
		// data size are ignored.
		if (arg2 < 1 || arg2 > activity.couponData.size()) return;
		if (activity.extras != null && activity.extras.containsKey("orderAmount")) {
			String useAmount = ((com.privinex.hotpot.model.Coupon) activity.couponData.get(arg2 - 1)).getUsedamount();
			if (!AppUtils.isBlank(useAmount)) {
				if (Float.parseFloat(useAmount) < activity.orderAmount) {
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putSerializable("data", (Serializable) activity.couponData.get(arg2 - 1));
					bundle.putString("position", "1");
					intent.putExtras(bundle);
					activity.setResult(AppConfig.MYCOUPONS, intent);
					activity.finish();
				} else {
					AppUtils.showToast(activity, activity.getString(R.string.couponstohigh));
				}
			} else {
				AppUtils.showToast(activity, activity.getString(R.string.coupons));
			}
		}
	}
}
