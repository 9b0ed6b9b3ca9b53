/*
 * Handles the reply to a red packet share request on InviteSendGiftActivity. A "500" state stores
 * the share url, content and subtitle, then shares to the position given at construction. State
 * "706" opens a session dialog, "726" and "727" show their own tips, and any other state shows the
 * generic error.
 */
package com.privinex.hotpot.screen;

import com.privinex.hotpot.R;
import com.privinex.hotpot.model.ApiResponse;
import com.privinex.hotpot.model.RedPacketShareInfo;
import com.privinex.hotpot.util.DialogUtil;
import com.privinex.hotpot.util.ResultCallback;

/**
 * 请求分享地址
 *
 */
class RedPacketCallback implements ResultCallback {

	private final int position;
	
	final InviteSendGiftActivity activity;

    RedPacketCallback(InviteSendGiftActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	public void handleResult(ApiResponse response) {
		// The progress dialog closes first whatever the result, so every branch below runs with it
		// hidden.
		if (activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		if (response == null || response.state == null) {
			DialogUtil.showTipDialog(activity, activity.getString(R.string.common_error_notice));
		} else if ("500".equals(response.state)) {
			activity.shareUrl = ((RedPacketShareInfo)response.data).address;
			// 分享的文字内容
			activity.shareContent = ((RedPacketShareInfo)response.data).personamount;
			// The data must be a RedPacketShareInfo; personamount becomes the share content and
			// persons the subtitle.
			activity.shareSubtitle = ((RedPacketShareInfo)response.data).persons;
			activity.shareTo(position);
		} else if ("706".equals(response.state)){
			DialogUtil.showConfirmDialog(activity, activity.getString(R.string.session_error),false,false,true,"tab_usepage",false,false,false);
		} else if ("726".equals(response.state)){
			DialogUtil.showTipDialog(activity, activity.getString(R.string.thetimenoacticity));
		} else if ("727".equals(response.state)){
			DialogUtil.showTipDialog(activity, activity.getString(R.string.noordergiftmoney));
		} else {
			DialogUtil.showTipDialog(activity, activity.getString(R.string.common_error_notice));
		}
	}

	@Override
	public void onResult(Object obj) {
		handleResult((ApiResponse)obj);
	}

}
