/*
 * Set on whole dish rows, so a tap on the row itself does nothing.
 */
package com.privinex.hotpot.adapter;

import android.view.View;

class OrderEmptyClickListener implements View.OnClickListener {
	final OrderExpandableAdapter adapter;

	OrderEmptyClickListener(OrderExpandableAdapter adapter) {
		this.adapter=adapter;
	}

	@Override
	public void onClick(View v) {
		//空实现，仅拦截点击
	}
}
