/*
 * Two-page pager adapter for the invite gift screen. The constructor inflates both pages once,
 * stores their views in fields of InviteGiftActivity and registers the activity as their click
 * listener, so those fields are set as soon as the adapter exists. After that the pager only adds
 * and removes these prebuilt views, and a page's key object is its own view.
 */
package com.privinex.hotpot.screen;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privinex.hotpot.R;

import java.util.ArrayList;
import java.util.List;

class InviteGiftPagerAdapter extends PagerAdapter {

	final InviteGiftActivity activity;
	/**
	 * The constructor adds exactly two views: index 0 is the share page and index 1 is the rule
	 * page.
	 */
	List pages = new ArrayList(2);

	InviteGiftPagerAdapter(InviteGiftActivity activity, Activity context) {
		this.activity = activity;
		View shareView = View.inflate(context,
				R.layout.sr_invitegiftshare, null);
		activity.friendsTitleView = (TextView) shareView
				.findViewById(R.id.wxshare);
		activity.activityTitleView = (TextView) shareView
				.findViewById(R.id.wxfriendsshare);
		activity.ruleTitleView = (TextView) shareView
				.findViewById(R.id.wbshare);
		activity.giftCountView = (TextView) shareView
				.findViewById(R.id.smsshare);
		activity.friendsTitleView.setOnClickListener(activity);
		activity.activityTitleView.setOnClickListener(activity);
		activity.ruleTitleView.setOnClickListener(activity);
		activity.giftCountView.setOnClickListener(activity);
		pages.add(shareView);
		View regularView = View.inflate(context,
				R.layout.sr_invitegiftregular, null);
		activity.giftTotalView = (TextView) regularView
				.findViewById(R.id.regulartext);
		// The rule page's status layout and text are where GeneralizeAddressCallback shows error
		// and session messages.
		activity.statusLayout=(LinearLayout)regularView.findViewById(R.id.regularnorecord);
		activity.statusView=(TextView)regularView.findViewById(R.id.norecordtext);
		activity.statusLayout.setOnClickListener(activity);
		pages.add(regularView);
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = (View) pages.get(position);
		// The same view object is reused, so it must be removed in destroyItem before it can be
		// added to a container again.
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
