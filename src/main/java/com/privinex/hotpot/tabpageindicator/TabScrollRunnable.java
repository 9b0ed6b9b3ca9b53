package com.privinex.hotpot.tabpageindicator;

import android.view.View;

/**
 * Scrolls the strip so that the given tab sits in the middle, then clears the pending request.
 */
class TabScrollRunnable implements Runnable {

	final TabPageIndicator indicator;
	private final View tabView;

	TabScrollRunnable(TabPageIndicator indicator, View tabView) {
		this.indicator = indicator;
		this.tabView = tabView;
	}

	@Override
	public void run() {
		// Tab left 400, strip width 360, tab width 120: 400 - (360 - 120) / 2 = 280, which centres
		// the tab.
		final int scrollPos = tabView.getLeft() - (indicator.getWidth() - tabView.getWidth()) / 2;
		indicator.smoothScrollTo(scrollPos, 0);
		indicator.scrollRunnable = null;
	}
}
