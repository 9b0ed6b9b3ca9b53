/*
 * Handles the reply to a request made for one of the user's dishes. It dismisses the progress
 * dialog, and on state "500" it opens ChoiceRestaurantActivity with the dish as "userdishdata" and
 * the reply data as "data". Any other state, a null reply or a null state shows the generic error
 * tip. The dish is captured at construction so that it travels with the reply.
 */
package com.privinex.hotpot.screen;

import android.content.Intent;

import com.privinex.hotpot.R;
import com.privinex.hotpot.model.ApiResponse;
import com.privinex.hotpot.model.UserDishData;
import com.privinex.hotpot.util.DialogUtil;
import com.privinex.hotpot.util.ResultCallback;

import java.io.Serializable;

class UserDishSelectCallback implements ResultCallback {
	final UserDishesActivity activity;
	private final UserDishData dish;

	UserDishSelectCallback(UserDishesActivity activity, UserDishData dish) {
		this.activity = activity;
		this.dish = dish;
	}

	public void handleResult(ApiResponse result) {
		if (activity.progressDialog != null
				&& activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		if (result != null && result.state != null) {
			if ("500".equals(result.state)) {
				Intent intent = new Intent(activity,
						ChoiceRestaurantActivity.class);
				intent.putExtra("userdishdata", dish);
				// result.data must be Serializable for this cast, or it throws ClassCastException.
				intent.putExtra("data", (Serializable) result.data);
				activity.startActivity(intent);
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
