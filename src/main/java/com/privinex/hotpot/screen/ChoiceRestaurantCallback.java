/*
 * Adapts the generic ResultCallback for the restaurant-choice screen: onResult casts the incoming
 * object to ApiResponse, and handleResult then only inspects its state code.
 */
package com.privinex.hotpot.screen;

import com.privinex.hotpot.model.ApiResponse;
import com.privinex.hotpot.util.ResultCallback;

class ChoiceRestaurantCallback implements ResultCallback {
	final ChoiceRestaurantActivity activity;

	ChoiceRestaurantCallback(ChoiceRestaurantActivity activity) {
		this.activity = activity;
	}

	public void handleResult(ApiResponse result) {
		if (result != null && result.state != null) {
			if ("500".equals(result.state)) {
			} else {
			}
		}
	}

	@Override
	public void onResult(Object o) {
		// The cast throws ClassCastException if the caller passes anything other than an
		// ApiResponse.
		handleResult((ApiResponse) o);
	}

}
