/*
 * Polls once a second for a location stored in AppConfig, counting attempts in the activity's
 * locationState. When coordinates or an address appear, or after 20 attempts, it sends what code
 * 100, which ShopListHandler handles by starting a shop search.
 */
package com.privinex.hotpot.screen;

import com.privinex.config.AppConfig;
import com.privinex.hotpot.R;
import com.privinex.hotpot.util.AppUtils;

class LocationPollTask implements Runnable {
	final ShopListActivity activity;

	LocationPollTask(ShopListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.locationState = activity.locationState + 1;
		if (AppUtils.isBlank(AppConfig.MYCOORDINATES) && AppUtils.isBlank(AppConfig.MYADDRESS)) {
			// The counter is the activity's own field, so it goes on from wherever it was left. At
			// 20 the title shows the failure text, but the search is still requested.
			if (activity.locationState >= 20) {
				activity.titleView.setText(activity.getString(R.string.getlocationfail));
				activity.resultHandler.sendEmptyMessage(100);
			} else {
				activity.delayHandler.postDelayed(this, 1000);
			}
		} else {
			// An address is shown as the title only when one exists; coordinates alone trigger the
			// search without changing the title.
			if (!AppUtils.isBlank(AppConfig.MYADDRESS)) {
				activity.titleView.setText(AppConfig.MYADDRESS);
			}
			activity.resultHandler.sendEmptyMessage(100);
		}
	}
}
