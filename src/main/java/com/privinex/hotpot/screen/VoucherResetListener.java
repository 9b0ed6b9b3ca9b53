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

	VoucherResetListener(OrderPageActivity a2, AlertDialog a) {
		this.activity = a2;
		this.dialog = a;
	}

	@Override
	public void onClick(View arg0) {
		dialog.dismiss();
		activity.voucherButton.setText(activity.getString(R.string.voucher_text));
	}
}
