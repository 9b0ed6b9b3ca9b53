package com.privinex.hotpot.screen;

import android.view.View;

class LoginPromptClickListener implements View.OnClickListener {
	final OrderPageActivity activity;

	LoginPromptClickListener(OrderPageActivity a) {
		this.activity = a;
	}

	@Override
	public void onClick(View arg0) {
		activity.showLoginPrompt();
	}
}
