package com.privinex.hotpot.screen;

/**
 * The login password field's clear button.
 */
class LoginPasswordWatcher extends DeleteButtonWatcher {

	LoginPasswordWatcher(UserLoginActivity activity) {
		// Build after deletePasswordButton is assigned; the reference is taken once here.
		super(activity.deletePasswordButton);
	}
}
