/*
 * Builds the three intro pages once, in the constructor, and hands the same View objects to a
 * ViewPager by position. When SplashActivity.fromStartExtra is set, the start button gets a
 * "continue" label and a tap anywhere on the last page also closes the screen.
 */
package com.privinex.hotpot.screen;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.privinex.hotpot.R;

import java.util.ArrayList;
import java.util.List;

class SplashPagerAdapter extends PagerAdapter {
	/**
	 * The capacity of 3 matches the three pages added in the constructor.
	 */
	List views = new ArrayList(3);

	SplashPagerAdapter(Activity activity) {
		View view1 = View.inflate(activity, R.layout.sr_splash_view_1, null);
		views.add(view1);

		View view2 = View.inflate(activity, R.layout.sr_splash_view_2, null);
		views.add(view2);

		View view3 = View.inflate(activity, R.layout.sr_splash_view_3, null);

		Button startButton = (Button) view3.findViewById(R.id.start);
		if (SplashActivity.fromStartExtra) {
			startButton.setText(activity.getString(R.string.clickcontinue));
		}

		views.add(view3);

		startButton.setOnClickListener(new SplashStartClickListener(this,
				activity));

		// The whole last page only closes the screen when the splash was opened with the start
		// extra.
		if (SplashActivity.fromStartExtra) {
			view3.setOnClickListener(new SplashSkipClickListener(this, activity));
		}
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View v = (View) views.get(position);
		// The stored view is reused, so destroyItem must have removed it first; a view can have
		// only one parent.
		container.addView(v);
		return v;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Identity works because instantiateItem returns the page view itself as its key.
		return view == object;
	}

}
