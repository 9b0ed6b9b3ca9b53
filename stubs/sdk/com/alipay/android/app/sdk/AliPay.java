// Stand-in for the Alipay mobile SDK's AliPay: a billing service that cannot be had here. It answers
// unpaid: pay returns the status the SDK gives when the user cancels (6001).
package com.alipay.android.app.sdk;

import android.app.Activity;
import android.os.Handler;

public class AliPay {

	public AliPay(Activity activity, Handler handler) {
	}

	public String pay(String orderInfo) {
		return "resultStatus={6001};memo={用户取消};result={}";
	}
}
