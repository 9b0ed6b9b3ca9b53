/*
 * Click handler that dismisses its dialog; DialogUtil attaches it to the tip dialog's sure button.
 */
package com.privinex.hotpot.util;

import android.app.AlertDialog;
import android.view.View;

class DismissListener implements View.OnClickListener{

	private final AlertDialog dialog;

	DismissListener(AlertDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
