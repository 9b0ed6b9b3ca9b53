/*
 * Marks the activity's dialog as already shown, closes it, and asks the activity to fetch the shop
 * tools again.
 */
package com.privinex.hotpot.screen;

import android.app.AlertDialog;
import android.view.View;

class ConfirmRefreshListener implements View.OnClickListener {
	final OrderSureActivity activity;
	private final AlertDialog dialog;

	ConfirmRefreshListener(OrderSureActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View arg0) {
		activity.hasShownDialog = true;
		dialog.dismiss();
		activity.fetchShopTools();
	}
}
