/*
 * Click handler that dismisses its dialog; DialogUtil attaches it to the reminder dialog's cancel
 * button.
 */
package com.privinex.hotpot.util;

import android.app.AlertDialog;
import android.view.View;

class CloseListener implements View.OnClickListener{

	private final AlertDialog dialog;

	CloseListener(AlertDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
