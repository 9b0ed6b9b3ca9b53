/*
 * Close button listener for the picture share screen; a click only finishes PicShareActivity.
 */
package com.privinex.hotpot.screen;

import android.view.View;

class PicShareCloseListener implements View.OnClickListener {
	final PicShareActivity activity;

	PicShareCloseListener(PicShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
