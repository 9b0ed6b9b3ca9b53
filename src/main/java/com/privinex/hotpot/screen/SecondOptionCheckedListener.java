/*
 * Check-change listener that, only on becoming checked, unchecks payCashCheck, makes it clickable
 * and makes payPostCheck unclickable; FirstOptionCheckedListener does the reverse, and unchecking
 * does nothing here.
 */
package com.privinex.hotpot.screen;

import android.widget.CompoundButton;

class SecondOptionCheckedListener implements CompoundButton.OnCheckedChangeListener {

	final OrderPageActivity activity;

	/**
	 * Instantiates a new second option checked listener.
	 * 
	 * @param activity
	 *            the activity
	 */
	SecondOptionCheckedListener(OrderPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			activity.payCashCheck.setChecked(false);
			activity.payCashCheck.setClickable(true);
			activity.payPostCheck.setClickable(false);
		}
	}
}
