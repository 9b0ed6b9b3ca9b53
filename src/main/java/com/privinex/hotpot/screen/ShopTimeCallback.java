/*
 * Uses the server time to fill the delivery time options and the expected arrival on the
 * immediate-delivery button. Afterwards it asks for the best shop activity for the current dish
 * total.
 */
package com.privinex.hotpot.screen;

import com.privinex.hotpot.R;
import com.privinex.hotpot.model.ApiResponse;
import com.privinex.hotpot.model.ShopTimeResult;
import com.privinex.hotpot.util.AppUtils;
import com.privinex.hotpot.util.DateUtil;
import com.privinex.hotpot.util.ResultCallback;

/**
 * 预计送达时间
 */
class ShopTimeCallback implements ResultCallback {
	final OrderPageActivity activity;

	ShopTimeCallback(OrderPageActivity activity) {
		this.activity = activity;
	}

	public void handleResponse(ApiResponse response) {
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		if (response == null || response.state == null) {
			// With no server time, the options are built from an empty string and the early return
			// skips loadOptimalActivity.
			activity.initDeliveryTimes("");
			return;
		}
		if ("500".equals(response.state)) {
			String date = ((ShopTimeResult) response.data).date;
			activity.initDeliveryTimes(date);
			String shoptime = activity.getIntent().getExtras().getString("shoptime");
			Long currentTime = DateUtil.parseDateTimeMillis(date);
			if (AppUtils.isBlank(shoptime) || "0".equals(shoptime)) {
				// 没有配送时长时默认一小时后送达
				currentTime += 3600 * 1000;
				String defaultTime = DateUtil.formatHourMinute(currentTime);
				activity.defaultArriveTime = DateUtil.formatDateTime(currentTime);
				activity.immediateButton.setText(activity.getString(R.string.Immediate_delivery) + "(预计" + defaultTime
						+ "送达)");
			} else {
				// 配送时长以分钟计
				Long deliveryTimes = Long.parseLong(shoptime) * 1000 * 60 + currentTime;
				String defaultTime = DateUtil.formatHourMinute(deliveryTimes);
				// When busy, defaultArriveTime is the server time plus two hours, not the shop's
				// delivery time. The button shows rush hour instead of a time.
				if ("1".equals(((ShopTimeResult) response.data).isbusy)) {
					currentTime += 1000 * 60 * 60 * 2;
					activity.defaultArriveTime = DateUtil.formatDateTime(currentTime);
					activity.rushHourFlag = true;
					activity.immediateButton.setText(activity.getString(R.string.Immediate_delivery) + "("
							+ activity.getString(R.string.rushhour) + ")");
				} else {
					activity.defaultArriveTime = DateUtil.formatDateTime(deliveryTimes);
					activity.immediateButton.setText(activity.getString(R.string.Immediate_delivery) + "(预计"
							+ defaultTime + "送达)");
				}
			}
		} else {
			// Any state other than 500 also builds the options from an empty string.
			activity.initDeliveryTimes("");
		}
		// Reached on every non-null response, whether the state was 500 or not.
		activity.loadOptimalActivity(String.valueOf(activity.shopId), String.valueOf(activity.dishesTotal));
	}

	@Override
	public void onResult(Object result) {
		handleResponse((ApiResponse) result);
	}
}
