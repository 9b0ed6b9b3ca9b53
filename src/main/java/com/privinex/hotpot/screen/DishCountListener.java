/*
 * Recomputes the equipment selection each time a count changes. It reads per-item counts from the
 * activity's equipment adapter, then rewrites shared activity fields: piece count, deposit total,
 * a "+"-joined detail text and a comma-separated key list. The count and the deposit are then
 * shown in two text views. The dishes list must line up index for index with the adapter's counts.
 */
package com.privinex.hotpot.screen;

import android.widget.TextView;

import com.privinex.hotpot.R;
import com.privinex.hotpot.adapter.CountChangeCallback;
import com.privinex.hotpot.model.DishItem;
import com.privinex.hotpot.util.AppUtils;

import java.util.List;

class DishCountListener implements CountChangeCallback {
	private final TextView depositText;
	private final TextView amountText;
	private final List<DishItem> dishes;
	final ChoiceRestaurantActivity activity;

	DishCountListener(ChoiceRestaurantActivity activity, List dishes, TextView amountText, TextView depositText) {
		this.activity = activity;
		this.dishes = dishes;
		this.amountText = amountText;
		this.depositText = depositText;
	}

	@Override
	public void onAmountChanged(int amount) {
		// Nothing is recomputed until the equipment adapter exists, and the totals come from the
		// adapter's counts, not from the amount argument.
		if (activity.equipmentAdapter != null) {
			// All four outputs are reset first, so each call rebuilds them from scratch instead of
			// adding to earlier totals.
			activity.details = "";
			activity.selectedInstruments = activity.equipmentAdapter.getAmounts();
			activity.instrumentsAmount = 0;
			activity.depositTotal = 0;
			activity.typeKeyNumber = "";
			for (int i = 0; i < activity.selectedInstruments.size(); i++) {
				if (activity.selectedInstruments.get(i) > 0) {
					activity.instrumentsAmount += activity.selectedInstruments.get(i);
					// The price is parsed from a string, so a non-numeric price throws
					// NumberFormatException; for example, price "12.5" with count 2 adds 25.0.
					activity.depositTotal += Float.parseFloat(this.dishes.get(i).getPrice()) * activity.selectedInstruments.get(i);
					// A separator is added only once details already holds text, so a skipped
					// first item never yields a leading "+".
					if (i > 0 && !AppUtils.isBlank(activity.details)) {
						activity.details += "+";
					}
					// Example: counts [2, 0, 1] with names A, B and C give details "AX2+C", since
					// the second item is skipped and a count of 1 gets no multiplier.
					if (activity.selectedInstruments.get(i) > 1) {
						activity.details += this.dishes.get(i).getToolname() + "X" + activity.selectedInstruments.get(i);
					}
					else {
						activity.details += this.dishes.get(i).getToolname();
					}
					// one key entry per selected piece
					for (int j = 0; j < activity.selectedInstruments.get(i); ++j) {
						// Every key is followed by a comma, so the list ends with a trailing one;
						// a count of 2 with key 7 gives "7,7,".
						activity.typeKeyNumber += String.valueOf(this.dishes.get(i).getToolky()) + ",";
					}
				}
			}
			// Both texts are filled from resource format templates, whose format specifiers must
			// accept the totals passed here.
			this.amountText.setText(String.format(activity.getString(R.string.instruments_amount), activity.instrumentsAmount));
			this.depositText.setText(String.format(activity.getString(R.string.instruments_deposit_all), activity.depositTotal));
		}
	}
}
