/*
 * Click handler that finishes the delivery details screen, returning to the screen below it in the
 * back stack.
 */
package com.privinex.hotpot.screen;

import android.view.View;

class DeliveryBackListener implements View.OnClickListener {
	final DeliverydetailsActivity activity;

	DeliveryBackListener(DeliverydetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.finish();
	}
}
