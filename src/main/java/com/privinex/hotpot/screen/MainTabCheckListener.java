/*
 * Switches the main tab host to "tab_mainpage" or "tab_usepage" to match the checked radio button.
 * It reads the group's checked id rather than the checkedId argument, and any other id leaves the
 * current tab in place.
 */
package com.privinex.hotpot.screen;

import android.widget.RadioGroup;

import com.privinex.hotpot.R;

class MainTabCheckListener implements RadioGroup.OnCheckedChangeListener {
	
	final MainActivity activity;

	MainTabCheckListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (group.getCheckedRadioButtonId()) {
		case R.id.mainpage:
			activity.tabHost.setCurrentTabByTag("tab_mainpage");
			break;
		case R.id.usepage:
			activity.tabHost.setCurrentTabByTag("tab_usepage");
			break;
		}
	}

}
