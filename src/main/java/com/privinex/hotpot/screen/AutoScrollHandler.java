/*
 * Handler that pages a PageIndicator every five seconds in a loop. start(count) jumps to page 0
 * and queues the first message; each handled message shows currentPage, advances it with
 * wraparound and queues the next, until stop() removes the pending message.
 */
package com.privinex.hotpot.screen;

import android.os.Handler;
import android.os.Message;

import com.viewpagerindicator.PageIndicator;

final class AutoScrollHandler extends Handler {

	private int count;

	private final PageIndicator indicator;

	private final int interval = 5 * 1000;

	private final int startPage = 0;

	private int currentPage = 1;

	AutoScrollHandler(PageIndicator indicator) {
		this.indicator = indicator;
	}

	/**
	 * Stops auto scroll.
	 */
	void stop() {
		removeMessages(0);
	}

	/**
	 * Starts auto scroll.
	 * 
	 * @param count
	 *            The view pager count.
	 */
	void start(int count) {
		removeMessages(0);
		this.count = count;
		if (count > 1) {
			indicator.setCurrentItem(startPage);
			currentPage = 1;
			sendEmptyMessageDelayed(0, interval);
		}
	}

	@Override
	public void handleMessage(Message msg) {
		indicator.setCurrentItem(currentPage);
		currentPage++;
		// With count 3 the shown pages cycle 1, 2, 0, 1 and so on.
		if (currentPage >= count) {
			currentPage = 0;
		}
		sendEmptyMessageDelayed(0, interval); // 发送消息
	}
}
