/*
 * Handles the view-order button after an order is placed.
 */
package com.privinex.hotpot.screen;

import android.app.AlertDialog;
import android.view.View;

import com.privinex.hotpot.util.AppUtils;

/**
 * 查看订单：有保存的账号密码时重新登录，否则跳转到用户页
 */
class ReloginClickListener implements View.OnClickListener {
	private final AlertDialog dialog;
	final OrderSubmitCallback owner;

	ReloginClickListener(OrderSubmitCallback owner, AlertDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		String password = owner.activity.prefs.getString("password", "");
		String username = owner.activity.prefs.getString("usename", "");
		// If either stored password or username is blank, it switches to the user tab, but only
		// when a MainActivity instance exists. Otherwise it logs in again with the saved
		// credentials.
		if(AppUtils.isBlank(password) || AppUtils.isBlank(username)){
			if (MainActivity.getInstance() != null)
				MainActivity.getInstance().selectTab("tab_usepage");
		}else{			
			owner.activity.loginUser(username, password);
		}
	}
}
