/*
 * Shows the invoice layout while the invoice toggle is unchecked and hides it while checked.
 */
package com.privinex.hotpot.screen;

import android.view.View;

class ToggleVisibilityListener implements View.OnClickListener {
	final OrderPageActivity activity;

	ToggleVisibilityListener(OrderPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		// 发票
		if (activity.invoiceToggle.isChecked()) {
			// 不需要发票
			activity.invoiceLayout.setVisibility(View.GONE);
		} else {
			activity.invoiceLayout.setVisibility(View.VISIBLE);
		}
	}
}
