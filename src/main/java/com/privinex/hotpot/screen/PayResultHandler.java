/*
 * Parses msg.obj into a PayResult for every message. Only what code 1, with a result message
 * containing "充值成功", opens a notice dialog; its cancel button is hidden and its confirm button
 * leaves through PayResultClickListener.
 */
package com.privinex.hotpot.screen;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.privinex.hotpot.R;
import com.privinex.hotpot.util.AppUtils;
import com.privinex.hotpot.util.DialogUtil;
import com.privinex.res.pay.info.PayResult;

class PayResultHandler extends Handler {
	final PayMoneyActivity activity;

	PayResultHandler(PayMoneyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// The PayResult is built before the switch, so the string is parsed for every what code,
		// including those that do nothing.
		PayResult payResult = new PayResult((String) msg.obj);
		switch (msg.what) {
		case 1:
				String resultInfo = payResult.getMessage();
				if (!AppUtils.isBlank(resultInfo) && resultInfo.contains("充值成功")) {
					Dialog dialog = DialogUtil.showNoticeDialog(activity, "充值成功");
					Window window = dialog.getWindow();
					// The buttons are looked up through the dialog's window, so the dialog
					// returned by showNoticeDialog must already have its content set, or
					// findViewById returns null.
					Button sureButton = (Button) window.findViewById(R.id.sure);
					Button cancelButton = (Button) window.findViewById(R.id.cancel);
					cancelButton.setVisibility(View.GONE);
					sureButton.setOnClickListener(new PayResultClickListener(this));
				}
		default:
			break;
		}
	}
}
