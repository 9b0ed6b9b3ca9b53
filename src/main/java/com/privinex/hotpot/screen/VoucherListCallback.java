/*
 * Takes the voucher list response, stores the list on the activity and opens the voucher picker.
 */
package com.privinex.hotpot.screen;

import java.util.List;

import com.privinex.hotpot.model.ApiListResponse;
import com.privinex.hotpot.util.ResultCallback;

/**
 * 获取代金券回调处理
 */
class VoucherListCallback implements ResultCallback {
	final OrderPageActivity activity;

	VoucherListCallback(OrderPageActivity activity) {
		this.activity = activity;
	}

	public void handleResponse(ApiListResponse response) {
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		if (response == null || response.state == null) {
			// A null response or state returns silently, and states other than 500 open no dialog.
			return;
		}
		if ("500".equals(response.state)) {
			// The response data is cast to a list of strings without a check.
			activity.voucherList = (List<String>) response.data;
			activity.showVoucherDialog(activity.voucherList);
		}
	}

	@Override
	public void onResult(Object result) {
		handleResponse((ApiListResponse) result);
	}
}
