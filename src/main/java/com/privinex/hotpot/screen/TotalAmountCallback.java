/*
 * Handles the gift total reply for InviteSendGiftActivity. applyGiftData copies the total amount,
 * share message and share type into the activity, then renders two highlighted amount lines. State
 * "726" marks the activity as ended but still applies the data. "706" opens a session dialog, and
 * other failures show an error in both the status view and a tip dialog.
 */
package com.privinex.hotpot.screen;

import android.text.Html;
import android.text.Spanned;
import android.view.View;

import com.privinex.hotpot.R;
import com.privinex.hotpot.model.ApiResponse;
import com.privinex.hotpot.model.GiftAmountInfo;
import com.privinex.hotpot.util.AppUtils;
import com.privinex.hotpot.util.DialogUtil;
import com.privinex.hotpot.util.ResultCallback;

class TotalAmountCallback implements ResultCallback {

	final InviteSendGiftActivity activity;

	TotalAmountCallback(InviteSendGiftActivity activity) {
		this.activity = activity;
	}
	
	//处理领取红包数据
	private void applyGiftData(ApiResponse response) {
		// Hides the status layout, including when reached from the "726" branch, which showed it
		// just before.
		activity.statusLayout.setVisibility(View.GONE);
		activity.amount = ((GiftAmountInfo)response.data).totalamount;
		activity.shareMessage = ((GiftAmountInfo)response.data).content;
		activity.shareType = ((GiftAmountInfo)response.data).isuserredpacket;
		String amount = activity.amount;
		// 邀请礼金可用额度
		String amountstr = String.format(activity.getString(R.string.activitycurrentuse), amount);
		// 分享红包总金额
		String shareTotalAmount = "0";
		// Example: totalamount "12" with isuserredpacket "1" shows 12 on both lines; any other
		// type shows 12 available and 0 shared.
		if ("1".equals(activity.shareType)){
			shareTotalAmount = activity.amount;
		}
		String shareTotalAmountstr = String.format(activity.getString(R.string.activityhadshare),
					shareTotalAmount);
		// Only the exact text "¥" plus amount is wrapped in the color tag; if the formatted string
		// lacks it, the line is shown uncolored.
		Spanned amountstr1 = Html.fromHtml(amountstr.replace("¥"+amount,"<font color='#ff3c00'>"+"¥"+amount+"</font>"));
		Spanned shareTotalAmountstr1 = Html.fromHtml(shareTotalAmountstr.replace("¥"+shareTotalAmount,"<font color='#ff3c00'>"+"¥"+shareTotalAmount+"</font>"));
		activity.giftTotalView.setText(amountstr1);
		activity.giftAmountView.setText(shareTotalAmountstr1);
		if(!AppUtils.isBlank(activity.shareMessage)){
			// In the share message, "&" marks a line break, so "a&b" is shown as two lines.
			activity.shareMessage=activity.shareMessage.replaceAll("&", "\n");
			activity.giftCountView.setText(activity.shareMessage);
		}
	}

	public void handleResult(ApiResponse response) {
		// Assumes progressDialog was created before the request; it is dismissed before any branch
		// runs.
		if (activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		if (response == null || response.state == null) {
			activity.statusView.setText(activity.getString(R.string.common_error_notice));
			activity.statusLayout.setVisibility(View.VISIBLE);
			DialogUtil.showTipDialog(activity, activity.getString(R.string.common_error_notice));
		} else if ("500".equals(response.state)) {
			applyGiftData(response);
		} else {
			activity.statusLayout.setVisibility(View.VISIBLE);
			//如果为异地登录，做特定的处理
			if("706".equals(response.state)){
				DialogUtil.showConfirmDialog(activity, activity.getString(R.string.session_error),false,false,true,"tab_usepage",false,false,false);
				activity.statusView.setText(activity.getString(R.string.session_error));
			}else if ("726".equals(response.state)){
				// A "726" reply still carries amounts. The ended flag is set first, then the same
				// rendering as "500" runs.
				activity.activityEnded = true;
				applyGiftData(response);
			}else{
				DialogUtil.showTipDialog(activity, activity.getString(R.string.common_error_notice));
				activity.statusView.setText(activity.getString(R.string.common_error_notice));
			}
		}
	}

	@Override
	public void onResult(Object obj) {
		handleResult((ApiResponse)obj);
	}

}
