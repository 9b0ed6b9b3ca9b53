/*
 * Applies a search reply to SearchActivity. It clears the searching flag and closes the progress
 * dialog. State "500" with a non-empty shop list binds a new ShopListAdapter and an item click
 * listener to resultList; any other outcome leaves the no-record layout showing with a no-match or
 * common error text.
 */
package com.privinex.hotpot.screen;

import android.view.View;

import com.privinex.hotpot.R;
import com.privinex.hotpot.adapter.ShopListAdapter;
import com.privinex.hotpot.model.ApiListResponse;
import com.privinex.hotpot.util.ResultCallback;

import java.util.List;

/**
 * 搜索结果处理
 * 
 */
class SearchResultCallback implements ResultCallback {
	final SearchActivity activity;

	SearchResultCallback(SearchActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	public void handleResponse(ApiListResponse res) {
		// searching is cleared before any check, so a failed or null response also ends the
		// search.
		activity.searching = false;
		// The no-record layout is shown first and hidden only when a non-empty result arrives, so
		// every other path leaves it visible.
		activity.noRecordLayout.setVisibility(View.VISIBLE);
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		if (null != res && null != res.state) {
			if ("500".equals(res.state)) {
				List resultShop = (List) res.data;
				if (null != resultShop && resultShop.size() > 0) { // 显示结果
					activity.noRecordLayout.setVisibility(View.GONE);
					// The adapter and SearchResultItemClickListener share the same resultShop
					// list, so a row's position picks the shop that the listener opens.
					ShopListAdapter adapter = new ShopListAdapter(activity, resultShop, activity.resultList, 0);
					activity.resultList.setAdapter(adapter);
					activity.resultList.setOnItemClickListener(new SearchResultItemClickListener(this,
							resultShop));
				} else {
					activity.noRecordLayout.setVisibility(View.VISIBLE);
					activity.noRecordText.setText(R.string.nomatchershoper);
				}
			} else {
				activity.noRecordLayout.setVisibility(View.VISIBLE);
				activity.noRecordText.setText(R.string.common_error_notice);
			}
		} else {
			activity.noRecordLayout.setVisibility(View.VISIBLE);
			activity.noRecordText.setText(R.string.common_error_notice);
		}
	}

	@Override
	public void onResult(Object t) {
		handleResponse((ApiListResponse) t);
	}
}
