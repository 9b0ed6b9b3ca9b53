/*
 * Shows or hides the invoice title input when the invoice type changes.
 */
package com.privinex.hotpot.screen;

import android.view.View;
import android.widget.RadioGroup;

/**
 * 发票类型
 */
class InvoiceTypeRadioListener implements RadioGroup.OnCheckedChangeListener {
	final OrderPageActivity activity;

	InvoiceTypeRadioListener(OrderPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup arg0, int arg1) {
		// 选择普通发票时清空公司或个人，并隐藏输入框
		if (arg1 == activity.ordinaryInvoiceButton.getId()) {
			activity.companyPersionText.setText("");
			activity.invoiceInput.setVisibility(View.GONE);
			activity.invoiceInput.setText("");
		} else if (arg1 == activity.machineInvoiceButton.getId()) {
			// Choosing machine invoice only shows the input and keeps any text already entered.
			activity.invoiceInput.setVisibility(View.VISIBLE);
		}
	}
}
