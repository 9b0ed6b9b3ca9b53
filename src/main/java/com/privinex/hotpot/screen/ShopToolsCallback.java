/*
 * Receives the shop equipment list reply for the restaurant choice screen and opens the equipment
 * picker with the returned items.
 */
package com.privinex.hotpot.screen;


import com.privinex.hotpot.R;
import com.privinex.hotpot.model.ApiListResponse;
import com.privinex.hotpot.util.DialogUtil;
import com.privinex.hotpot.util.ResultCallback;

import java.util.List;

/**
 * Handles the shop tools reply; only state "500" binds data, and every other state or a null reply
 * shows the generic error.
 */
class ShopToolsCallback implements ResultCallback {
	final ChoiceRestaurantActivity activity;

	ShopToolsCallback(ChoiceRestaurantActivity activity) {
		this.activity = activity;
	}

	public void handleShopTools(ApiListResponse response) {
		// Unlike ContactListCallback, this checks the loading dialog for null, so it can run when
		// no dialog was created.
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		if (response == null || response.state == null) {
			DialogUtil.showTipDialog(activity, activity.getString(R.string.common_error_notice));
			return;
		}
		if ("500".equals(response.state)) {
			// response.data is passed unchecked as a List, so a null data value reaches
			// showInstrumentsDialog as null.
			activity.showInstrumentsDialog((List)response.data);
			return;
		}
		DialogUtil.showTipDialog(activity, activity.getString(R.string.common_error_notice));
	}

	@Override
	public void onResult(Object result) {
		// The cast is unchecked, so a result of another type throws ClassCastException.
		this.handleShopTools((ApiListResponse)result);
	}
}
