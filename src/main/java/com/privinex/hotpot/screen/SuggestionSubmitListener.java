/*
 * Validates the suggestion form on submit. It checks, in this order, that the content is not
 * blank, that the number is not blank, and that the number passes AppUtils.isPhoneNumber. The
 * first failure shows a toast and stops. Valid input goes to submitFeedback together with the
 * stored "userid".
 */
package com.privinex.hotpot.screen;

import android.view.View;

import com.privinex.hotpot.R;
import com.privinex.hotpot.util.AppUtils;

class SuggestionSubmitListener implements View.OnClickListener {
	final SuggestionActivity activity;

	SuggestionSubmitListener(SuggestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {

		if (AppUtils.isBlank(activity.contentEdit.getText().toString())) {
			AppUtils.showToast(activity,
					activity.getString(R.string.inputsuggest));
		} else if (AppUtils.isBlank(activity.numberEdit.getText().toString())) {
			AppUtils.showToast(this.activity,
					activity.getString(R.string.inputyouaddress));
		} else if (!AppUtils
				.isPhoneNumber(activity.numberEdit.getText().toString())) {
			AppUtils.showToast(this.activity,
					activity.getString(R.string.errorphone));
		} else if (AppUtils.isBlank(activity.preferences.getString("userid",
				""))) {
			// A missing or blank stored user id is passed as null rather than as an empty string.
			activity.submitFeedback(activity.contentEdit.getText()
					.toString(), activity.numberEdit.getText().toString(), null);
		} else {
			activity.submitFeedback(
					activity.contentEdit.getText().toString(),
					activity.numberEdit.getText().toString(),
					activity.preferences.getString("userid", ""));
		}
	}

}
