package com.privinex.hotpot.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.privinex.hotpot.screen.MainActivity;

/**
 * OK handler that dismisses the dialog and, if openMain is set, starts MainActivity and selects
 * the tab named by keyword.
 */
class OpenMainListener implements View.OnClickListener{

	private final AlertDialog dialog;
	private final Boolean openMain;
	private final Activity activity;
	private final String keyword;

	OpenMainListener(AlertDialog dialog, Boolean openMain, Activity activity,
			String keyword) {
		super();
		this.dialog = dialog;
		this.openMain = openMain;
		this.activity = activity;
		this.keyword = keyword;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		if (openMain) {
			final Intent intent = new Intent(activity, MainActivity.class);
			activity.startActivity(intent);
			// Selects the tab on an existing MainActivity instance; it is called right after startActivity,
			// before a new activity would have been created, and a new one opens on its own tab.
			if (MainActivity.getInstance() != null)
				MainActivity.getInstance().selectTab(keyword);
		}
	}

}
