/*
 * Handles a choice from one of the list's popup menus; the view given at construction tells
 * whether the type button or the recommended button opened it. A choice that changes the button
 * text, or any choice while no shops are loaded, updates the label and the matching search field,
 * resets paging to page 1 of 20, and runs searchShops with what code -1.
 */
package com.privinex.hotpot.screen;

import android.view.View;

import com.privinex.config.AppConfig;
import com.privinex.hotpot.widget.OnItemSelectedListener;

class ShopListPopupListener implements OnItemSelectedListener {
	final ShopListActivity activity;
	private final View view;

	ShopListPopupListener(ShopListActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void onItemSelected(int item) {
		if (view == activity.typeButton) {
			// The index reads parallel arrays: listPopupDirection gives the label and
			// listPopupDirection_data the keyword, so both need the same order and length.
			if (!(activity.typeButton.getText().toString()).equals(AppConfig.listPopupDirection[item])
					|| (activity.shops == null || activity.shops.size() <= 0)) {
				activity.typeButton.setText(AppConfig.listPopupDirection[item]);
				activity.keyword = AppConfig.listPopupDirection_data[item];
				activity.pageIndex = 1;
				activity.pageSize = 20;
				activity.searchShops(activity.keyword, activity.sortCondition, activity.pageIndex,
						activity.pageSize, -1);
			}
		} else if (view == activity.recommendedButton) {
			if (!(activity.recommendedButton.getText().toString()).equals(AppConfig.defalt_sortlist[item])
					|| (activity.shops == null || activity.shops.size() <= 0)) {
				activity.recommendedButton.setText(AppConfig.defalt_sortlist[item]);
				activity.sortCondition = AppConfig.defalt_sortlist_data[item];
				// The sort index is also stored as searchMode, which ShopListHandler passes to
				// each new ShopListAdapter.
				activity.searchMode = item;
				activity.pageIndex = 1;
				activity.pageSize = 20;
				activity.searchShops(activity.keyword, activity.sortCondition, activity.pageIndex,
						activity.pageSize, -1);
			}
		}
	}
}
