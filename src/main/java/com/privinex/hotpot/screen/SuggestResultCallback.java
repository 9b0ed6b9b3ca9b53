/*
 * Handles the reply to a submitted suggestion on the comments screen. Success shows a thank-you
 * notice whose only button closes the screen. A null reply, a null state or any state other than
 * "500" shows the generic error tip and leaves the screen open.
 */
package com.privinex.hotpot.screen;

import android.app.AlertDialog;
import android.view.View;

import com.privinex.hotpot.R;
import com.privinex.hotpot.model.ApiResponse;
import com.privinex.hotpot.util.DialogUtil;
import com.privinex.hotpot.util.ResultCallback;

class SuggestResultCallback implements ResultCallback {
	final CommentsActivity activity;

	SuggestResultCallback(CommentsActivity activity) {
		this.activity = activity;
	}

	public void handleSuggestResult(ApiResponse response) {
		if (response == null || response.state == null) {
			DialogUtil.showTipDialog(this.activity, this.activity.getString(R.string.common_error_notice));
			return;
		}
		if ("500".equals(response.state)) {
			// The thanks stays up until its OK, which closes the screen.
			AlertDialog dialog = DialogUtil.showNoticeDialog(this.activity, this.activity.getString(R.string.thkssuggest));
			// Hiding cancel leaves the sure button, wired next to CommentsBackListener, as the
			// only way out; this relies on the notice layout having views with the ids cancel and
			// sure.
			dialog.getWindow().findViewById(R.id.cancel).setVisibility(View.GONE);
			dialog.getWindow().findViewById(R.id.sure).setOnClickListener(new CommentsBackListener(this.activity));
			return;
		}
		DialogUtil.showTipDialog(this.activity, this.activity.getString(R.string.common_error_notice));
	}

	@Override
	public void onResult(Object result) {
		this.handleSuggestResult((ApiResponse)result);
	}
}
