/*
 * Handles the shop info reply for UserOrderDetailsActivity. It closes the loading dialog, and on
 * state "500" starts ChoiceRestaurantActivity with the reply data under "data" and a DishOrder
 * wrapping the activity's groupCopy under "dishlist". Other states and null replies show the
 * generic error tip.
 */
package com.privinex.hotpot.screen;

import android.content.Intent;

import com.privinex.hotpot.R;
import com.privinex.hotpot.model.ApiResponse;
import com.privinex.hotpot.model.DishOrder;
import com.privinex.hotpot.util.DialogUtil;
import com.privinex.hotpot.util.ResultCallback;

import java.io.Serializable;

class ShopInfoCallback implements ResultCallback {
	final UserOrderDetailsActivity activity;
	
	ShopInfoCallback(UserOrderDetailsActivity activity) {
		this.activity = activity;
	}

	public void onResponse(ApiResponse result) {
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}

		if (result != null && result.state != null) {
			if ("500".equals(result.state)) {
				DishOrder dishData = new DishOrder();
				dishData.setShopdish(activity.groupCopy);
				
				Intent intent = new Intent(activity, ChoiceRestaurantActivity.class);
				// The cast requires result.data to implement Serializable, otherwise it throws
				// ClassCastException.
				intent.putExtra("data", (Serializable) result.data);
				intent.putExtra("dishlist", dishData);
				
				activity.startActivity(intent);
			} else {
				DialogUtil.showTipDialog(activity, activity.getString(R.string.common_error_notice));
			}
		} else {
			DialogUtil.showTipDialog(activity, activity.getString(R.string.common_error_notice));
		}
	}

	@Override
	public void onResult(Object result) { this.onResponse((ApiResponse) result); }
}
