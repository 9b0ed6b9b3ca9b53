/*
 * Handles the reply to a upmp payment order request. It closes the wait dialog; on state "500" it
 * stores the returned tn in PayInfo.upmp_id and the order id in PayInfo.order_id, then posts
 * upmp_id as msg.obj to the activity's uiHandler. States "706" and "708", and all failures, get
 * the same dialogs as in PayOrderCallback.
 */
package com.privinex.hotpot.screen;

import android.os.Message;

import com.privinex.hotpot.R;
import com.privinex.hotpot.model.ApiResponse;
import com.privinex.hotpot.model.UnionPayOrderResult;
import com.privinex.hotpot.util.DialogUtil;
import com.privinex.hotpot.util.ResultCallback;
import com.privinex.res.pay.PayInfo;

class UpmpPayCallback implements ResultCallback {
	final PayMoneyActivity activity;

	UpmpPayCallback(PayMoneyActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	public void handleResponse(ApiResponse response) {
		if (null != activity.waitDialog && activity.waitDialog.isShowing())
			activity.waitDialog.dismiss();
		if (null != response && null != response.state) {
			if ("500".equals(response.state)) {
				// response.data must be a UnionPayOrderResult, or the cast throws.
				PayInfo.upmp_id = ((UnionPayOrderResult) response.data).tn;
				PayInfo.order_id = ((UnionPayOrderResult) response.data).orderid;
				// The message leaves what at 0 and carries the transaction number only in obj;
				// upmp_id is written first, so the static field and the message hold the same
				// value.
				Message msg = activity.uiHandler.obtainMessage();
				msg.obj = PayInfo.upmp_id;
				activity.uiHandler.sendMessage(msg);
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
