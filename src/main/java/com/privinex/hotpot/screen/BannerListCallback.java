/*
 * Fills the home screen's banner pager from a list reply. On a "500" state it either swaps the new
 * list into the existing HomePagerAdapter or, on the first success, builds the adapter and binds
 * pager, indicator and auto-scroller. In both cases scrolling then restarts over the page count. A
 * null reply always shows an error toast, while other failed states show it only when the request
 * was made with a dialog.
 */
package com.privinex.hotpot.screen;

import android.support.v4.app.FragmentManager;
import android.view.View;

import com.privinex.hotpot.R;
import com.privinex.hotpot.model.ApiListResponse;
import com.privinex.hotpot.util.AppUtils;
import com.privinex.hotpot.util.ResultCallback;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

class BannerListCallback implements ResultCallback {

    final MainHomeActivity activity;
    private final Boolean showDialog;

    BannerListCallback(MainHomeActivity activity, Boolean showDialog) {
        this.activity = activity;
        this.showDialog = showDialog;
    }

    public void handleResult(ApiListResponse response) {
        // showDialog is a Boolean that gets unboxed here, so it must not be null; the progress
        // dialog is a static field on MainHomeActivity.
        if (showDialog && MainHomeActivity.progressDialog != null && MainHomeActivity.progressDialog.isShowing()) {
            MainHomeActivity.progressDialog.dismiss();
        }

        if (response == null || response.state == null) {
            AppUtils.showToast(activity, activity.getString(R.string.common_error_notice));
            return;
        }

        if ("500".equals(response.state)) {
            activity.hidePic.setVisibility(View.GONE);
            List list = new ArrayList();
            // The fresh ArrayList is replaced at once, so list is exactly the object the reply
            // carries as data.
            list = (List) response.data;
            if (null != activity.adapter) {
                activity.adapter.setFragments(list);
                activity.pageIndicator.notifyDataSetChanged();
                // The scroller restarts with the new count so it cycles over the refreshed pages
                // rather than the old number.
                activity.autoScroller.start(activity.adapter.getCount());
            } else {
                FragmentManager fm = activity.getSupportFragmentManager();
                // 初始化adapter
                activity.adapter = new HomePagerAdapter(
                        activity, fm, activity, list);
                activity.pager.setAdapter(activity.adapter);
                // The activity itself receives pager touches, presumably to pause or resume
                // auto-scrolling.
                activity.pager.setOnTouchListener(activity);
                activity.pageIndicator = (CirclePageIndicator) activity
                        .findViewById(R.id.indicator);
                activity.pageIndicator.setViewPager(activity.pager);
                // The scroller drives the pager through the indicator, so the indicator must be
                // bound to the pager first.
                activity.autoScroller = new AutoScrollHandler(
                        activity.pageIndicator);
                activity.pageIndicator.notifyDataSetChanged();
                activity.autoScroller.start(activity.adapter.getCount());
                activity.adapter.notifyDataSetChanged();
            }
        } else {
            if (showDialog) {
                AppUtils.showToast(activity, activity.getString(R.string.common_error_notice));
            }
        }
    }

    @Override
    public void onResult(Object obj) {
        handleResult((ApiListResponse) obj);
    }

}
