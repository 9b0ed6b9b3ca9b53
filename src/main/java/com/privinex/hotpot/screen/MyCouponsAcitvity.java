/*
 * Shows the user's coupons (type "1") and gifts (type "2") as two ViewPager pages, each with its
 * own page counter and list. The radio buttons and the pager are kept in step: a radio click moves
 * the pager, and onPageSelected checks the matching radio and sets the title. initData loads page
 * 1 of 20 records for both lists. Load-more and refresh act on whichever list's radio is checked,
 * incrementing or resetting its page before requesting. Results go to CouponListCallback or
 * GiftListCallback together with the page index. initViews must run before initData, because
 * initData reads prefs, which initViews assigns.
 */
package com.privinex.hotpot.screen;

import com.privinex.config.AppConfig;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.privinex.hotpot.R;
import com.privinex.hotpot.widget.AutoListView;
import com.privinex.hotpot.widget.LoadingDialog;
import com.privinex.hotpot.widget.OnLoadMoreListener;
import com.privinex.hotpot.widget.OnRefreshListener;
import com.privinex.hotpot.util.AppUtils;
import com.privinex.hotpot.util.SoapClient;

import java.util.List;

/**
 * 我的优惠券和礼品
 */
@SuppressWarnings("rawtypes")
public class MyCouponsAcitvity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, OnLoadMoreListener, OnRefreshListener {
	private RadioGroup tabGroup;
	private RadioButton couponRadio, giftRadio;
	private ViewPager viewPager;
	// 我的优惠券列表

	/**
	 * 列表
	 */
	public AutoListView giftList;
	/**
	 * 空视图
	 */
	public LinearLayout giftEmptyLayout;
	/**
	 * 空内容
	 */
	public TextView giftEmptyText;

	SharedPreferences prefs;

	List couponData;

	LoadingDialog progressDialog;
	Bundle extras;

	float orderAmount;
	private Button addButton;
	protected AlertDialog alertDialog;
	private TextView titleText;

	private ImageView backButton;
	AutoListView couponList;

	List giftData;
	/**
	 * One-based page numbers, and page sizes in records per request.
	 */
	int couponPage, couponPageSize, giftPage, giftPageSize;
	private int extraPage, extraPageSize;
	/**
	 * 空视图
	 */
	LinearLayout couponEmptyLayout;
	/**
	 * 空内容
	 */
	TextView couponEmptyText;

	@Override
	protected void initViews() {
		setContentView(R.layout.sr_mysavemoney);
		backButton = (ImageView) findViewById(R.id.back);
		titleText = (TextView) findViewById(R.id.title);

		backButton.setOnClickListener(this);

		addButton = (Button) findViewById(R.id.txt_more);
		addButton.setText(getString(R.string.add));
		addButton.setTextColor(0xffffffff);
		addButton.setOnClickListener(this);

		tabGroup = (RadioGroup) findViewById(R.id.radiogroup);
		couponRadio = (RadioButton) this.findViewById(R.id.mycoupons);
		giftRadio = (RadioButton) this.findViewById(R.id.residemenu_mygift);
		couponRadio.setOnClickListener(this);
		giftRadio.setOnClickListener(this);

		viewPager = (ViewPager) this.findViewById(R.id.viewPager);
		viewPager.setAdapter(new MyCouponsPagerAdapter(this, this));
		viewPager.setOnPageChangeListener(this);

		prefs = getSharedPreferences("hotpot", Activity.MODE_PRIVATE);

		extras = getIntent().getExtras();

		if (extras != null && extras.containsKey("orderAmount")) {
			// Read again through getIntent() rather than the extras field, which holds the same
			// bundle.
			orderAmount = getIntent().getExtras().getFloat("orderAmount");
		} else {

			// Without the extra, the float is 2147483647 rounded to 2.14748365E9.
			orderAmount = (float) Integer.MAX_VALUE;
		}

		// Only the exact string "true" opens the gift page. A boolean extra or any other value
		// keeps the coupon page.
		if (extras != null && "true".equals(extras.getString("fromgift"))) {
			viewPager.setCurrentItem(1);
			titleText.setText(getString(R.string.residemenu_mygift));
		} else
		{
			titleText.setText(getString(R.string.mycoupons));
		}
	}

