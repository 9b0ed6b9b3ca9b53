package com.privinex.hotpot.screen;

import android.content.Context;

import com.privinex.hotpot.R;
import com.privinex.hotpot.model.ApiResponse;
import com.privinex.hotpot.util.DialogUtil;
import com.privinex.hotpot.util.ResultCallback;

/**
 * Handles the suggestion submit reply; success thanks the user and closes the screen, anything
 * else shows the generic error.
 */
class SuggestResultCallback implements ResultCallback {
	final CommentsActivity activity;

	SuggestResultCallback(CommentsActivity activity) {
		this.activity = activity;
	}

	public void handleSuggestResult(ApiResponse response) {
		if (response == null || response.state == null) {
			DialogUtil.showTipDialog((Context)this.activity, (String)this.activity.getString(R.string.common_error_notice));
			return;
		}
		if ("500".equals(response.state)) {
			// The dialog is shown before finish(), on the activity that is about to close.
			DialogUtil.showTipDialog((Context)this.activity, (String)this.activity.getString(R.string.thkssuggest));
			this.activity.finish();
			return;
		}
		DialogUtil.showTipDialog((Context)this.activity, (String)this.activity.getString(R.string.common_error_notice));
	}

	@Override
	public void onResult(Object result) {
		this.handleSuggestResult((ApiResponse)result);
	}
}
