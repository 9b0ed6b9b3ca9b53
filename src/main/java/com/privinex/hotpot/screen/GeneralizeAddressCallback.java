/*
 * Handles the share-address reply for InviteGiftActivity and then starts sharing. The progress
 * dialog is closed first. A "500" state stores the share url, two formatted share texts and the
 * rule text, then calls shareTo with the gift type given at construction. Failures show the status
 * layout with an error text and a tip dialog, while state "706" gets a session dialog instead.
 */
package com.privinex.hotpot.screen;

import android.view.View;

import com.privinex.hotpot.R;
import com.privinex.hotpot.model.ApiResponse;
import com.privinex.hotpot.model.InviteShareInfo;
import com.privinex.hotpot.util.AppUtils;
import com.privinex.hotpot.util.DialogUtil;
import com.privinex.hotpot.util.ResultCallback;

/**
 * 请求分享地址
 *
 */
class GeneralizeAddressCallback implements ResultCallback {

	final InviteGiftActivity activity;
	private final int giftType;

	GeneralizeAddressCallback(InviteGiftActivity activity, int giftType) {
		this.activity = activity;
		this.giftType = giftType;
	}

	public void handleResult(ApiResponse response) {
		// Assumes progressDialog was created before the request was sent.
		if (activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		if (response == null || response.state == null) {
			activity.statusView.setText(activity.getString(R.string.common_error_notice));
			activity.statusLayout.setVisibility(View.VISIBLE);
			DialogUtil.showTipDialog(activity, activity.getString(R.string.common_error_notice));
		} else if ("500".equals(response.state)) {
			activity.statusLayout.setVisibility(View.GONE);
			// The data must be an InviteShareInfo; its address decides below whether sharing can
			// start.
			activity.shareUrl = ((InviteShareInfo)response.data).address;
			String content= ((InviteShareInfo)response.data).content;
			// 分享的文字内容
			activity.shareContent = String.format(
					activity.getString(R.string.invitecontent),
					((InviteShareInfo)response.data).amount);
			activity.shareAddress = String.format(
					activity.getString(R.string.invitecontentno),
					((InviteShareInfo)response.data).amount);
			if(!AppUtils.isBlank(content)){
				// In the content text, "&" marks a line break, so "a&b" is shown as two lines.
				content=content.replaceAll("&", "\n");
				activity.giftTotalView.setText(content);
			}
			if (!AppUtils.isBlank(activity.shareUrl)) {
				// giftType is the value given at construction, so the share goes to the target the
				// request was made for.
				activity.shareTo(giftType);
			} else {
				// A blank address leaves nothing to share, so only an error tip appears.
				DialogUtil.showTipDialog(activity, activity.getString(R.string.common_error_notice));
			}
		} else {
			activity.statusLayout.setVisibility(View.VISIBLE);
			//如果为异地登录，做特定的处理
			if("706".equals(response.state)){
				DialogUtil.showConfirmDialog(activity, activity.getString(R.string.session_error),false,false,true,"tab_usepage",false,false,true);
				activity.statusView.setText(activity.getString(R.string.session_error));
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
