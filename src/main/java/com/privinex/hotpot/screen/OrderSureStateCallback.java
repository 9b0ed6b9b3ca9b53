/*
 * Casts the result to ApiResponse and compares its state with "500" only when both are non-null;
 * no dialog, field or view is touched here.
 */
package com.privinex.hotpot.screen;

import com.privinex.hotpot.model.ApiResponse;
import com.privinex.hotpot.util.ResultCallback;

class OrderSureStateCallback implements ResultCallback {
	final OrderSureActivity activity;

	OrderSureStateCallback(OrderSureActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	public void handleResponse(ApiResponse res) {
		if (null != res && null != res.state) {
			// 状态检查的结果未使用
			"500".equals(res.state);
		}
	}

	@Override
	public void onResult(Object t) {
		handleResponse((ApiResponse) t);
	}
}
