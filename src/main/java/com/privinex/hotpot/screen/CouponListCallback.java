/*
 * Callback that applies one page of coupon results to MyCouponsAcitvity's coupon list. requestType
 * 1 replaces couponData and any other value appends the page to it; either way the list's refresh
 * and loading flags are reset and the progress dialog is dismissed first. On state "500" the
 * adapter is rebuilt over the whole list and auto-load stops once a page returns fewer than 20
 * items; state "706" opens the session-error dialog if none is showing, and other failures put an
 * error text in the empty view.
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
 * The Class CouponListCallback.
 */
class CouponListCallback implements ResultCallback {

	/** The request type. */
	private final int requestType;

	/** The activity. */
	final MyCouponsAcitvity activity;

	/**
	 * Instantiates a new coupon list callback.
	 * 
	 * @param requestType
	 *            the request type
	 * @param activity
	 *            the activity
	 */
	CouponListCallback(MyCouponsAcitvity activity, int requestType) {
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
		// For a first-page request the empty view is shown up front and hidden again only if the
		// merged list is non-empty.
		if (requestType == 1) {
			activity.couponEmptyLayout.setVisibility(View.VISIBLE);
		}
		activity.couponList.refreshDone();
		activity.couponList.resetLoadingFlag();
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		if (response != null && response.state != null) {
			if ("500".equals(response.state)) {
				// 更新优惠券信息
				if (requestType == 1) {
					activity.couponData = (List<Coupon>) response.data;
				} else {
					// Appending needs couponData to already hold the earlier pages loaded by a
					// type-1 request.
					for (Coupon data : (List<Coupon>) response.data) {
						activity.couponData.add(data);
					}
				}
				if (activity.couponData != null && activity.couponData.size() > 0) {
					activity.couponEmptyLayout.setVisibility(View.GONE);
					// 绑定数据
					CouponAdapter adapter = new CouponAdapter(activity, activity.couponData, 1);
					// Each page sets a fresh CouponAdapter built over the whole accumulated
					// couponData, not just the new page.
					activity.couponList.setAdapter(adapter);
					// Fewer than 20 items on this page means no further page, so auto-load stops.
					if (((List<Coupon>) response.data).size() < 20) {
						activity.couponList.setAutoLoad(false);
					}
					activity.couponList.updateFooterState(((List<Coupon>) response.data).size());
				} else {
					activity.couponEmptyText.setText(activity.getString(R.string.norecord));
				}
			} else {
				// After a failed later-page request, auto-load stops when fewer than 20 coupons
				// are loaded in total, e.g. 15 coupons after one short page.
				if (requestType != 1 && activity.couponData != null && activity.couponData.size() < 20) {
					activity.couponList.setAutoLoad(false);
				}
				if ("706".equals(response.state)) {
					// 未弹出登录失效对话框时才弹出
					if (activity.alertDialog == null || !activity.alertDialog.isShowing()) {
						activity.alertDialog = DialogUtil.showConfirmDialog(activity, activity.getString(R.string.session_error), false, false, true,
								"tab_usepage", false, false, false);
					}
				} else {
					activity.couponEmptyText.setText(activity.getString(R.string.common_error_notice));
				}
			}
		} else {
			activity.couponEmptyText.setText(activity.getString(R.string.common_error_notice));
			if (activity.couponData != null && activity.couponData.size() < 20) {
				activity.couponList.setAutoLoad(false);
			}
		}
	}

	@Override
	public void onResult(Object result) {
		handleResponse((ApiListResponse) result);
	}
}
