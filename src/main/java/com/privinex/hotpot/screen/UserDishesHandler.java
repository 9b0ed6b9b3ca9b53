/*
 * Applies results for the user's dish list on the UI thread. A message whose what is not 1 is a
 * failure: its obj text goes into the empty view, and what 4 also raises the session-expired
 * dialog. With what 1, arg1 picks the action: 0 and -1 replace dishList and build a new
 * MyMenuAdapter, 1 appends a page and advances currentPage, and 10 shows obj as the empty text.
 * Every path ends by dismissing the progress dialog.
 */
package com.privinex.hotpot.screen;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.privinex.hotpot.R;
import com.privinex.hotpot.adapter.MyMenuAdapter;
import com.privinex.hotpot.model.UserDishData;
import com.privinex.hotpot.util.DialogUtil;

import java.util.ArrayList;

class UserDishesHandler extends Handler {
	final UserDishesActivity activity;

	UserDishesHandler(UserDishesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Failures and arg1 10 end both the refresh state and the load-more state, since either
		// request may be pending.
		if (1 != msg.what || 10 == msg.arg1) { activity.listView.refreshDone(); activity.listView.resetLoadingFlag(); }
		if (1 != msg.what) {
			activity.emptyLayout.setVisibility(View.VISIBLE);
			// Failure messages must carry a non-null obj, because toString is called on it.
			activity.emptyText.setText(msg.obj.toString());
			if (4 == msg.what) {
				DialogUtil
						.showConfirmDialog(activity,
								activity.getString(R.string.session_error),
								false, false,
								true, "tab_usepage",
								false, false,
								false);
			}
		} else {
			switch (msg.arg1) {
			case 0:
			case -1:
				activity.listView.refreshDone();
				// The received list replaces dishList outright, and the new adapter below is built
				// on it.
				activity.dishList = (ArrayList<UserDishData>) msg.obj;
				if (activity.dishList != null && activity.dishList.size() > 0) {
					activity.emptyLayout.setVisibility(View.GONE);
					activity.adapter = new MyMenuAdapter(activity,
							activity.dishList, activity.itemList,
							activity.listData);
					activity.listView.setAdapter(activity.adapter);
					activity.listView.setAutoLoad(true);
					// With a pageSize of 10, a first page of 10 keeps auto-load on, while a page
					// of 6 turns it off.
					if (activity.dishList.size() < activity.pageSize) {
						activity.listView.setAutoLoad(false);
					}
					activity.listView.updateFooterState(activity.dishList.size());

					// A fresh listener is set on each full load; it reads dishList through this
					// handler.
					activity.listView
							.setOnItemClickListener(new UserDishesItemClickListener(
									this));

				} else {
					// The old adapter still holds the earlier rows, so it goes with them.
					if (activity.adapter != null) {
						activity.adapter = null;
						activity.listView.setAdapter(null);
					}
					activity.emptyLayout.setVisibility(View.VISIBLE);
					activity.emptyText.setText(activity
							.getString(R.string.norecord));
				}
				break;
			case 1:
				activity.listView.resetLoadingFlag();
				// Only a page that arrived counts, so a failed one is asked for again.
				activity.currentPage++;
				ArrayList<UserDishData> dishes = (ArrayList<UserDishData>) msg.obj;
				// An empty or missing dishList is rebuilt from the page rather than appended to.
				if (activity.dishList != null && activity.dishList.size() >= 1) {
					for (int i = 0; i < dishes.size(); i++) {
						activity.dishList.add(dishes.get(i));
					}
				} else {
					activity.dishList = new ArrayList<UserDishData>();
					activity.dishList.addAll(dishes);
				}
				// The adapter is built here only when no earlier load created one; otherwise the
				// existing adapter is notified.
				if (activity.adapter == null) {
					activity.adapter = new MyMenuAdapter(activity,
							activity.dishList, activity.itemList,
							activity.listData);
					activity.listView.setAdapter(activity.adapter);
				} else {
					activity.adapter.notifyDataSetChanged();
				}
				// A page shorter than pageSize is taken as the last one, so loading stops.
				if (dishes.size() < activity.pageSize) {
					activity.listView.setAutoLoad(false);
				}
				activity.listView.updateFooterState(dishes.size());
				break;
			case 10:
				activity.emptyLayout.setVisibility(View.VISIBLE);
				activity.emptyText.setText(msg.obj.toString());
				break;
			}
		}
		// The progress dialog is dismissed after every message kind, whether it succeeded or
		// failed.
		if (activity.progressDialog != null
				&& activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
	}

}
