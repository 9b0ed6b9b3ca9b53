/*
 * Handles clicks from the instrument dialog. Only the sure button closes it and submits the order,
 * but any click refreshes the count and deposit texts.
 */
package com.privinex.hotpot.screen;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.privinex.hotpot.R;

/**
 * 提交修改
 */
class InstrumentUpdateListener implements View.OnClickListener {
	final OrderSureActivity activity;
	private final AlertDialog dialog;
	private final TextView amountView;
	private final TextView depositView;

	InstrumentUpdateListener(OrderSureActivity activity, AlertDialog dialog,
			TextView amountView, TextView depositView) {
		this.activity = activity;
		this.dialog = dialog;
		this.amountView = amountView;
		this.depositView = depositView;
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.sure: {
			dialog.dismiss();
			activity.submitOrder();
			break;
		}
		}
		// Runs for every clicked view and shows the current countNumber and depositTotal.
		amountView.setText(String.format(
				activity.getString(R.string.instruments_amount),
				activity.countNumber));
		depositView.setText(String.format(
				activity.getString(R.string.instruments_deposit_all),
				activity.depositTotal));
	}
}
