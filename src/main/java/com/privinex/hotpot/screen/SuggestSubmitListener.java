/*
 * Submit click handler for the comments screen: blank input shows a toast asking for a suggestion,
 * and any other text goes to the activity's submitComments.
 */
package com.privinex.hotpot.screen;

import android.view.View;

import com.privinex.hotpot.R;
import com.privinex.hotpot.util.AppUtils;

class SuggestSubmitListener implements View.OnClickListener {
	final CommentsActivity activity;

	SuggestSubmitListener(CommentsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (AppUtils.isBlank(this.activity.contentEdit.getText().toString())) {
			AppUtils.showToast(this.activity, this.activity.getString(R.string.inputsuggest));
		}
		else {
			// The text is read from the field again for submission and passed as typed, not
			// trimmed.
			this.activity.submitComments(this.activity.contentEdit.getText().toString());
		}
	}
}
