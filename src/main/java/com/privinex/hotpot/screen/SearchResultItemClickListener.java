/*
 * Opens ChoiceRestaurantActivity for the tapped search result, passing the shop at that position
 * as the "data" extra. The element must be Serializable, or the cast throws ClassCastException,
 * and the position must be within the list's size.
 */
package com.privinex.hotpot.screen;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;
import java.util.List;

class SearchResultItemClickListener implements AdapterView.OnItemClickListener {
	final SearchResultCallback callback;
	private final List resultShop;

	SearchResultItemClickListener(SearchResultCallback callback, List resultShop) {
		this.callback = callback;
		this.resultShop = resultShop;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(callback.activity, ChoiceRestaurantActivity.class);
		intent.putExtra("data", (Serializable) resultShop.get(position));
		callback.activity.startActivity(intent);
	}
}
