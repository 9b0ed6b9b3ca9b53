/*
 * Launches a payment. startPay reads the static PayInfo.order at call time and hands it to a new
 * PayThread, so the order string must be set first. If starting the thread fails, a short toast is
 * shown.
 */
package com.privinex.res.pay;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.privinex.lib.res.StringIds;

public class PayStarter {
	Context context;
	Handler handler;

	public PayStarter(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	public void startPay() {
		try {
			PayThread payThread = new PayThread(this, PayInfo.order);
			payThread.start();
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(context, StringIds.payFailed, Toast.LENGTH_SHORT).show();
		}
	}
}
