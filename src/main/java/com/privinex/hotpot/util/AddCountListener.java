/*
 * Handles taps on the menu dialog's add icon by raising the shared DialogUtil.dishCount by one and
 * showing the new value in the count view.
 */
package com.privinex.hotpot.util;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class AddCountListener implements View.OnClickListener{

	private final ImageView addButton;
	private final TextView countView;

	AddCountListener(ImageView addButton, TextView countView) {
		this.addButton = addButton;
		this.countView = countView;
	}
	@Override
	public void onClick(View v) {
		// DialogUtil passes its subtract icon as addButton, so any add makes the subtract icon
		// visible again.
		addButton.setVisibility(View.VISIBLE);
		DialogUtil.dishCount++;
		countView.setText(String.valueOf(DialogUtil.dishCount));
	}

}
