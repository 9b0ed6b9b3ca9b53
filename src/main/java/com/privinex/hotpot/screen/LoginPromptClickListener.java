/*
 * Forwards a click to the activity's showLoginPrompt.
 */
package com.privinex.hotpot.screen;

import android.view.View;

class LoginPromptClickListener implements View.OnClickListener {
	final OrderPageActivity activity;

	LoginPromptClickListener(OrderPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.showLoginPrompt();
	}
}
