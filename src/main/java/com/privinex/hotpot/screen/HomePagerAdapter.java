/*
 * Fragment pager adapter that keeps its pages in MainHomeActivity.items, one BannerFragment per
 * non-null CategoryItem. setFragments removes any earlier fragments from the FragmentManager and
 * runs that removal at once before building the new list, then notifies the pager. getItemPosition
 * returns POSITION_NONE, so every existing page is recreated after such a change.
 */
package com.privinex.hotpot.screen;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import com.privinex.hotpot.model.CategoryItem;

import java.util.ArrayList;
import java.util.List;

class HomePagerAdapter extends FragmentStatePagerAdapter {

	/** The fragment manager. */
	private FragmentManager fragmentManager;

	/** The activity. */
	final MainHomeActivity activity;

	/**
	 * Instantiates a new home views pager adapter.
	 * 
	 * @param fm
	 *            the fm
	 */
	public HomePagerAdapter(MainHomeActivity activity,FragmentManager fm,MainHomeActivity act, List<CategoryItem> likeItems) {
		// setFragments runs from the constructor, so each new adapter replaces activity.items.
		super(fm);
		this.activity=activity;
		fragmentManager = fm;
		setFragments(likeItems);
	}

	/**
	 * Sets the fragments.
	 * 
	 * @param Items
	 *            the new fragments
	 */
	public void setFragments(List<CategoryItem> Items) {
		if (activity.items != null) {
			// 非空判断
			FragmentTransaction ft = fragmentManager.beginTransaction();
			for (Fragment f : activity.items) {
				ft.remove(f);
			}
			ft.commit();
			// Executing pending transactions now makes the removals complete before the new
			// fragments are created and added.
			fragmentManager.executePendingTransactions();
		}
		// 清空items
		activity.items = new ArrayList<Fragment>();
		for (int i = 0; i < Items.size(); i++) {
			CategoryItem item = Items.get(i);
			// Null items are skipped, so the page count can be below Items.size(); an empty list
			// gives a count of 0.
			if (item != null) {
				activity.items.add(BannerFragment.newInstance(item));
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return activity.items == null ? 0 : activity.items.size();
	}

	@Override
	public Fragment getItem(int position) {
		return activity.items.get(position);
	}

	// 防止更新notifyDataSetChanged不生效.
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return super.instantiateItem(container, position);
	}
}
