/*
 * Applies shop list results to ShopListActivity. arg1 of 1 marks an error, with its text in obj;
 * otherwise the what code picks the action. 0 or -1 replaces the list and rebuilds the adapter, 1
 * appends a page, and 100 closes the progress dialog and runs a search. After a replace or append,
 * the footer is updated, and auto-load turns off when fewer than 20 shops came back.
 */
package com.privinex.hotpot.screen;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.privinex.hotpot.R;
import com.privinex.hotpot.adapter.ShopListAdapter;
import com.privinex.hotpot.model.ShopInfo;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
class ShopListHandler extends Handler {
	final ShopListActivity activity;

	ShopListHandler(ShopListActivity activity) {
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		List resultShops = new ArrayList();
		if (1 != msg.arg1) {
			resultShops = (List) msg.obj;
			activity.recordLayout.setVisibility(View.GONE);
			switch (msg.what) {
			case -1:
			case 0:
					activity.listView.refreshDone();
					// An existing non-empty list is cleared in place, so the same list object is
					// kept; otherwise a new list is created.
					if (activity.shops != null && activity.shops.size() >= 1)
						activity.shops.clear();
					else
						activity.shops = new ArrayList();
					activity.shops.addAll(resultShops);
					// A new adapter is built on every replace, using the activity's searchMode as
					// it is at that moment.
					activity.shopAdapter = new ShopListAdapter(activity, activity.shops, activity.listView,
							activity.searchMode);
					activity.listView.setAdapter(activity.shopAdapter);
					if (null != resultShops && resultShops.size() > 0) {
						activity.recordLayout.setVisibility(View.GONE);
					} else {
						activity.recordLayout.setVisibility(View.VISIBLE);
						activity.noRecordText.setText(R.string.nomatchshop);
					}
					activity.listView.setAutoLoad(true);
				break;
			case 1:
				activity.listView.resetLoadingFlag();
				if (activity.shops != null && activity.shops.size() >= 1) {
					// An append adds each item cast to ShopInfo. If no list existed, one is
					// created; the adapter is created only when missing and is otherwise just
					// notified of the change.
					for (int i = 0; i < resultShops.size(); i++) {
						activity.shops.add((ShopInfo) resultShops.get(i));
					}
				} else {
					activity.shops = new ArrayList();
					activity.shops.addAll(resultShops);
				}
				if (activity.shopAdapter == null) {
					activity.shopAdapter = new ShopListAdapter(activity, activity.shops, activity.listView,
							activity.searchMode);
					activity.listView.setAdapter(activity.shopAdapter);
				} else {
					activity.shopAdapter.notifyDataSetChanged();
				}
				break;
			case 100:
				if (activity.progressDialog != null && activity.progressDialog.isShowing())
					activity.progressDialog.dismiss();
				// The search uses the activity's current keyword, sort, page and size with what
				// code -1, so its reply comes back here as a replace.
				activity.searchShops(activity.keyword, activity.sortCondition, activity.pageIndex,
						activity.pageSize, -1);
				// Returns early so the footer and auto-load steps below do not run for this
				// request message.
				return;
			default:
				break;
			}
			activity.listView.updateFooterState(resultShops.size());
			// 20 matches the page size set by ShopListPopupListener; a reply of 12 shops, for
			// example, turns auto-load off.
			if (null == resultShops || resultShops.size() < 20) {
				activity.listView.setAutoLoad(false);
			}
		} else {
			activity.listView.refreshDone();
			activity.listView.resetLoadingFlag();
			// Only a failed append (what 1) steps pageIndex back by one; a failed replace leaves
			// it as it is.
			if (msg.what == 1)
				activity.pageIndex--;
			activity.recordLayout.setVisibility(View.VISIBLE);
			activity.noRecordText.setText(msg.obj.toString());
		}
	}
}
