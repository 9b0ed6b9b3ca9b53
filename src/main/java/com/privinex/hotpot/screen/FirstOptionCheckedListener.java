/*
 * Check-change listener that, only on becoming checked, unchecks payPostCheck, makes payCashCheck
 * unclickable and payPostCheck clickable; SecondOptionCheckedListener does the mirror image.
 */
package com.privinex.hotpot.screen;

import android.widget.CompoundButton;

class FirstOptionCheckedListener implements CompoundButton.OnCheckedChangeListener {

	final OrderPageActivity activity;

	/**
	 * Instantiates a new first option checked listener.
	 * 
	 * @param activity
	 *            the activity
	 */
	FirstOptionCheckedListener(OrderPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			activity.payPostCheck.setChecked(false);
			activity.payCashCheck.setClickable(false);
			activity.payPostCheck.setClickable(true);
		}
	}
}
