/*
 * Handles the list reply for the order confirm screen. It first closes the activity's waiting
 * dialog; then state "500" passes the response data as a list to showInstrumentsDialog. Any other
 * state, or a null response or state, shows the common error tip.
 */
package com.privinex.hotpot.screen;

import com.privinex.hotpot.R;
import com.privinex.hotpot.model.ApiListResponse;
import com.privinex.hotpot.util.DialogUtil;
import com.privinex.hotpot.util.ResultCallback;

import java.util.List;

class OrderSureListCallback implements ResultCallback {
	final OrderSureActivity activity;

	OrderSureListCallback(OrderSureActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	public void handleResponse(ApiListResponse res) {
		if (null != activity.waitingDialog && activity.waitingDialog.isShowing())
			activity.waitingDialog.dismiss();
		if (null != res && null != res.state) {
			if ("500".equals(res.state)) {
				activity.showInstrumentsDialog((List) res.data);
			} else {
				DialogUtil.showTipDialog(activity, activity.getString(R.string.common_error_notice));
			}
		} else {
			DialogUtil.showTipDialog(activity, activity.getString(R.string.common_error_notice));
		}
	}

	/**
	 * The raw result is cast to ApiListResponse, so a result of another type throws
	 * ClassCastException.
	 */
	@Override
	public void onResult(Object t) {
		handleResponse((ApiListResponse) t);
	}
}
