/*
 * TextWatcher that acts only after each edit, choosing one of two drawables for the activity's
 * deleteButton depending on whether the text is empty. The other two callbacks do nothing.
 */
package com.privinex.hotpot.screen;

import android.text.Editable;
import android.text.TextWatcher;

import com.privinex.hotpot.R;

/**
 * Switches the in-menu search's clear icon between its empty and filled pictures.
 */
class SearchTextWatcher implements TextWatcher {
	final ChoiceRestaurantActivity activity;

	SearchTextWatcher(ChoiceRestaurantActivity activity) {
		this.activity = activity;
	}

	public void afterTextChanged(Editable s) {
		// A null Editable is treated the same as empty text, so the plain icon shows.
		if (s == null || s.length() == 0) {
			activity.deleteButton.setImageResource(R.drawable.del);
		} else {
			activity.deleteButton.setImageResource(R.drawable.del_selected);
		}
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
