/*
 * Callback for BannerFragment's restaurant query that dismisses the fragment's progress dialog
 * and, on state "500", opens ChoiceRestaurantActivity with the returned data as the "data" extra.
 * Any other state, or a null response or state, shows the common error tip dialog instead.
 */
package com.privinex.hotpot.screen;

import android.content.Intent;

import com.privinex.hotpot.R;
import com.privinex.hotpot.model.ApiResponse;
import com.privinex.hotpot.util.DialogUtil;
import com.privinex.hotpot.util.ResultCallback;

import java.io.Serializable;

/**
 * The Class RestaurantChoiceCallback.
 */
class RestaurantChoiceCallback implements ResultCallback {

	/** The fragment. */
	final BannerFragment fragment;

	/**
	 * Instantiates a new restaurant choice callback.
	 * 
	 * @param fragment
	 *            the fragment
	 */
	RestaurantChoiceCallback(BannerFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * 
	 * The void handleResult(ApiResponse result).
	 * 
	 * @param result
	 *            the result
	 */
	public void handleResult(ApiResponse result) {
		if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
			fragment.progressDialog.dismiss();
		}
		if (result != null && result.state != null) {
			if ("500".equals(result.state)) {
				Intent intent = new Intent(fragment.getActivity(), ChoiceRestaurantActivity.class);
				// The data must implement Serializable to go into the Intent, or this cast throws
				// ClassCastException.
				intent.putExtra("data", (Serializable) result.data);
				fragment.startActivity(intent);
			} else {
				DialogUtil.showTipDialog(fragment.getActivity(), fragment.getString(R.string.common_error_notice));
			}
		} else {
			DialogUtil.showTipDialog(fragment.getActivity(), fragment.getString(R.string.common_error_notice));
		}
	}

	@Override
	public void onResult(Object result) {
		handleResult((ApiResponse) result);
	}
}
