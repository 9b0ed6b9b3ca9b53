/*
 * Blocks coupon choice while a shop activity with a positive discount applies, and otherwise opens
 * the coupon list for the current dish total.
 */
package com.privinex.hotpot.screen;

import android.content.Intent;
import android.view.View;

import com.privinex.config.AppConfig;
import com.privinex.hotpot.R;
import com.privinex.hotpot.util.AppUtils;

/**
 * 选择优惠券
 */
class CouponClickListener implements View.OnClickListener {
	final OrderPageActivity activity;

	CouponClickListener(OrderPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		// 店铺已参与活动
		if (activity.activityInfo != null && activity.activityDiscount > 0) {
			AppUtils.showToast(activity,
					activity.getString(R.string.hasjoinshop));
		} else {
			Intent intent = new Intent(activity, MyCouponsAcitvity.class);
			intent.putExtra("orderAmount", activity.dishesTotal);
			// The chosen coupon comes back through onActivityResult under request code MYCOUPONS.
			activity.startActivityForResult(intent, AppConfig.MYCOUPONS);
		}
	}
}
