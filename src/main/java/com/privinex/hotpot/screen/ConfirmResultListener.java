/*
 * Closes the dialog, hands the ordered dishes back to the caller under result code MYMENU, and
 * finishes the activity. When no dishes are ordered, no result is set.
 */
package com.privinex.hotpot.screen;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.privinex.config.AppConfig;

import java.io.Serializable;

/**
 * 回传订单并关闭页面
 */
class ConfirmResultListener implements View.OnClickListener {
	final OrderSureActivity activity;
	private final AlertDialog dialog;

	ConfirmResultListener(OrderSureActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View arg0) {
		dialog.dismiss();
		// 有菜品时才回传结果
		if (activity.orderItems.size() != 0) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("order", (Serializable) activity.orderItems);
			// The PANMENUNAME extra must be present in the starting intent; its string form is
			// returned as autofinish.
			bundle.putSerializable("autofinish", activity.getIntent()
					.getExtras().get("PANMENUNAME").toString());
			intent.putExtras(bundle);
			activity.setResult(AppConfig.MYMENU, intent);
		}
		activity.finish();
	}
}
