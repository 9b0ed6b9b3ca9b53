package com.privinex.hotpot.screen;

/**
 * The old password field's clear button.
 */
class AgoPasswordWatcher extends DeleteButtonWatcher {

	AgoPasswordWatcher(UserInfoChangeActivity activity) {
		// Build after deleteAgoPasswordButton is assigned; the reference is taken once here.
		super(activity.deleteAgoPasswordButton);
	}
}
