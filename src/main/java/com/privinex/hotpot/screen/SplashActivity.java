/*
 * Shows the guide pages in a ViewPager, with one dot indicator per page. bindViews inflates a dot
 * for each adapter page and marks the first one as selected. onPageSelected repaints every dot
 * whenever the page changes. prepareViews sets the static fromStartExtra flag when the launching
 * intent carries a "come" extra. The back key's down event is not handed to the default handling.
 */
package com.privinex.hotpot.screen;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.privinex.hotpot.R;

/**
 * 引导图
 */
public class SplashActivity extends BaseActivity implements OnPageChangeListener{
	private ViewGroup indicatorContainer;
	private ViewPager viewPager;
	private Bundle extras;
	/**
	 * This class only ever sets it to true. Being static, it keeps that value for later instances
	 * in the same process.
	 */
	static Boolean fromStartExtra = false;

	@Override
	protected void prepareViews() {
		extras = getIntent().getExtras();
		if(extras!=null){
			if(extras.containsKey("come")){
				fromStartExtra = true;
			}
		}
	}

	@Override
	protected void bindViews() {
		setContentView(R.layout.sr_splas_activity);
		indicatorContainer = (ViewGroup) findViewById(R.id.indicator);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		viewPager.setAdapter(new SplashPagerAdapter(this));
		viewPager.setOnPageChangeListener(this);
		// Dots are added in page order, so child j of the container belongs to page j.
		// onPageSelected relies on that match.
		for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
			View indicator = View.inflate(this, R.layout.sr_splash_indicator, null);
			if (i == 0) { // 将第一个圆点背景设置成被选中状态
				indicator.findViewById(R.id.indicator).setBackgroundResource(R.drawable.plash_page_indicator);
			} else { // 非第一个圆点背景设置成未被选中状态
				indicator.findViewById(R.id.indicator).setBackgroundResource(R.drawable.splash_page_indicator_focused);
			}
			indicatorContainer.addView(indicator);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Returning false without calling super skips the default back handling in onKeyDown.
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int i) {
		// With three pages and page 1 selected, child 1 gets the selected drawable and children 0
		// and 2 get the other one.
		for (int j = 0; j < indicatorContainer.getChildCount(); j++) {
			if (j == i) { // 将当前页对应的圆点设置成被选中状态
				indicatorContainer.getChildAt(j)
						.findViewById(R.id.indicator)
						.setBackgroundResource(R.drawable.plash_page_indicator);
			} else { // 其他圆点都设置成未被选中状态
				indicatorContainer.getChildAt(j)
						.findViewById(R.id.indicator)
						.setBackgroundResource(R.drawable.splash_page_indicator_focused);
			}
		}
	}
}
