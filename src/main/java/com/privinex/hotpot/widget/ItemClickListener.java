/*
 * Handles taps in the popup list: the popup is dismissed first, then the row position, which
 * indexes items directly, goes to the popup's listener if one is set.
 */
package com.privinex.hotpot.widget;

import android.view.View;
import android.widget.AdapterView;

 class ItemClickListener implements AdapterView.OnItemClickListener {
	final ConditionPopupWindow owner;

	ItemClickListener(ConditionPopupWindow popupWindow) {
		owner = popupWindow;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		owner.dismiss();
		if (owner.listener != null) owner.listener.onItemSelected(position);
	}
}
