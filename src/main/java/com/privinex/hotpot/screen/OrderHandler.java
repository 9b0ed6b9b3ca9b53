/*
 * Receives the signal from OrderDetailsTask. what 1 calls onOrderLoaded and then expands each
 * group of orderListView, one per entry in orderGroups, and any other value shows the generic
 * error tip.
 */
package com.privinex.hotpot.screen;

import android.os.Handler;
import android.os.Message;

import com.privinex.hotpot.R;
import com.privinex.hotpot.util.DialogUtil;

class OrderHandler extends Handler {
	final UserOrderDetailsActivity activity;
	
	OrderHandler(UserOrderDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		if (msg.what == 1) {
			activity.onOrderLoaded();
			
			for (int i = 0; i < activity.orderGroups.size(); i++) {
				activity.orderListView.expandGroup(i);
			}
		} else {
			DialogUtil.showTipDialog(activity, activity.getString(R.string.common_error_notice));
		}
	}
}
