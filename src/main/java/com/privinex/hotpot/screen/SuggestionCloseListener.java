package com.privinex.hotpot.screen;

import android.view.View;

/**
 * A click listener that finishes SuggestionActivity, which closes the feedback screen without
 * submitting.
 */
class SuggestionCloseListener implements View.OnClickListener {
	final SuggestionActivity activity;

	SuggestionCloseListener(SuggestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.finish();
	}

}
