/*
 * Click handler for the call dialog's confirm button: it closes the dialog first and then, if a
 * number was given, places the call directly.
 */
package com.privinex.hotpot.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class CallClickListener implements View.OnClickListener{

	private final AlertDialog dialog;
	private final String phoneNumber;
	private final Activity activity;

	CallClickListener(AlertDialog dialog, String phoneNumber, Activity activity) {
		this.dialog = dialog;
		this.phoneNumber = phoneNumber;
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// A blank number only closes the dialog; ACTION_CALL dials without showing the dialer and
		// needs the CALL_PHONE permission.
		if(!AppUtils.isBlank(phoneNumber)){
			Uri uri = Uri.parse("tel:"+phoneNumber);
			Intent intent = new Intent(Intent.ACTION_CALL, uri);
			activity.startActivity(intent);
		}
	}

}
