/*
 * On click, closes the given alert dialog and then finishes the activity held by the owning
 * ChoiceRestaurantHandler, which closes that screen.
 */
package com.privinex.hotpot.screen;

import android.app.AlertDialog;
import android.view.View;

class DismissAndFinishListener implements View.OnClickListener {
	final ChoiceRestaurantHandler owner;
	private final AlertDialog dialog;

	DismissAndFinishListener(ChoiceRestaurantHandler owner, AlertDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View arg0) {
		dialog.dismiss();
		owner.activity.finish();
	}
}
