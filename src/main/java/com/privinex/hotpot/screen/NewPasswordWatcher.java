package com.privinex.hotpot.screen;

/**
 * The new password field's clear button.
 */
class NewPasswordWatcher extends DeleteButtonWatcher {

	NewPasswordWatcher(UserInfoChangeActivity activity) {
		// Build after deleteNewPasswordButton is assigned; the reference is taken once here.
		super(activity.deleteNewPasswordButton);
	}
}
