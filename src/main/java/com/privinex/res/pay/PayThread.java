/*
 * Calls AliPay.pay on its own thread and posts the returned string to the owner's Handler as a
 * message with what set to 1. The owner's context must be an Activity, because it is cast to one
 * before use.
 */
package com.privinex.res.pay;

import android.app.Activity;
import android.os.Message;

import com.alipay.android.app.sdk.AliPay;

/**
 * 在后台线程中调用支付宝支付，并把结果发送给Handler
 */
class PayThread extends Thread {
	private final String orderInfo;
	final PayStarter owner;

	PayThread(PayStarter owner,String orderInfo ) {
		this.owner=owner;
		this.orderInfo=orderInfo;
	}

	@Override
	public void run() {
		// 构造AliPay对象
		AliPay aliPay = new AliPay((Activity) owner.context, owner.handler);
		// 调用AliPay的pay方法完成支付
		String strRet = aliPay.pay(orderInfo);

		Message msg = new Message();
		msg.what = 1;
		msg.obj = strRet;
		owner.handler.sendMessage(msg);
	}

}
