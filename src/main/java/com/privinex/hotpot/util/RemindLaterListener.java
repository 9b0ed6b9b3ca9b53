/*
 * Handles the "later" button of the update dialog: it stores the current time under
 * AppConfig.VERSIONUPTIME, plus the offered version code and URL, in the "hotpot" preferences,
 * then dismisses the dialog without starting a download.
 */
package com.privinex.hotpot.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.view.View;

import com.privinex.config.AppConfig;

class RemindLaterListener implements View.OnClickListener {

	final AppUpdater owner;
	private final Activity activity;
	private final int versionCode;
	private final String versionUrl;
	private final AlertDialog dialog;

	RemindLaterListener(AppUpdater owner, Activity activity, int versionCode,
			String versionUrl, AlertDialog dialog) {
		this.owner = owner;
		this.activity = activity;
		this.versionCode = versionCode;
		this.versionUrl = versionUrl;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		SharedPreferences sp = activity.getSharedPreferences(
				"hotpot", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putLong(AppConfig.VERSIONUPTIME, System.currentTimeMillis());
		editor.putInt("SHAREVERSIONCODE", versionCode);
		editor.putString("shareversionurl", versionUrl);
		// commit writes synchronously, so the three values are stored before the dialog closes.
		editor.commit();
		dialog.dismiss();

	}
}
