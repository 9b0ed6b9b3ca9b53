/*
 * Click handler that closes the comments screen by finishing the activity it holds, whatever view
 * was clicked.
 */
package com.privinex.hotpot.screen;

import android.view.View;

class CommentsBackListener implements View.OnClickListener {
	final CommentsActivity activity;

	CommentsBackListener(CommentsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.finish();
	}
}
