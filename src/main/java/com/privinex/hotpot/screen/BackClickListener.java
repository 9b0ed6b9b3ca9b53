/*
 * Click listener that closes the InviteCount screen by finishing its activity.
 */
package com.privinex.hotpot.screen;

import android.view.View;

/**
 * 点击返回，关闭页面
 *
 */
class BackClickListener implements View.OnClickListener {

	final InviteCount activity;

	BackClickListener(InviteCount activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
