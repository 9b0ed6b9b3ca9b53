/*
 * Passes the tapped dish to UserDishesActivity.searchShop, reaching the activity and its dishList
 * through the handler that installed this listener.
 */
package com.privinex.hotpot.screen;

import android.view.View;
import android.widget.AdapterView;

import com.privinex.hotpot.model.UserDishData;

class UserDishesItemClickListener implements AdapterView.OnItemClickListener {
	final UserDishesHandler handler;

	UserDishesItemClickListener(UserDishesHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// One row comes first, so position 1 maps to dishList.get(0). Position 0 and positions
		// past the list are ignored.
		if (position < 1 || position > handler.activity.dishList.size()) return;
		handler.activity.searchShop((UserDishData) handler.activity.dishList
				.get(position - 1));
	}
}
