/*
 * Handles the reply to a suggestion submission. It first dismisses the activity's progress dialog.
 * On state "500" it shows a thank-you notice with the cancel button hidden, and the confirm button
 * closes the activity through ThanksDialogCloseListener. Any other state, a null reply or a null
 * state shows the generic error tip and leaves the form open.
 */
package com.privinex.hotpot.screen;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.privinex.hotpot.R;
import com.privinex.hotpot.model.ApiResponse;
import com.privinex.hotpot.util.DialogUtil;
import com.privinex.hotpot.util.ResultCallback;

class SuggestionResponseCallback implements ResultCallback {
	final SuggestionActivity activity;

	SuggestionResponseCallback(SuggestionActivity activity) {
		this.activity = activity;
	}

	public void handleResult(ApiResponse result) {
		// The dialog is dismissed before any branch, so the spinner never outlives a failed reply.
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		if (result != null && result.state != null) {
			if ("500".equals(result.state)) {// success
				Dialog dialog = DialogUtil.showNoticeDialog(activity,
						activity.getString(R.string.thkssuggest));
				Window diaLogWindow = dialog.getWindow();
				Button sureButton = (Button) diaLogWindow.findViewById(R.id.sure);
				Button cancelButton = (Button) diaLogWindow
						.findViewById(R.id.cancel);
				// With cancel hidden, the confirm button is the only way out, and it finishes the
				// activity.
				cancelButton.setVisibility(View.GONE);
				sureButton.setOnClickListener(new ThanksDialogCloseListener(this));
			} else {
				DialogUtil.showTipDialog(activity,
						activity.getString(R.string.common_error_notice));
			}
		} else {
			DialogUtil.showTipDialog(activity,
					activity.getString(R.string.common_error_notice));
		}
	}

	@Override
	public void onResult(Object o) {
		// The cast throws ClassCastException on anything but an ApiResponse.
		handleResult((ApiResponse) o);
	}

}
