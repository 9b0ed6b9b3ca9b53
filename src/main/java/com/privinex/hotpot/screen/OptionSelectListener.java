/*
 * Two-step delivery time picker. The first step, in replace mode, sets deliveryTime to the chosen
 * day and reopens the popup for a time. The second step appends a space and the chosen time, then
 * shows the full value on the appointment button.
 */
package com.privinex.hotpot.screen;

import com.privinex.hotpot.R;
import com.privinex.hotpot.widget.ConditionPopupWindow;
import com.privinex.hotpot.widget.OnItemSelectedListener;

/**
 * 选择时间
 */
class OptionSelectListener implements OnItemSelectedListener {
	final OrderPageActivity activity;
	private final Boolean replaceMode;
	private final ConditionPopupWindow dialog;
	private final int pickerType;

	OptionSelectListener(OrderPageActivity activity, Boolean replaceMode,
			ConditionPopupWindow dialog, int type) {
		this.activity = activity;
		this.replaceMode = replaceMode;
		this.dialog = dialog;
		this.pickerType = type;
	}

	@Override
	public void onItemSelected(int position) {
		if (replaceMode) {
			activity.deliveryTime = activity.dayOptions[position];
			// The chosen position is passed on to the second popup.
			activity.showSelectPopup(activity.deliveryGroup, false, position);
			dialog.dismiss();
		} else {
			// Picker type 0 reads from the timeOptions list; any other type reads from the
			// availableTimes array.
			if (0 == pickerType) {
				activity.deliveryTime += " "
						+ activity.timeOptions.get(position);
			} else {
				activity.deliveryTime += " "
						+ activity.availableTimes[position];
			}
			dialog.dismiss();
			activity.appointmentButton.setText(activity
					.getString(R.string.Appointment_Delivery)
					+ "     "
					+ activity.deliveryTime);
		}
	}
}
