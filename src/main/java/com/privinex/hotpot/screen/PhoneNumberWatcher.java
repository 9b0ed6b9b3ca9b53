package com.privinex.hotpot.screen;

/**
 * The new phone number field's clear button.
 */
class PhoneNumberWatcher extends DeleteButtonWatcher {

	PhoneNumberWatcher(UserInfoChangeActivity activity) {
		// Build after deletePhoneButton is assigned; the reference is taken once here.
		super(activity.deletePhoneButton);
	}
}
