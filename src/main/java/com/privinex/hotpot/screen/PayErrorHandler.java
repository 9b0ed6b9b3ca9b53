/*
 * Takes the payment order string from msg.obj. A null or empty string shows a one-button network
 * error dialog, sized by AppUtils.getNinetyPercentWidth. A non-empty string goes to a new
 * PayHelper, together with the activity's payResult, to show the install prompt for that order.
 */
package com.privinex.hotpot.screen;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import com.privinex.hotpot.R;
import com.privinex.hotpot.util.AppUtils;
import com.privinex.payment.install.PayHelper;

class PayErrorHandler extends Handler {
	final PayMoneyActivity activity;

	PayErrorHandler(PayMoneyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// msg.obj is cast to String, so an object of any other type throws ClassCastException
		// before either branch runs.
		if (null == msg.obj || ((String) msg.obj).length() == 0) {
			Dialog alertDialog = new Dialog(activity, R.style.dialog);
			View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_haveone_button, null);
			alertDialog.setContentView(dialogView);
			// The width is set after setContentView, and the height wraps the content.
			alertDialog.getWindow().setLayout(AppUtils.getNinetyPercentWidth(activity),
					LayoutParams.WRAP_CONTENT);
			TextView message = (TextView) dialogView.findViewById(R.id.message);
			TextView notice = (TextView) dialogView.findViewById(R.id.notice);
			notice.setText("错误提示");
			message.setText("网络连接失败,请重试!");
			Button yesButton = (Button) dialogView.findViewById(R.id.sure);
			yesButton.setText(activity.getString(R.string.confirm));
			alertDialog.show();
			// The listener is attached after show(); tapping OK only dismisses the dialog and
			// leaves the activity open.
			yesButton.setOnClickListener(new DialogDismissListener(this, alertDialog));
		} else {
			String orderInfo = (String) msg.obj;
			// Each message creates a new PayHelper and stores it in the activity, replacing any
			// earlier one.
			activity.payHelper = new PayHelper(activity);
			activity.payHelper.showInstallPrompt(activity, orderInfo, activity.payResult);
		}
	}
}
