/*
 * On click, opens the delivery-time popup in replace mode at position 0, but only when the
 * appointment button is checked.
 */
package com.privinex.hotpot.screen;

import android.view.View;

class DeliveryCheckListener implements View.OnClickListener {
	final OrderPageActivity activity;

	DeliveryCheckListener(OrderPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		if (activity.appointmentButton.isChecked()) {
			// 预约配送
			activity.showSelectPopup(activity.deliveryGroup, true, 0);
		}
	}
}
