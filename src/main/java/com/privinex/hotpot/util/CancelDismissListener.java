/*
 * Click handler that only dismisses its dialog; DialogUtil attaches it to the notice dialog's
 * cancel button.
 */
package com.privinex.hotpot.util;

import android.app.AlertDialog;
import android.view.View;

class CancelDismissListener implements View.OnClickListener {
	private final AlertDialog dialog;

	CancelDismissListener(AlertDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
