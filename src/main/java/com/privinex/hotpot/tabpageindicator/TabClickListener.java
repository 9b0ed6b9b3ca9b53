/*
 * Handles clicks on every tab of a TabPageIndicator: it casts the clicked view to a TabView and
 * moves the indicator's pager to that tab's index.
 */
package com.privinex.hotpot.tabpageindicator;

import android.view.View;

class TabClickListener implements View.OnClickListener {

	final TabPageIndicator indicator;

	TabClickListener(TabPageIndicator indicator) {
		this.indicator = indicator;
	}

	@Override
	public void onClick(View v) {
		TabPageIndicator.TabView tabView = (TabPageIndicator.TabView) v;
		// Moves the pager this indicator is bound to.
		indicator.pager.setCurrentItem(tabView.getIndex());
	}
}
