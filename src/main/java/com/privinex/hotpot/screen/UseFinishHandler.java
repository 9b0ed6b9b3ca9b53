/*
 * Applies results for the finished-orders list on the handler's thread. what carries the request
 * kind and arg1 the error code: 2 means no connection, 3 means session expired, and 4 means a
 * generic error. Otherwise obj holds one page of orders, which replaces fragment.items for kinds
 * -1 and 0 and is appended to it for kind 1.
 */
package com.privinex.hotpot.screen;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.privinex.hotpot.R;
import com.privinex.hotpot.model.OrderInfo;
import com.privinex.hotpot.util.DialogUtil;

import java.util.ArrayList;
import java.util.List;

class UseFinishHandler extends Handler {
	final UseFinishFragment fragment;

	UseFinishHandler(UseFinishFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		// Either request kind can fail, so an error ends both the refresh state and the load-more
		// state.
		if (msg.arg1 > 1) { fragment.listView.refreshDone(); fragment.listView.resetLoadingFlag(); }
		if (2 == msg.arg1) {
			fragment.emptyLayout.setVisibility(View.VISIBLE);
			fragment.emptyText.setText(fragment.getString(R.string.noconntect));
		} else if (3 == msg.arg1) {
			DialogUtil
					.showConfirmDialog(fragment.getActivity(),
							fragment.getString(R.string.session_error),
							false, false,
							true, "tab_usepage",
							false, false,
							false);
		} else if (4 == msg.arg1) {
			fragment.emptyLayout.setVisibility(View.VISIBLE);
			fragment.emptyText.setText(fragment
					.getString(R.string.common_error_notice));
		} else {
			// obj is null on error messages and holds the order page on success.
			List orders = (List) msg.obj;
			switch (msg.what) {
			case -1:
			case 0:
				fragment.listView.refreshDone();
				// The list is cleared in place, so the object handed to showOrders stays the same.
				if (fragment.items != null) {
					fragment.items.clear();
				} else {
					fragment.items = new ArrayList();
				}
				if (orders != null && orders.size() > 0) {
					fragment.items.addAll(orders);
					fragment.emptyLayout.setVisibility(View.GONE);
					fragment.showOrders(fragment.items);
				} else {
					fragment.emptyLayout.setVisibility(View.VISIBLE);
					fragment.emptyText.setText(fragment
							.getString(R.string.norecord));
					if (fragment.adapter != null) fragment.adapter.notifyDataSetChanged();
				}
				// Each fresh load re-enables auto-load before the page-size check below.
				fragment.listView.setAutoLoad(true);
				break;
			case 1:
				fragment.listView.resetLoadingFlag();
				if (fragment.items != null) {
					for (int i = 0; i < orders.size(); i++) {
						fragment.items.add((OrderInfo) orders.get(i));
					}
				} else {
					fragment.items = new ArrayList();
					fragment.items.addAll(orders);
				}
				// Only the first page builds the list through showOrders; later pages use the
				// notify below.
				if (fragment.adapter == null) {
					fragment.showOrders(fragment.items);
				}
				break;

			}
			if (orders != null && orders.size() > 0) {
				// A page of 20 keeps loading on, while a shorter page, such as 12, marks the end
				// and disables auto-load.
				if (orders.size() < 20) {
					fragment.listView.setAutoLoad(false);
				}
				fragment.listView.updateFooterState(orders.size());
				fragment.adapter.notifyDataSetChanged();
			} else if (orders != null) {
				// An empty page ends the list, so the footer stops loading.
				fragment.listView.updateFooterState(0);
			}
		}
	}

}
