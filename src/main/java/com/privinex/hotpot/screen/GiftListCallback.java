/*
 * Callback that applies one page of gift results to MyCouponsAcitvity's gift list, mirroring
 * CouponListCallback for giftData and giftList. requestType 1 replaces giftData and any other
 * value appends; the list's refresh and loading flags are reset first. On state "500" the adapter
 * is rebuilt over the whole list and auto-load stops once a page has fewer than 20 items; "706"
 * opens the session-error dialog if none is showing.
 */
package com.privinex.hotpot.screen;

import android.view.View;

import com.privinex.hotpot.R;
import com.privinex.hotpot.adapter.CouponAdapter;
import com.privinex.hotpot.model.ApiListResponse;
import com.privinex.hotpot.model.Coupon;
import com.privinex.hotpot.util.DialogUtil;
import com.privinex.hotpot.util.ResultCallback;

import java.util.List;

/**
 * The Class GiftListCallback.
 */
class GiftListCallback implements ResultCallback {

	/** The request type. */
	private final int requestType;

	/** The activity. */
	final MyCouponsAcitvity activity;

	/**
	 * Instantiates a new gift list callback.
	 * 
	 * @param requestType
	 *            the request type
	 * @param activity
	 *            the activity
	 */
	GiftListCallback(MyCouponsAcitvity activity, int requestType) {
		this.activity = activity;
		this.requestType = requestType;
	}

	/**
	 * The void handleResponse(ApiListResponse response).
	 * 
	 * @param response
	 *            the response
	 */
	public void handleResponse(ApiListResponse response) {
		// A first-page request shows the empty view first; it is hidden only when the merged list
		// is non-empty.
		if (requestType == 1) {
			activity.giftEmptyLayout.setVisibility(View.VISIBLE);
		}
		activity.giftList.refreshDone();
		activity.giftList.resetLoadingFlag();
		if (response != null && response.state != null) {
			if ("500".equals(response.state)) {
				// 更新优惠券信息
				if (requestType == 1) {
					activity.giftData = (List<Coupon>) response.data;
				} else {
					for (Coupon data : (List<Coupon>) response.data) {
						activity.giftData.add(data);
					}
				}
				// An empty result on state "500" leaves the empty view visible with its text
				// unchanged.
				if (activity.giftData != null && activity.giftData.size() > 0) {
					activity.giftEmptyLayout.setVisibility(View.GONE);
					// 绑定数据
					CouponAdapter adapter = new CouponAdapter(activity, activity.giftData, 2);
					activity.giftList.setAdapter(adapter);
					// Below 20 items on this page there is nothing more to load.
					if (((List<Coupon>) response.data).size() < 20) {
						activity.giftList.setAutoLoad(false);
					}
					activity.giftList.updateFooterState(((List<Coupon>) response.data).size());
				}
			} else {
				// After a failed later page, auto-load stops when fewer than 20 gifts are loaded
				// in total.
				if (requestType != 1 && activity.giftData != null && activity.giftData.size() < 20) {
					activity.giftList.setAutoLoad(false);
				}
				if ("706".equals(response.state)) {
					// 未弹出登录失效对话框时才弹出
					if (activity.alertDialog == null || !activity.alertDialog.isShowing()) {
						activity.alertDialog = DialogUtil.showConfirmDialog(activity, activity.getString(R.string.session_error), false, false, true,
								"tab_usepage", false, false, false);
					}
				} else {
					// Other non-"500" states show the no-record text here, while a missing
					// response or state shows the general error text.
					activity.giftEmptyText.setText(activity.getString(R.string.norecord));
				}
			}
		} else {
			activity.giftEmptyText.setText(activity.getString(R.string.common_error_notice));
			if (activity.giftData != null && activity.giftData.size() < 20) {
				activity.giftList.setAutoLoad(false);
			}
		}
	}

	@Override
	public void onResult(Object result) {
		handleResponse((ApiListResponse) result);
	}
}
