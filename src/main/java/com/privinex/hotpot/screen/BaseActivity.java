/*
 * Template base activity whose onCreate runs eleven empty protected hooks in one fixed order.
 * Subclasses override only the hooks they need and leave the rest as no-ops.
 */
package com.privinex.hotpot.screen;

import android.app.Activity;
import android.os.Bundle;

/**
 * 界面基类: onCreate 按顺序调用各子类的钩子方法, 先设置布局再查找控件.
 */
public abstract class BaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Android requires super.onCreate, and it runs before every hook, so each hook sees a
		// created Activity.
		super.onCreate(savedInstanceState);
		prepareViews();
		bindViews();
		preInit();
		initContent();
		setupLayout();
		initViews();
		findViews();
		initData();
		initView();
		initTitle();
		initListeners();
	}

	protected void prepareViews() {
	}

	protected void bindViews() {
	}

	protected void preInit() {
	}

	protected void initContent() {
	}

	protected void setupLayout() {
	}

	protected void initViews() {
	}

	protected void findViews() {
	}

	protected void initData() {
	}

	protected void initView() {
	}

	protected void initTitle() {
	}

	protected void initListeners() {
	}
}
