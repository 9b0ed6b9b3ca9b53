/*
 * The confirm-button listener for the thank-you dialog; it reaches SuggestionActivity through the
 * callback that built the dialog and finishes it.
 */
package com.privinex.hotpot.screen;

import android.view.View;

class ThanksDialogCloseListener implements View.OnClickListener {
	final SuggestionResponseCallback responseCallback;

	ThanksDialogCloseListener(SuggestionResponseCallback responseCallback) {
		this.responseCallback = responseCallback;
	}

	@Override
	public void onClick(View arg0) {
		responseCallback.activity.finish();
	}

}
