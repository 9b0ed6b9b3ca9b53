/*
 * Handles the start button on the last splash page. On a first-run splash it stores "isfirst" =
 * "no" in the private "hotpot" preferences, opens MainActivity and closes the splash; when
 * fromStartExtra is set it only closes the splash.
 */
package com.privinex.hotpot.screen;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

class SplashStartClickListener implements View.OnClickListener {
	final SplashPagerAdapter pagerAdapter;
	private final Activity activity;

	SplashStartClickListener(SplashPagerAdapter pagerAdapter, Activity activity) {
		this.pagerAdapter = pagerAdapter;
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		if (!SplashActivity.fromStartExtra) {
			SharedPreferences shareP = activity.getSharedPreferences("hotpot",
					Activity.MODE_PRIVATE);
			SharedPreferences.Editor et = shareP.edit();
			et.putString("isfirst", "no");
			et.commit(); // 在退出之前一定要进行提交，否则无法写入

			Intent in = new Intent(activity, MainActivity.class);
			activity.startActivity(in);
			// Finishing after the start keeps the splash out of the back stack.
			activity.finish();
		} else {
			activity.finish();
		}
	}

}
