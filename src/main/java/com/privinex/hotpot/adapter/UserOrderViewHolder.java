package com.privinex.hotpot.adapter;

import android.widget.TextView;

/**
 * Caches the six text views of a UserOrderAdapter row, reused through the row's tag.
 */
class UserOrderViewHolder {

	TextView nameView;

	TextView stateView;
	
	TextView recorderNumberView;
	
	TextView orderDateView;
	
	TextView orderMenuView;
	
	TextView moneyView;
}
