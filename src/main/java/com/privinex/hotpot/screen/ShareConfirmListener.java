/*
 * Dialog confirm handler that dismisses the dialog and then calls requestSendGift with the
 * position captured at construction.
 */
package com.privinex.hotpot.screen;

import android.app.AlertDialog;
import android.view.View;

class ShareConfirmListener implements View.OnClickListener {

	private final int position;

	final InviteSendGiftActivity activity;

	private final AlertDialog dialog;

	ShareConfirmListener(InviteSendGiftActivity activity, AlertDialog dialog, int position) {
		this.activity = activity;
		this.dialog = dialog;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.requestSendGift(position);
	}

}
