/*
 * Two-page pager adapter for the invite send-gift screen. The constructor inflates both pages once
 * and wires their tab, amount, rule and status views into fields of InviteSendGiftActivity, with
 * the activity as click listener. Both amount lines start out showing zero. The pager then only
 * adds and removes these prebuilt views, and each view serves as its own key.
 */
package com.privinex.hotpot.screen;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privinex.hotpot.R;

import java.util.ArrayList;
import java.util.List;

class InviteSendGiftPagerAdapter extends PagerAdapter {

	final InviteSendGiftActivity activity;
	List pages = new ArrayList(2);

	InviteSendGiftPagerAdapter(InviteSendGiftActivity activity, Activity context) {
		this.activity = activity;
		View shareView = View.inflate(context, R.layout.sr_invitesendgiftshare, null);
		activity.sendTabView = (TextView) shareView.findViewById(R.id.wxshare);
		activity.activityTabView = (TextView) shareView.findViewById(R.id.wxfriendsshare);
		activity.ruleTabView = (TextView) shareView.findViewById(R.id.wbshare);
		activity.giftTotalView = (TextView) shareView.findViewById(R.id.activityuse);
		activity.giftAmountView = (TextView) shareView.findViewById(R.id.activitycurrentuse);
		// Both amount texts start at "0", formatted the same way TotalAmountCallback later formats
		// the real amounts.
		String amountstr = String.format(activity.getString(R.string.activitycurrentuse), "0");
		String shareTotalAmountstr = String.format(activity.getString(R.string.activityhadshare), "0");
		// Example: if the formatted text contains "¥0", that part is wrapped in a font tag and
		// drawn in color ff3c00. If the resource text lacks "¥0", the text is shown unchanged.
		Spanned amountstr1 = Html.fromHtml(amountstr.replace("¥"+"0","<font color='#ff3c00'>"+"¥"+"0"+"</font>"));
		Spanned shareTotalAmountstr1 = Html.fromHtml(shareTotalAmountstr.replace("¥"+"0","<font color='#ff3c00'>"+"¥"+"0"+"</font>"));
		activity.giftTotalView.setText(amountstr1);
		activity.giftAmountView.setText(shareTotalAmountstr1);
		activity.sendTabView.setOnClickListener(activity);
		activity.activityTabView.setOnClickListener(activity);
		activity.ruleTabView.setOnClickListener(activity);
		pages.add(shareView);
		View regularView = View.inflate(context, R.layout.sr_invitesendgiftregular, null);
		// On the rule page, giftCountView later shows the share message, and statusLayout with
		// statusView show load errors.
		activity.giftCountView = (TextView) regularView.findViewById(R.id.regulartext);
		activity.statusLayout = (LinearLayout)regularView.findViewById(R.id.regularnorecord);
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
		// The same view object is reused, so destroyItem must remove it before it can be added
		// again.
		View view = (View) pages.get(position);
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
