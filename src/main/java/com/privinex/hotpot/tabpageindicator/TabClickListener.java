package com.privinex.hotpot.tabpageindicator;

import android.view.View;

class TabClickListener implements View.OnClickListener {

	final TabPageIndicator indicator;

	TabClickListener(TabPageIndicator indicator) {
		this.indicator = indicator;
	}

	@Override
	public void onClick(View v) {
		// Every view given this listener must be a TabView; the cast fails otherwise.
		TabPageIndicator.TabView tabView = (TabPageIndicator.TabView) v;
		// Goes through the static pager field, so it moves the last pager bound.
		indicator.pager.setCurrentItem(tabView.getIndex());
	}
}
