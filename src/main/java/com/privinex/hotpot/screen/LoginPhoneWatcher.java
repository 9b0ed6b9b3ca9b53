package com.privinex.hotpot.screen;

/**
 * The login phone field's clear button.
 */
class LoginPhoneWatcher extends DeleteButtonWatcher {

	LoginPhoneWatcher(UserLoginActivity activity) {
		// Build after deletePhoneButton is assigned; the reference is taken once here.
		super(activity.deletePhoneButton);
	}
}
