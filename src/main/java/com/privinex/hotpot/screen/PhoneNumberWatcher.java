package com.privinex.hotpot.screen;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the new phone number field's clear button while the field has text and hides it when the field is empty.
 */
class PhoneNumberWatcher implements TextWatcher {
	final UserInfoChangeActivity activity;

	PhoneNumberWatcher(UserInfoChangeActivity activity) {
		this.activity = activity;
	}

	public void afterTextChanged(Editable s) {
		activity.deletePhoneButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
