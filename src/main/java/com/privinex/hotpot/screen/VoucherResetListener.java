/*
 * Closes the voucher dialog and puts the voucher button back to its default label. No voucher
 * amount is changed here.
 */
package com.privinex.hotpot.screen;

import android.app.AlertDialog;
import android.view.View;

import com.privinex.hotpot.R;

/**
 * 重选代金券类型
 */
class VoucherResetListener implements View.OnClickListener {
	final OrderPageActivity activity;
	private final AlertDialog dialog;

	VoucherResetListener(OrderPageActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View arg0) {
		dialog.dismiss();
		activity.voucherButton.setText(activity.getString(R.string.voucher_text));
	}
}
