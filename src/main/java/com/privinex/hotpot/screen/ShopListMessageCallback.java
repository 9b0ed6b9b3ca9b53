/*
 * Like ShopListDataCallback, but posts res.data unchanged. It closes the progress dialog and sends
 * a message with the stored what code to the activity's resultHandler. On state "500" the message
 * carries the data; for any other state or a null response it carries arg1 set to 1 and the common
 * error text.
 */
package com.privinex.hotpot.screen;

import android.os.Message;

import com.privinex.hotpot.R;
import com.privinex.hotpot.model.ApiListResponse;
import com.privinex.hotpot.util.ResultCallback;

class ShopListMessageCallback implements ResultCallback {
	final ShopListActivity activity;
	private final int what;

	ShopListMessageCallback(ShopListActivity activity, int what) {
		this.activity = activity;
		this.what = what;
	}

	@SuppressWarnings("unchecked")
	public void handleResponse(ApiListResponse res) {
		if (activity.progressDialog != null && activity.progressDialog.isShowing())
			activity.progressDialog.dismiss();
		if (null != res && null != res.state) {
			if ("500".equals(res.state)) {
				// arg1 is left at 0 from the obtained message, and that is what separates results
				// from errors for the receiver.
				Message resultMsg = activity.resultHandler.obtainMessage();
				resultMsg.what = what;
				resultMsg.obj = res.data;
				activity.resultHandler.sendMessage(resultMsg);
			} else {
				Message resultMsg = activity.resultHandler.obtainMessage();
				resultMsg.what = what;
				resultMsg.arg1 = 1;
				resultMsg.obj = activity.getString(R.string.common_error_notice);
				activity.resultHandler.sendMessage(resultMsg);
			}
		} else {
			Message resultMsg = activity.resultHandler.obtainMessage();
			resultMsg.what = what;
			resultMsg.arg1 = 1;
			resultMsg.obj = activity.getString(R.string.common_error_notice);
			activity.resultHandler.sendMessage(resultMsg);
		}
	}

	@Override
	public void onResult(Object t) {
		handleResponse((ApiListResponse) t);
	}
}
