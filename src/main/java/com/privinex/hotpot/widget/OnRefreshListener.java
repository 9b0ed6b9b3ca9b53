/*
 * Callback AutoListView invokes when a pull is released past its threshold.
 */
package com.privinex.hotpot.widget;

public interface OnRefreshListener {
	public void onRefresh();
}
