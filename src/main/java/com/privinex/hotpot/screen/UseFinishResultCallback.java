/*
 * Converts a finished-orders reply into a Message for the fragment's handler, which performs the
 * list updates. The constructor's what marks the request kind in every message, and kind -1 also
 * dismisses the progress dialog first.
 */
package com.privinex.hotpot.screen;

import android.os.Message;

import com.privinex.hotpot.model.ApiListResponse;
import com.privinex.hotpot.util.ResultCallback;

class UseFinishResultCallback implements ResultCallback {
	final UseFinishFragment fragment;
	private final int what;

	UseFinishResultCallback(UseFinishFragment fragment, int what) {
		this.fragment = fragment;
		this.what = what;
	}

	public void handleResult(ApiListResponse result) {
		if (what == -1) {
			if (fragment.progressDialog != null
					&& fragment.progressDialog.isShowing()) {
				fragment.progressDialog.dismiss();
			}
		}
		if (result != null && result.state != null) {
			// On "500" the order page goes in obj and arg1 stays 0, which the handler takes as
			// success.
			if ("500".equals(result.state)) {
				Message message = fragment.handler.obtainMessage();
				message.what = what;
				message.obj = result.data;
				message.sendToTarget();
			} else {
				Message message = fragment.handler.obtainMessage();
				message.what = what;
				// "706" becomes arg1 3, the session-expired case; other states become arg1 4, the
				// generic error.
				if ("706".equals(result.state)) {
					message.arg1 = 3;
				} else {
					message.arg1 = 4;
				}
				message.sendToTarget();
			}
		} else {
			// A null reply or a null state is reported the same way as an ordinary server error.
			Message message = fragment.handler.obtainMessage();
			message.what = what;
			message.arg1 = 4;
			message.sendToTarget();
		}
	}

	@Override
	public void onResult(Object o) {
		handleResult((ApiListResponse) o);
	}

}
