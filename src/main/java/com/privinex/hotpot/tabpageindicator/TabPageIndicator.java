/*
 * Keeps a horizontally scrolling row of tabs in step with a ViewPager whose adapter also
 * implements TitleProvider. setViewPager stores the pager, registers this view as its page
 * listener and builds one TabView per page. A page change reaches onPageSelected, which recolours
 * the tabs and posts a scroll to the chosen one. A tab click goes through TabClickListener to
 * pager.setCurrentItem, so selection flows back through the pager's callback. onMeasure sets
 * tabMaxWidth from the available width, and each TabView reads it to cap its own width.
 */
package com.privinex.hotpot.tabpageindicator;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privinex.hotpot.R;

/**
 * Horizontally scrollable tab strip kept in step with its ViewPager; setViewPager must run
 * before notifyDataSetChanged or setSelectedTab.
 */
public class TabPageIndicator extends HorizontalScrollView implements
		PageIndicator {
	private OnPageChangeListener pageListener;
	private LayoutInflater inflater;
	/**
	 * The last scroll posted; kept so a newer selection or a detach can cancel it and a re-attach
	 * can post it again.
	 */
	Runnable scrollRunnable;
	// 单个标签的最大宽度, -1 表示不限制
	int tabMaxWidth;
	/**
	 * Remembered so a rebuild in notifyDataSetChanged or a width change in onMeasure can reselect
	 * the same tab.
	 */
	private int selectedIndex;
	private LinearLayout tabContainer;
	private Context context;
	/**
	 * One instance serves every tab; it reads the target page from the clicked TabView's index.
	 */
	private View.OnClickListener tabClickListener = new TabClickListener(this);
	/**
	 * The pager this indicator was bound to by setViewPager.
	 */
	public ViewPager pager;

	public TabPageIndicator(Context context) {
		this(context, null);
		this.context = context;
	}

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		this.context = context;

		inflater = LayoutInflater.from(context);
		tabContainer = new LinearLayout(getContext());
		// Width wraps the tabs so the row can grow past the screen and scroll; height fills this
		// view.
		addView(tabContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	private void addTab(String title, int index) {
		// The layout's root must be a TabView with an android.R.id.text1 child, or the cast and
		// bind fail.
		TabView tabView = (TabView) inflater.inflate(
				R.layout.tab_indicator_view, null);
		tabView.bind(this, title, index);
		tabView.setFocusable(true);
		tabView.setOnClickListener(tabClickListener);
		// Zero width with weight 1 gives every tab an equal share when fillViewport stretches the
		// row.
		tabContainer.addView(tabView, new LinearLayout.LayoutParams(0,
				LayoutParams.MATCH_PARENT, 1f));
	}

	private void scrollToTab(int index) {
		final View tabView = tabContainer.getChildAt(index);
		// Cancelling first leaves at most one pending scroll, so rapid selections only scroll to
		// the latest tab.
		if (scrollRunnable != null) {
			removeCallbacks(scrollRunnable);
		}
		scrollRunnable = new TabScrollRunnable(this, tabView);
		post(scrollRunnable);
	}

	public void notifyDataSetChanged() {
		tabContainer.removeAllViews();
		// pager must already be set; the adapter is read as TitleProvider for the titles and as
		// PagerAdapter for the count.
		TitleProvider adapter = (TitleProvider) pager.getAdapter();
		int count = ((PagerAdapter) adapter).getCount();
		for (int i = 0; i < count; i++) {
			addTab(adapter.getTitle(i), i);
		}
		// Clamps a selectedIndex past the last tab to the last tab.
		if (selectedIndex >= count) {
			// E.g. 3 pages with selectedIndex 5 gives 2; an empty adapter gives -1, which then
			// marks no tab selected.
			selectedIndex = count - 1;
		}
		setSelectedTab(selectedIndex);
		requestLayout();
	}

	@SuppressWarnings("deprecation")
	public void setSelectedTab(int item) {
		if (pager == null) {
			throw new IllegalStateException("ViewPager has not been bound.");
		}
		this.selectedIndex = item;
		final int tabCount = tabContainer.getChildCount();
		for (int i = 0; i < tabCount; i++) {
			View child = tabContainer.getChildAt(i);
			// The selected tab's text turns white and the rest use font_gray; a scroll is posted
			// only when item matches an existing tab.
			boolean isSelected = (i == item);
			child.setSelected(isSelected);
			TextView textview = (TextView) child
					.findViewById(android.R.id.text1);
			if (isSelected) {
				scrollToTab(item);
				textview.setTextColor(Color.WHITE);
			} else {
				textview.setTextColor(getResources().getColor(
						R.color.font_gray));
			}
		}
	}

	public void setViewPager(ViewPager view) {
		PagerAdapter adapter = view.getAdapter();
		if (adapter == null) {
			throw new IllegalStateException(
					"ViewPager does not have adapter instance.");
		}
		if (!(adapter instanceof TitleProvider)) {
			throw new IllegalStateException(
					"ViewPager adapter must implement TitleProvider to be used with TitlePageIndicator.");
		}

		pager = view;
		view.setOnPageChangeListener(this);
		notifyDataSetChanged();
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Re-posts a scroll that was removed on detach, so the selected tab is brought into view
		// again.
		if (scrollRunnable != null) {
			post(scrollRunnable);
		}
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (scrollRunnable != null) {
			removeCallbacks(scrollRunnable);
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		// fillViewport is set only for an exact width, so the row is stretched to fill it when the
		// tabs are narrower.
		final boolean lockedExpanded = widthMode == MeasureSpec.EXACTLY;
		setFillViewport(lockedExpanded);
		final int childCount = tabContainer.getChildCount();
		if (childCount > 1
				&& (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST)) {
			// E.g. an exact or at-most width of 1080 px caps each tab at 432 px with three or more
			// tabs and 540 px with two; one tab or an unspecified width means no cap (-1).
			if (childCount > 2) {
				tabMaxWidth = (int) (MeasureSpec.getSize(widthMeasureSpec) * 0.4f);
			} else {
				tabMaxWidth = MeasureSpec.getSize(widthMeasureSpec) / 2;
			}
		} else {
			tabMaxWidth = -1;
		}

		final int oldWidth = getMeasuredWidth();
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		final int newWidth = getMeasuredWidth();

		// A changed width moves the tabs, so reselecting posts a fresh scroll for the current tab.
		if (lockedExpanded && oldWidth != newWidth) {
			// Recenter the tab display if we're at a new (scrollable) size.
			setSelectedTab(selectedIndex);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (pageListener != null) {
			pageListener.onPageScrollStateChanged(state);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		if (pageListener != null) {
			pageListener.onPageScrolled(position, positionOffset,
					positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		setSelectedTab(position);
		if (pageListener != null) {
			pageListener.onPageSelected(position);
		}
	}

	// 单个标签视图, 由 tab_indicator_view 布局创建
	public static class TabView extends LinearLayout {

		private TabPageIndicator indicator;
		private int index;

		public TabView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		public int getIndex() {
			return index;
		}

		/**
		 * The index stored here is what TabClickListener passes to the pager.
		 */
		public void bind(TabPageIndicator indicator, String title, int index) {
			this.indicator = indicator;
			this.index = index;

			// tabview大小是相等的
			TextView textView = (TextView) findViewById(android.R.id.text1);

			textView.setGravity(Gravity.CENTER);

			textView.setText(title);
		}

		@Override
		public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			// The first pass measures freely; only when it comes out wider than a positive cap is
			// the tab measured again at exactly that cap.
			if (indicator.tabMaxWidth > 0
					&& getMeasuredWidth() > indicator.tabMaxWidth) {
				super.onMeasure(MeasureSpec.makeMeasureSpec(indicator.tabMaxWidth,
						MeasureSpec.EXACTLY), heightMeasureSpec);
			}
		}
	}

}
