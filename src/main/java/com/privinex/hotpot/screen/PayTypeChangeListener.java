package com.privinex.hotpot.screen;

import android.view.View;
import android.widget.RadioGroup;

import com.privinex.hotpot.R;

/**
 * Resets the points, coupon and voucher discounts and their labels whenever the discount type
 * changes, then recomputes the payment.
 */
class PayTypeChangeListener implements RadioGroup.OnCheckedChangeListener {
	final OrderPageActivity activity;

	PayTypeChangeListener(OrderPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup arg0, int arg1) {
		// 切换支付类型的时候修改优惠金额为0
		activity.pointsDiscount = 0d;
		activity.couponAmount = 0d;
		activity.voucherAmount = 0d;
		activity.selectedCoupon = null;
		activity.couponButton.setText(activity.getString(R.string.coupons_text));
		activity.voucherButton
				.setText(activity.getString(R.string.voucher_text));
		activity.offerAmount.setText("\u00a50");
		// When the coupon option is checked, the points input is cleared and hidden.
		if (arg1 == activity.couponButton.getId()) {
			activity.pointsInput.setText("");
			activity.pointsInput.setVisibility(View.GONE);
		}
		// Recomputes the payment with the payment method currently checked, not the id that just
		// changed.
		activity.updatePayment(activity.payMethodGroup.getCheckedRadioButtonId());
	}
}
