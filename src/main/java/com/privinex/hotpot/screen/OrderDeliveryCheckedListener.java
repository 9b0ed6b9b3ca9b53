/*
 * Radio-group listener that, when immediateButton is selected, resets appointmentButton's label to
 * the appointment-delivery title plus the choose-time prompt, replacing whatever label it had;
 * selecting appointmentButton changes nothing here.
 */
package com.privinex.hotpot.screen;

import android.widget.RadioGroup;

import com.privinex.hotpot.R;

class OrderDeliveryCheckedListener implements RadioGroup.OnCheckedChangeListener {

	final OrderPageActivity activity;

	/**
	 * Instantiates a new order delivery checked listener.
	 * 
	 * @param activity
	 *            the activity
	 */
	OrderDeliveryCheckedListener(OrderPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == activity.immediateButton.getId()) {
			activity.appointmentButton.setText(activity.getString(R.string.Appointment_Delivery) + "     " + activity.getString(R.string.choice_time));
		} else if (checkedId == activity.appointmentButton.getId()) {
		}
	}
}
