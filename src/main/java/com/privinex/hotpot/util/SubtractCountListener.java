/*
 * Handles taps on the menu dialog's subtract icon by lowering the shared DialogUtil.dishCount by
 * one.
 */
package com.privinex.hotpot.util;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class SubtractCountListener implements View.OnClickListener{

	private final ImageView subButton;
	private final TextView countView;

	SubtractCountListener(ImageView subButton, TextView countView) {
		this.subButton = subButton;
		this.countView = countView;
	}
	@Override
	public void onClick(View v) {
		DialogUtil.dishCount--;
		// At zero or below, the icon hides and the count is blanked; for example, 1 becomes 0, so
		// the count cannot be lowered further from this icon.
		if (DialogUtil.dishCount <= 0) {
			subButton.setVisibility(View.GONE);
			countView.setText("");
		} else {
			countView.setText(String.valueOf(DialogUtil.dishCount));
		}
	}

}
