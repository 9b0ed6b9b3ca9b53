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

	InstrumentUpdateListener(OrderSureActivity a1, AlertDialog a2,
			TextView arg0, TextView arg1) {
		this.activity = a1;
		this.dialog = a2;
		this.amountView = arg0;
		this.depositView = arg1;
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
		amountView.setText(String.format(
				activity.getString(R.string.instruments_amount),
				activity.countNumber));
		depositView.setText(String.format(
				activity.getString(R.string.instruments_deposit_all),
				activity.depositTotal));
	}
}
