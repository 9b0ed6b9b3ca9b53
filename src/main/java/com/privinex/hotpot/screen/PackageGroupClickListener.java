/*
 * Returning true from onGroupClick marks every group click as handled, so tapping a header never
 * expands or collapses that group in the list.
 */
package com.privinex.hotpot.screen;

import android.view.View;
import android.widget.ExpandableListView;

class PackageGroupClickListener implements ExpandableListView.OnGroupClickListener {
	final PackageDetailsActivity activity;

	PackageGroupClickListener(PackageDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		return true;
	}
}
