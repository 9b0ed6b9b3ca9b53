/*
 * Home page with a banner ViewPager and five buttons that shrink on press and grow back on
 * release. onCreate builds the views and requests the start picture. Whenever AppConfig.Cache is
 * empty, onResume stops auto-scrolling, shows an error placeholder at pager height and reloads the
 * banner list without a dialog. A tap on that placeholder reloads with a dialog. When the cache
 * has data and pageIndicator exists, onResume builds a new AutoScrollHandler over the adapter's
 * page count. Auto-scrolling stops on pause, on finish and on the first pager touch, and onDestroy
 * empties the shared cache so the next resume reloads.
 */
package com.privinex.hotpot.screen;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privinex.config.AppConfig;
import com.privinex.hotpot.R;
import com.privinex.hotpot.widget.LoadingDialog;
import com.privinex.hotpot.util.AppUtils;
import com.privinex.hotpot.util.DialogUtil;
import com.privinex.hotpot.util.SoapClient;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

/**
 * 主页
 */
public class MainHomeActivity extends FragmentActivity implements View.OnClickListener, View.OnTouchListener {
	ViewPager pager;
	HomePagerAdapter adapter;
	ImageView hidePic;
	CirclePageIndicator pageIndicator;
	private ImageView backButton;
	public ArrayList<android.support.v4.app.Fragment> items;

	/**
	 * Replaced on every resume that has cached data, so stop() only reaches the scroller built
	 * last.
	 */
	AutoScrollHandler autoScroller;

	/**
	 * Static, so it is shared by every instance of this activity.
	 */
	static LoadingDialog progressDialog = null;

	/**
	 * Time of the last share click in ms, used for the 800 ms debounce.
	 */
	private long lastClickTime;

	// 按钮缩放动画
	private Animation slideDownAnim;
	private Animation slideUpAnim;
	private Animation hotpotDownAnim;
	private Animation hotpotUpAnim;

	/**
	 * The start button uses its own hotpot pair of animations, and every other button uses the
	 * slide pair.
	 */
	private void initAnimations(Context context) {

		slideDownAnim = AnimationUtils.loadAnimation(context, R.anim.home_down);
		slideUpAnim = AnimationUtils.loadAnimation(context, R.anim.home_up);

		hotpotDownAnim = AnimationUtils.loadAnimation(context, R.anim.homehotpot_down);
		hotpotUpAnim = AnimationUtils.loadAnimation(context, R.anim.homehotpot_up);
	}

	SharedPreferences prefs;

	/**
	 * The flag controls the loading dialog here and is also passed to BannerListCallback.
	 */
	private void loadSystemActivity(Boolean isshowprocess) {
		if (AppUtils.getNetworkType(this) == -1) {
			AppUtils.showToast(this, getString(R.string.noconntect));

		} else {

			// Only shown when asked for: onResume passes false and a placeholder tap passes true.
			if (isshowprocess) {
				progressDialog = LoadingDialog.create(this);
				progressDialog.onWindowFocusChanged(true);
				progressDialog.setCancelable(false);
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.setMessage(getString(R.string.please_waiting));
				progressDialog.show();

			}

			SoapClient.requestCategoryList(AppConfig.REQUEST_URL, "http://service.com", "getSystemActivity",
					new BannerListCallback(this, isshowprocess));
		}

	}

	private void loadStartPicture() {
		// The result is handled by SplashPicCallback.
		SoapClient.callStartPicture(AppConfig.REQUEST_URL, "http://service.com", "getStartPicture",
				new SplashPicCallback(this));
	}

	protected void initViews() {
		setContentView(R.layout.sr_mainhome);

		backButton = (ImageView) findViewById(R.id.back);

		backButton.setVisibility(View.INVISIBLE);
		TextView t = (TextView) findViewById(R.id.title);
		t.setText(getString(R.string.app_name));

		findViewById(R.id.starthotpot).setOnClickListener(this);
		findViewById(R.id.Delivery_Range).setOnClickListener(this);
		findViewById(R.id.Orderinginstructions).setOnClickListener(this);
		findViewById(R.id.residemenu_invite_friends).setOnClickListener(this);
		findViewById(R.id.residemenu_share_food).setOnClickListener(this);

		// Each of the five buttons gets both listeners. onTouch returns false, so the click still
		// fires after the animation starts.
		findViewById(R.id.starthotpot).setOnTouchListener(this);
		findViewById(R.id.Delivery_Range).setOnTouchListener(this);
		findViewById(R.id.Orderinginstructions).setOnTouchListener(this);
		findViewById(R.id.residemenu_invite_friends).setOnTouchListener(this);
		findViewById(R.id.residemenu_share_food).setOnTouchListener(this);

		initAnimations(this);

	}

