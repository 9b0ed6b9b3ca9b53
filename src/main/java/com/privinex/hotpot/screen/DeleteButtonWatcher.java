package com.privinex.hotpot.screen;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows a field's clear button while the field has text and hides it when the field is empty.
 */
class DeleteButtonWatcher implements TextWatcher {
	final View deleteButton;

	DeleteButtonWatcher(View deleteButton) {
		this.deleteButton = deleteButton;
	}

	public void afterTextChanged(Editable s) {
		// INVISIBLE keeps the button's space, so the field does not shift as text comes and goes.
		deleteButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
