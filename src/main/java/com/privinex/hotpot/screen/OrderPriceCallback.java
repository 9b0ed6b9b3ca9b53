/*
 * Callback that updates OrderPageActivity when the price and activity result arrives. It first
 * dismisses the loading dialog, restores window focusability and shows the coupon control only if
 * a session id and user name are stored. On state "500" it resets both activity deductions, stores
 * the returned ActivityInfo and, when present, swaps in the activity-offer layout, hides the
 * coupon control and applies a discount rate, a fixed reduction or a gift offer, in that priority.
 * It then calls updatePayment with the checked payment method.
 */
package com.privinex.hotpot.screen;

import android.view.View;
import android.view.WindowManager;

import com.privinex.hotpot.R;
import com.privinex.hotpot.model.ActivityInfo;
import com.privinex.hotpot.model.ApiResponse;
import com.privinex.hotpot.util.AppUtils;
import com.privinex.hotpot.util.ResultCallback;

import java.math.BigDecimal;

class OrderPriceCallback implements ResultCallback {

	private final String totalPrice;

	final OrderPageActivity activity;

	/**
	 * Instantiates a new order price callback.
	 * 
	 * @param activity
	 *            the activity
	 */
	OrderPriceCallback(OrderPageActivity activity, String totalPrice) {
		this.activity = activity;
		this.totalPrice = totalPrice;
	}

	/**
	 * The void handleResult(ApiResponse result).
	 * 
	 * @param result
	 *            the result
	 */
	public void handleResult(ApiResponse result) {
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		String sessionId = activity.prefs.getString("sessionid", "");
		String userId = activity.prefs.getString("usename", "");
		// Without a stored session, the address choice icon is hidden instead and the coupon
		// control keeps its prior visibility.
		if (!AppUtils.isBlank(sessionId) && !AppUtils.isBlank(userId)) {
			activity.couponControl.setVisibility(View.VISIBLE);
		} else {
			activity.addressChoiceIcon.setVisibility(View.GONE);
		}
		if (result != null && result.state != null) {
			if ("500".equals(result.state)) {
				// Both deductions start at 0, so a missing or gift-only activity leaves no earlier
				// reduction in place.
				activity.activityDiscount = activity.activityDeduction = 0;
				activity.dummyOfferLayout.setVisibility(View.GONE);
				activity.offerLayout.setVisibility(View.VISIBLE);
				activity.activityInfo = (ActivityInfo) result.data;
				if (activity.activityInfo != null && !"".equals(activity.activityInfo)) {
					activity.dummyOfferLayout.setVisibility(View.VISIBLE);
					activity.offerLayout.setVisibility(View.GONE);
					activity.couponControl.setVisibility(View.GONE);
					String sIsDiscount = activity.activityInfo.getDiscount();
					String sIsJian = activity.activityInfo.getDiscountamount();
					String sIsGift = activity.activityInfo.getPrivilege();
					double dAPrice = Double.parseDouble(totalPrice);
					if (!AppUtils.isBlank(sIsDiscount)) {
						// 折扣活动
						double iDiscount = 1 - Double.parseDouble(sIsDiscount);
						activity.activityDiscount = new BigDecimal(iDiscount * dAPrice).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
						activity.dummyOfferAmount.setText("¥" + activity.activityDiscount);
						activity.activityDeduction = activity.activityDiscount;
						activity.orderAmountText.setText(activity.getString(R.string.pay_money) + "¥" + (dAPrice - activity.activityDiscount + activity.deliveryPrice));
						activity.shouldPayText.setText(activity.getString(R.string.pay_money) + "¥" + (dAPrice - activity.activityDiscount + activity.deliveryPrice));
					} else if (!AppUtils.isBlank(sIsJian)) {
						// A fixed reduction is used as given, with no rounding, e.g. 10 off a
						// total of 100 shows 90 plus delivery.
						activity.dummyOfferAmount.setText("¥" + activity.activityInfo.getDiscountamount());
						activity.activityDeduction = Double.parseDouble(activity.activityInfo.getDiscountamount());
						activity.orderAmountText.setText(activity.getString(R.string.pay_money) + "¥" + (dAPrice - activity.activityDeduction + activity.deliveryPrice));
						activity.shouldPayText.setText(activity.getString(R.string.pay_money) + "¥" + (dAPrice - Double.parseDouble(activity.activityInfo.getDiscountamount()) + activity.deliveryPrice));
					} else if (!AppUtils.isBlank(sIsGift)) {
						// 赠送菜品
						activity.activityDeduction = 0;
					}
					activity.cashbackText.setText(activity.activityInfo.getContent());
				}
				activity.updatePayment(activity.payMethodGroup.getCheckedRadioButtonId());
			}
		}
	}

	@Override
	public void onResult(Object result) {
		handleResult((ApiResponse) result);
	}
}
