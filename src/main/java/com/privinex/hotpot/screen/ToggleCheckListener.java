package com.privinex.hotpot.screen;

import android.view.View;

/**
 * Switches the invoice checkbox state by hand and shows or hides the invoice layout to match.
 */
class ToggleCheckListener implements View.OnClickListener {
	final OrderPageActivity activity;

	ToggleCheckListener(OrderPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		// When the box reads checked, it is unchecked and the layout shown. When it reads
		// unchecked, the layout is hidden and the box checked.
		if (activity.invoiceToggle.isChecked()) {
			// 需要发票
			activity.invoiceToggle.setChecked(false);
			activity.invoiceLayout.setVisibility(View.VISIBLE);
		} else {
			activity.invoiceLayout.setVisibility(View.GONE);
			activity.invoiceToggle.setChecked(true);
		}
	}
}
