package com.privinex.hotpot.screen;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privinex.hotpot.R;
import com.privinex.hotpot.widget.AutoListView;
import com.privinex.hotpot.widget.OnLoadMoreListener;
import com.privinex.hotpot.widget.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The Class MyCouponsPagerAdapter.
 */
class MyCouponsPagerAdapter extends PagerAdapter {

	/** The pageviews. */
	List<View> pageviews = new ArrayList<View>(2);

	/** The activity. */
	final MyCouponsAcitvity activity;

	/**
	 * Instantiates a new my coupons pager adapter.
	 * 
	 */
	MyCouponsPagerAdapter(MyCouponsAcitvity activity, Activity context) {
		// The views must be wired up before any callback or listener uses activity.couponList and
		// the related fields.
		this.activity = activity;
		View page1 = View.inflate(context, R.layout.sr_mycouponsactivity, null);
		activity.couponList = (AutoListView) page1.findViewById(R.id.listview);
		// The activity must implement both list listener interfaces, or these casts throw.
		activity.couponList.setOnRefreshListener((OnRefreshListener) activity);
		activity.couponList.setOnLoadMoreListener((OnLoadMoreListener) activity);
		activity.couponEmptyLayout = (LinearLayout) page1.findViewById(R.id.norecord);
		activity.couponEmptyText = (TextView) page1.findViewById(R.id.norecordtext);
		// Page 1 holds couponList and the coupon data, and its empty view reloads coupons.
		activity.couponEmptyLayout.setOnClickListener(new CouponNoRecordClickListener(this));
		pageviews.add(page1);
		View page2 = View.inflate(context, R.layout.sr_mygift, null);
		activity.giftList = (AutoListView) page2.findViewById(R.id.listview);
		activity.giftEmptyLayout = (LinearLayout) page2.findViewById(R.id.norecord);
		activity.giftEmptyText = (TextView) page2.findViewById(R.id.norecordtext);
		activity.giftList.setOnRefreshListener((OnRefreshListener) activity);
		activity.giftList.setOnLoadMoreListener((OnLoadMoreListener) activity);
		// Page 2 holds giftList and the gift data, and its empty view reloads gifts.
		activity.giftEmptyLayout.setOnClickListener(new GiftNoRecordClickListener(this));
		pageviews.add(page2);
	}

	@Override
	public void destroyItem(ViewGroup arg0, int arg1, Object arg2) {
		arg0.removeView((View) arg2);
	}

	@Override
	public int getCount() {
		return pageviews.size();
	}

	@Override
	public Object instantiateItem(ViewGroup arg0, int arg1) {
		// Pages are kept alive by this adapter and only attached to or detached from the
		// container.
		View v = pageviews.get(arg1);
		arg0.addView(v);
		return v;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

}
