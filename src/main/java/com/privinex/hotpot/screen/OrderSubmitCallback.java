/*
 * Handles the order submit result. State 500 saves the contact details for the next order. It then
 * either opens online payment or shows a view-order dialog, depending on the checked payment
 * method. Known error states each map to their own tip, and anything else or a null response shows
 * the generic error.
 */
package com.privinex.hotpot.screen;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Button;

import com.privinex.hotpot.R;
import com.privinex.hotpot.model.ApiResponse;
import com.privinex.hotpot.model.OrderResult;
import com.privinex.hotpot.util.AppUtils;
import com.privinex.hotpot.util.DialogUtil;
import com.privinex.hotpot.util.ResultCallback;

/**
 * 订单结果
 */
class OrderSubmitCallback implements ResultCallback {
	final OrderPageActivity activity;

	OrderSubmitCallback(OrderPageActivity activity) {
		this.activity = activity;
	}

	public void handleResponse(ApiResponse response) {
		// No null check here, so loadingDialog must have been created before the submit request.
		if (activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		if (response == null || response.state == null) {
			DialogUtil.showTipDialog(activity, activity.getString(R.string.common_error_notice));
			return;
		}
		if ("500".equals(response.state)) {
			// Address, name and phone are kept so the next order form can prefill them.
			SharedPreferences.Editor editor = activity.prefs.edit();
			editor.putString("shareorderaddress", activity.address);
			editor.putString("shareordername", activity.contactName);
			editor.putString("shareorderphone", activity.contactPhone);
			editor.commit();
			int payMethodId = activity.payMethodGroup.getCheckedRadioButtonId();
			// Only the online pay button leads to PayMoneyActivity with the new orderid. Any other
			// payment method gets the tip dialog.
			if (payMethodId == activity.onlinePayButton.getId()) {
				Intent i = new Intent(activity, PayMoneyActivity.class);
				i.putExtra("orderid", ((OrderResult) response.data).orderid);
				activity.startActivity(i);
			} else {
				AlertDialog dialog = DialogUtil.showMessageDialog(activity,
						activity.getString(R.string.ordertips), activity.getString(R.string.ordertipscontent));
				dialog.setCancelable(false);
				dialog.setCanceledOnTouchOutside(false);
				Button sureButton = (Button) dialog.getWindow().findViewById(R.id.sure);
				sureButton.setText(activity.getString(R.string.vieworeder));
				// The view-order button is routed through ReloginClickListener, which logs in
				// again or switches tabs.
				sureButton.setOnClickListener(new ReloginClickListener(this, dialog));
			}
		} else if("706".equals(response.state)){
			// State 706 means the session has expired. Stored login data is cleared before the
			// confirm dialog, which points to the tab_usepage tab.
			AppUtils.clearLoginInfo(activity);
			DialogUtil.showConfirmDialog(activity, activity.getString(R.string.session_error), false, false, true,
					"tab_usepage", false, false, false);
		} else if ("708".equals(response.state)) {
			DialogUtil.showTipDialog(activity, activity.getString(R.string.nocontent));
		} else if ("709".equals(response.state)) {
			DialogUtil.showTipDialog(activity, activity.getString(R.string.tofartosend));
		} else if ("710".equals(response.state)) {
			// State 710 puts the activity's businessTime into the shop-hours message.
			DialogUtil.showTipDialog(activity, String.format(activity.getString(R.string.shoptime),
					activity.businessTime));
		} else if ("716".equals(response.state)) {
			DialogUtil.showTipDialog(activity, activity.getString(R.string.tolowerpoint));
		} else if ("717".equals(response.state)) {
			DialogUtil.showTipDialog(activity, activity.getString(R.string.Couponfailure));
		} else if ("718".equals(response.state)) {
			DialogUtil.showTipDialog(activity, activity.getString(R.string.activitiesofexpiration));
		} else if ("721".equals(response.state)) {
			DialogUtil.showTipDialog(activity, activity.getString(R.string.paymoneytolower));
		} else if ("722".equals(response.state)) {
			DialogUtil.showTipDialog(activity, activity.getString(R.string.shopclosed));
		} else {
			DialogUtil.showTipDialog(activity, activity.getString(R.string.common_error_notice));
		}
	}

	@Override
	public void onResult(Object result) {
		handleResponse((ApiResponse) result);
	}
}
