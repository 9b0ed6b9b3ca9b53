/*
 * Caches one popup row's text and state views so recycled rows skip repeated view lookups.
 */
package com.privinex.hotpot.widget;

import android.widget.ImageView;
import android.widget.TextView;

public class ConditionViewHolder {

	TextView text;
	ImageView state;
	final ConditionAdapter adapter;

	public ConditionViewHolder(ConditionAdapter conditionAdapter) {
		adapter = conditionAdapter;
	}
}
