package com.privinex.hotpot.screen;

import android.app.AlertDialog;
import android.view.View;

class ConfirmRefreshListener implements View.OnClickListener {
	final OrderSureActivity activity;
	private final AlertDialog dialog;

	ConfirmRefreshListener(OrderSureActivity a1, AlertDialog arg0) {
		this.activity = a1;
		this.dialog = arg0;
	}

	@Override
	public void onClick(View arg0) {
		activity.hasShownDialog = true;
		dialog.dismiss();
		activity.fetchShopTools();
	}
}
