/*
 * Applies the voucher tapped in the picker. It labels the voucher button, takes the amount from
 * the entry text and recomputes the payment.
 */
package com.privinex.hotpot.screen;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.privinex.hotpot.R;

import java.util.List;

/**
 * 代金券选择回调
 */
class VoucherSelectListener implements AdapterView.OnItemClickListener {
	final OrderPageActivity activity;
	private final AlertDialog dialog;
	private final List vouchers;

	VoucherSelectListener(OrderPageActivity activity, AlertDialog dialog, List vouchers) {
		this.activity = activity;
		this.dialog = dialog;
		this.vouchers = vouchers;
	}

	@Override
	public void onItemClick(AdapterView arg0, View arg1, int arg2, long arg3) {
		dialog.dismiss();
		activity.voucherButton.setText(vouchers.get(arg2).toString()
				+ activity.getString(R.string.voucher_text));
		// Removes every match of the yuan string, used as a regex, so an entry made of a number
		// and that text parses as the number. An entry with other text throws
		// NumberFormatException.
		activity.voucherAmount = Double.parseDouble(vouchers.get(arg2)
				.toString().replaceAll(activity.getString(R.string.yuan), ""));
		activity.updatePayment(activity.payMethodGroup.getCheckedRadioButtonId());
	}
}
