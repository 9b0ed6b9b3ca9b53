/*
 * Supplies the order screen's tab pages and titles from UserOrderActivity.tabTitles. The
 * constructor creates one fragment per title up front, and getItem returns them by position, while
 * getTitle and getPageTitle read the same array.
 */
package com.privinex.hotpot.screen;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.privinex.hotpot.tabpageindicator.TitleProvider;

import java.util.ArrayList;
import java.util.List;

class OrderPagerAdapter extends FragmentPagerAdapter implements TitleProvider {
	private Context context;
	private FragmentManager fragmentManager;
	private List fragments;
	
	final UserOrderActivity activity;
	
	public OrderPagerAdapter(UserOrderActivity activity, FragmentManager fm,Context context) {
		super(fm);
		this.activity = activity;
		
		this.fragmentManager=fm;
		this.context=context;
	
		this.fragments = new ArrayList();
		// Position 0 gets UseDeliverFragment, 1 gets UseNoPayFragment and each later position gets
		// UseFinishFragment; for example, three titles give one of each. With null tabTitles no
		// fragments are made.
		if (activity.tabTitles != null) {
			for (int i = 0; i < activity.tabTitles.length; i++) {
				if (i == 0) {
					this.fragments.add(UseDeliverFragment.newInstance(i, context,activity.preferences));
				}else if (i == 1) {
					this.fragments.add(UseNoPayFragment.newInstance(i, context,activity.preferences));
				}else {
					this.fragments.add(UseFinishFragment.newInstance(i, context,activity.preferences));
				}
			}
		}
	}

	@Override
	public String getTitle(int position) { return activity.tabTitles[position]; }

	@Override
	public int getCount() { return activity.tabTitles.length; }

	@Override
	public Fragment getItem(int position) { return (Fragment) this.fragments.get(position); }

	/**
	 * Falls back to the superclass title when tabTitles is null.
	 */
	@Override
	public CharSequence getPageTitle(int position) { return activity.tabTitles != null ? activity.tabTitles[position] : super.getPageTitle(position); }

}
