/*
 * Click handler for a confirmation dialog's button that dismisses the dialog and then submits the
 * JSON order payload, turned into a string at click time, through OrderPageActivity.submitOrder.
 */
package com.privinex.hotpot.screen;

import android.app.AlertDialog;
import android.view.View;

import org.json.JSONObject;

class OrderConfirmClickListener implements View.OnClickListener {

	final OrderPageActivity activity;

	private final JSONObject payload;

	private final AlertDialog dialog;

	/**
	 * Instantiates a new order confirm click listener.
	 * 
	 * @param activity
	 *            the activity
	 */
	OrderConfirmClickListener(OrderPageActivity activity, AlertDialog dialog, JSONObject payload) {
		this.activity = activity;
		this.dialog = dialog;
		this.payload = payload;
	}

	@Override
	public void onClick(View arg0) {
		dialog.dismiss();
		activity.submitOrder(payload.toString());

	}

}
