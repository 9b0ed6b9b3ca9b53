/*
 * Handles the server reply to a payment order request. It closes the wait dialog; on state "500"
 * it stores the returned order URL and order id in the static PayInfo fields and then calls the
 * activity's payTask.startPay().
 */
package com.privinex.hotpot.screen;

import com.privinex.hotpot.R;
import com.privinex.hotpot.model.ApiResponse;
import com.privinex.hotpot.model.PayOrderResult;
import com.privinex.hotpot.util.DialogUtil;
import com.privinex.hotpot.util.ResultCallback;
import com.privinex.res.pay.PayInfo;

class PayOrderCallback implements ResultCallback {
	final PayMoneyActivity activity;

	PayOrderCallback(PayMoneyActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	public void handleResponse(ApiResponse response) {
		if (null != activity.waitDialog && activity.waitDialog.isShowing())
			activity.waitDialog.dismiss();
		if (null != response && null != response.state) {
			if ("500".equals(response.state)) {
				// response.data must be a PayOrderResult, or the cast throws. Both PayInfo fields
				// are written before startPay runs.
				PayInfo.order = ((PayOrderResult) response.data).orderurl;
				PayInfo.order_id = ((PayOrderResult) response.data).orderid;
				activity.payTask.startPay();
			} else if ("706".equals(response.state)) {
				DialogUtil.showConfirmDialog(activity, activity.getString(R.string.session_error), false, false,
						true, "tab_usepage", false, false, false);
			} else if ("708".equals(response.state)) {
				DialogUtil.showTipDialog(activity, activity.getString(R.string.nocontent));
			} else {
				DialogUtil.showTipDialog(activity, activity.getString(R.string.common_error_notice));
			}
		} else {
			DialogUtil.showTipDialog(activity, activity.getString(R.string.common_error_notice));
		}
	}

	@Override
	public void onResult(Object t) {
		handleResponse((ApiResponse) t);
	}
}
