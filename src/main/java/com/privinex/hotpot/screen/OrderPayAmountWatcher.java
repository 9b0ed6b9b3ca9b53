/*
 * Text watcher that recomputes the payable amount in orderAmountText and shouldPayText on each
 * change. With text present and an offer amount shown, it subtracts that offer when credits exceed
 * it and the dishes total stays above it, otherwise subtracts the selected coupon when the coupon
 * button is checked, and otherwise clears the points input. Empty text shows dishes total plus
 * delivery price.
 */
package com.privinex.hotpot.screen;

import android.text.Editable;
import android.text.TextWatcher;

import com.privinex.hotpot.R;

class OrderPayAmountWatcher implements TextWatcher {

	final OrderPageActivity activity;

	/**
	 * Instantiates a new order pay amount watcher.
	 * 
	 * @param activity
	 *            the activity
	 */
	OrderPayAmountWatcher(OrderPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (s.length() > 0) {
			String offserPrice = activity.offerAmount.getText().toString();
			if (!activity.getString(R.string.nullcontent).equals(offserPrice)) {
				// The offer label is parsed after removing the ¥ sign, e.g. "¥5" gives 5; the
				// nullcontent placeholder skips the whole update.
				Float parseAmount = Float.parseFloat(offserPrice.replace("¥", ""));
				if (activity.credits > parseAmount && activity.dishesTotal - parseAmount > 0) {
					Float tempAmount = activity.dishesTotal - parseAmount;
					String realAmount = "¥" + ((tempAmount < 0 ? 0 : tempAmount) + activity.deliveryPrice);
					activity.orderAmountText.setText(activity.getString(R.string.pay_money) + realAmount);
					activity.shouldPayText.setText(activity.getString(R.string.pay_money) + realAmount);
				} else if (activity.selectedCoupon != null && activity.couponButton.isChecked()) {
					Float parseAmount2 = Float.parseFloat(activity.selectedCoupon.amount);
					Float tempAmount = activity.dishesTotal - parseAmount2;
					// The dish part is floored at 0 before delivery is added, e.g. dishes 10,
					// coupon 15, delivery 3 gives a payable of 3.
					String realAmount = "¥" + ((tempAmount < 0 ? 0 : tempAmount) + activity.deliveryPrice);
					activity.orderAmountText.setText(activity.getString(R.string.pay_money) + realAmount);
					activity.shouldPayText.setText(activity.getString(R.string.pay_money) + realAmount);
				} else {
					activity.pointsInput.setText("");
				}
			}
		} else {
			activity.orderAmountText.setText(activity.getString(R.string.pay_money) + "¥" + (activity.dishesTotal + activity.deliveryPrice));
			activity.shouldPayText.setText(activity.getString(R.string.pay_money) + "¥" + (activity.dishesTotal + activity.deliveryPrice));
		}
	}

}
