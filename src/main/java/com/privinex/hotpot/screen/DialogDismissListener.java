/*
 * Click listener that only closes the dialog it was given; PayErrorHandler attaches it to the OK
 * button of its network error dialog.
 */
package com.privinex.hotpot.screen;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
	final PayErrorHandler handler;
	private final Dialog dialog;

	DialogDismissListener(PayErrorHandler handler, Dialog dialog) {
		this.handler = handler;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
