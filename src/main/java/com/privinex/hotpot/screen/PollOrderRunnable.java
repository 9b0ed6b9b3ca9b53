/*
 * Periodic refresh task for the delivery details screen. Each run reloads the order named by the
 * intent's "orderid" extra and posts activity.refreshTask again through the activity's handler.
 * Once the activity is finishing, a run does neither, which ends the loop.
 */
package com.privinex.hotpot.screen;

class PollOrderRunnable implements Runnable {
	final DeliverydetailsActivity activity;

	PollOrderRunnable(DeliverydetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (!this.activity.isFinishing()) {
			this.activity.loadDeliveryDetail(this.activity.getIntent().getExtras().getString("orderid"));
			this.activity.handler.postDelayed(this.activity.refreshTask, this.activity.refreshInterval);
		}
	}
}
