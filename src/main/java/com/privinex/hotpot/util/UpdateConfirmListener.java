/*
 * Handles the confirm button of the update dialog: it dismisses the dialog and records the current
 * time, version code and URL under the same preference keys as RemindLaterListener. It then asks
 * the owning updater to start the download, passing the activity, the app name, the URL and the
 * force flag.
 */
package com.privinex.hotpot.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.view.View;

import com.privinex.config.AppConfig;
import com.privinex.hotpot.R;

class UpdateConfirmListener implements View.OnClickListener {

	final AppUpdater owner;
	private final AlertDialog dialog;
	private final Activity activity;
	private final Boolean forceUpdate;
	private final int versionCode;
	private final String versionUrl;

	UpdateConfirmListener(AppUpdater owner, AlertDialog dialog,
			Activity activity, int versinoCode, String versionUrl,
			Boolean forceUpdate) {
		this.owner = owner;
		this.dialog = dialog;
		this.activity = activity;
		this.versionCode = versinoCode;
		this.versionUrl = versionUrl;
		this.forceUpdate = forceUpdate;
	}

	@Override
	public void onClick(View view) {
		// The dialog is dismissed before the preferences are written and the download starts.
		dialog.dismiss();
		SharedPreferences sp = activity.getSharedPreferences(
				"hotpot", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putLong(AppConfig.VERSIONUPTIME, System.currentTimeMillis());
		editor.putInt("SHAREVERSIONCODE", versionCode);
		editor.putString("shareversionurl", versionUrl);
		editor.commit();
		// 开始下载
		owner.startUpdate(activity,
				activity.getResources().getString(R.string.app_name),
				versionUrl, forceUpdate);
	}
}
