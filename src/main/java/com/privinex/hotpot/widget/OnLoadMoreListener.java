/*
 * Callback AutoListView invokes when its footer is reached at rest.
 */
package com.privinex.hotpot.widget;

public interface OnLoadMoreListener {
    public void onLoadMore();
}
