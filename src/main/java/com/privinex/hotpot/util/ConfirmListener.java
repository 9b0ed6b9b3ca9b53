/*
 * Click handler that dismisses its dialog; DialogUtil attaches it to the range dialog's confirm
 * button.
 */
package com.privinex.hotpot.util;

import android.app.AlertDialog;
import android.view.View;

class ConfirmListener implements View.OnClickListener{

	private final AlertDialog dialog;

	ConfirmListener(AlertDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
