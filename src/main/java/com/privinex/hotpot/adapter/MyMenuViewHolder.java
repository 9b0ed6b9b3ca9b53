package com.privinex.hotpot.adapter;

import android.widget.TextView;

/**
 * Caches the four text views of a MyMenuAdapter row so that rebinding a recycled row skips
 * findViewById.
 */
class MyMenuViewHolder {

	TextView nameView;

	TextView menuView;
	
	TextView timeView;
	
	TextView moneyView;
	
}
