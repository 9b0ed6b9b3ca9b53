/*
 * Shows the user's orders as three swipeable pages supplied by OrderPagerAdapter, with a
 * TabPageIndicator tied to the same ViewPager. The launch intent chooses the opening page: a
 * "nopay" extra opens the second page, and any other launch opens the first.
 */
package com.privinex.hotpot.screen;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.privinex.hotpot.R;
import com.privinex.hotpot.tabpageindicator.TabPageIndicator;

/**
 * 用户订单中心 包含3个viewpage。当中的activity为fragmentactivity
 */
public class UserOrderActivity extends FragmentActivity implements
		View.OnClickListener {
	// 顶部标题，页面第一个控件
	private ImageView backButton;
	private TextView titleText;
	// 存储
	SharedPreferences preferences;
	// 三块的标题
	String[] tabTitles = { "\u914d\u9001\u4e2d", "\u5f85\u652f\u4ed8", "\u5df2\u5b8c\u6210" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_userorder);
		preferences = getSharedPreferences("hotpot", MODE_PRIVATE);
		// The adapter receives this activity in two argument positions, plus the support fragment
		// manager that hosts the page fragments.
		OrderPagerAdapter adapter = new OrderPagerAdapter(this,
				getSupportFragmentManager(), this);
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator);

		pager.setAdapter(adapter);
		indicator.setViewPager(pager);

		// 这里是判断bundler里是否有指定事件，如果指定事件，不一样的就默认应该显示的不一样
		Bundle extras = this.getIntent().getExtras();
		// 作特殊处理
		if (extras != null) {
			// Page 1 is the second of the three tabs. The pager and the indicator are both set to
			// it so that the highlighted tab matches the page shown.
			if (extras.containsKey("nopay")) {
				pager.setCurrentItem(1);
				indicator.setSelectedTab(1);
			} else {
				pager.setCurrentItem(0);
				indicator.setSelectedTab(0);
			}
		} else {
			pager.setCurrentItem(0);
			indicator.setSelectedTab(0);
		}
		backButton = (ImageView) findViewById(R.id.back);
		titleText = (TextView) findViewById(R.id.title);
		backButton.setOnClickListener(this);
		titleText.setText(getString(R.string.residemenu_user_order));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Back just finishes; no page state is passed back to the caller.
		case R.id.back:
			finish();
			break;
			
		default:
			break;
		}
	}
}