	@Override
	protected void initData() {
		couponPage = 1;
		couponPageSize = 20;

		giftPage = 1;
		giftPageSize = 20;

		extraPage = 1;
		extraPageSize = 20;

		// A missing userid is sent as the empty string.
		loadCoupons(prefs.getString("userid", ""), "1", couponPage, couponPageSize);
		loadGifts(prefs.getString("userid", ""), "2", giftPage, giftPageSize);

		couponList.setOnItemClickListener(new CouponItemClickListener(this));
		giftList.setOnItemClickListener(new GiftItemClickListener(this));

	}

	final void loadCoupons(final String userid, String coupontype, final int pageIndex, int recordSizes) {
		// Offline, the request is skipped and the empty view shows the no-connection text instead.
		if (AppUtils.getNetworkType(this) == -1) {
			couponEmptyLayout.setVisibility(View.VISIBLE);
			couponEmptyText.setText(getString(R.string.noconntect));

		} else {
			// The blocking dialog appears only for the first coupon page. Gift loads and later
			// coupon pages load without it.
			if (pageIndex == 1 && "1".equals(coupontype)) {

				progressDialog = LoadingDialog.create(this);
				progressDialog.onWindowFocusChanged(true);
				progressDialog.setCancelable(false);
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.setMessage(getString(R.string.please_waiting));
				progressDialog.show();
			}

			// Passes the saved session id, the type, the page and the page size, and the callback
			// learns which page it is receiving.
			SoapClient.requestCoupon(AppConfig.User_URL, "http://service.com", "getMyCoupons",
					new CouponListCallback(this, pageIndex), userid, prefs.getString("sessionid", ""), coupontype, pageIndex, recordSizes);
		}

	}

	final void loadGifts(final String userid, String coupontype, final int pageIndex, int recordSizes) {
		if (AppUtils.getNetworkType(this) == -1) {
			giftEmptyLayout.setVisibility(View.VISIBLE);
			giftEmptyText.setText(getString(R.string.noconntect));

		} else {
			SoapClient.requestCoupon(AppConfig.User_URL, "http://service.com", "getMyCoupons", new GiftListCallback(
					this, pageIndex), userid, prefs.getString("sessionid", ""), coupontype, pageIndex, recordSizes);
		}

	}

	@Override
	public void onLoadMore() {
		// Follows the checked radio rather than the pager position. With neither radio checked,
		// nothing loads.
		if (tabGroup.getCheckedRadioButtonId() == R.id.mycoupons) {
			// The counter rises before the load, whether or not a request is then sent.
			couponPage++;
			loadCoupons(prefs.getString("userid", ""), "1", couponPage, couponPageSize);
		} else if (tabGroup.getCheckedRadioButtonId() == R.id.residemenu_mygift) {
			giftPage++;
			loadGifts(prefs.getString("userid", ""), "2", giftPage, giftPageSize);
		}
	}

	@Override
	public void onRefresh() {
		if (tabGroup.getCheckedRadioButtonId() == R.id.mycoupons) {
			// Resetting to 1 makes the coupon reload show the loading dialog again.
			couponPage = 1;
			loadCoupons(prefs.getString("userid", ""), "1", couponPage, couponPageSize);
		} else if (tabGroup.getCheckedRadioButtonId() == R.id.residemenu_mygift) {
			giftPage = 1;

			loadGifts(prefs.getString("userid", ""), "2", giftPage, giftPageSize);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.mycoupons:
			viewPager.setCurrentItem(0);
			break;
		case R.id.residemenu_mygift:
			viewPager.setCurrentItem(1);
			break;
		case R.id.txt_more:

			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		// Only pages 0 and 1 are handled.
		if (arg0 == 0) {
			couponRadio.setChecked(true);
			titleText.setText(getString(R.string.mycoupons));
		} else if (arg0 == 1) {
			giftRadio.setChecked(true);
			titleText.setText(getString(R.string.residemenu_mygift));
		}
	}
}