	/**
	 * Left empty, so onCreate's call does nothing.
	 */
	protected void initData() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		initData();
		loadStartPicture();

	}

	@Override
	public void finish() {
		// Stopped before super.finish() so the scroller stops driving the pager once the activity
		// is finishing.
		if (autoScroller != null) {
			autoScroller.stop();
		}
		super.finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (autoScroller != null) {
			autoScroller.stop();
		}

	}

	@Override
	protected void onDestroy() {
		// Emptying the shared cache here makes the next onResume of any instance take the reload
		// path.
		if (!AppConfig.Cache.isEmpty()) {
			AppConfig.Cache.clear();
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (AppConfig.Cache.isEmpty()) {
			AppConfig.Cache.clear();
			AppUtils.logDebug("打印", "cache都被回收了");

			if (autoScroller != null) {
				autoScroller.stop();
			}

			// Integer arithmetic multiplies first: a width value of 901 gives 1802 / 5 = 360.
			int heightp = AppUtils.getWidthPercent(this, 9) * 2 / 5;
			hidePic = (ImageView) findViewById(R.id.hidepic);
			hidePic.setVisibility(View.VISIBLE);
			hidePic.setBackgroundResource(R.drawable.main_errorpic);
			// The placeholder and the pager get the same height so they occupy the same band of
			// the layout.
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, heightp);
			hidePic.setLayoutParams(lp);
			hidePic.setOnClickListener(this);
			pager = (ViewPager) findViewById(R.id.pager);
			RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, heightp);
			pager.setLayoutParams(lp1);

			loadSystemActivity(false);

		} else if (pageIndicator != null) {
			autoScroller = new AutoScrollHandler(pageIndicator);
			pageIndicator.notifyDataSetChanged();
			autoScroller.start(adapter.getCount());

		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The placeholder gets its click listener only on the empty-cache path of onResume.
		case R.id.hidepic:
			loadSystemActivity(true);
			break;
		case R.id.Delivery_Range:
			DialogUtil.showRangeDialog(this, getString(R.string.Delivery_Range));
			break;
		case R.id.Orderinginstructions:
			startActivity(new Intent(this, OrderinginstructionsActivity.class));
			break;
		case R.id.starthotpot:
			startActivity(new Intent(this, ShopListActivity.class));
			break;
		case R.id.residemenu_invite_friends:
			startActivity(new Intent(this, InviteGiftActivity.class));
			break;
		case R.id.residemenu_share_food:
			long clickTime = java.lang.System.currentTimeMillis();
			// lastClickTime is updated in both branches. Clicks at 1000, 1500 and 2100 ms are all
			// rejected, because each gap is 800 ms or less, while a click at 2950 ms opens the
			// share screen.
			if ((clickTime - lastClickTime) > 800L)// 避免快速双击
			{
				lastClickTime = clickTime;
				Intent in = new Intent(this, PicShareActivity.class);
				in.putExtra("type", 1);
				// Request code 77 with type 1.
				startActivityForResult(in, 77);
			} else {
				lastClickTime = clickTime;
				AppUtils.showToast(this, getString(R.string.please_waiting));
			}

			break;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		if (v.getId() == R.id.pager) {

			// The first pager touch ends auto-scrolling, and the listener is removed so later
			// touches never reach this branch.
			autoScroller.stop();
			pager.setOnTouchListener(null);
		} else {
			switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Clearing first cuts off any animation still running before the new one starts.
				v.clearAnimation();
				if (v.getId() == R.id.starthotpot) {
					v.startAnimation(hotpotUpAnim);
				} else {
					v.startAnimation(slideUpAnim);
				}
				break;
			case MotionEvent.ACTION_DOWN:
				v.clearAnimation();
				if (v.getId() == R.id.starthotpot) {
					v.startAnimation(hotpotDownAnim);
				} else {
					v.startAnimation(slideDownAnim);
				}
				break;

			}
		}

		// Returning false leaves the event unconsumed, so click handling and pager scrolling still
		// happen.
		return false;
	}

}
