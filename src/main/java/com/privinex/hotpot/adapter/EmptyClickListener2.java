package com.privinex.hotpot.adapter;

import android.view.View;

/**
 * Row-level click handler that deliberately does nothing.
 */
class EmptyClickListener2 implements View.OnClickListener {
	final OrderExpandableAdapter adapter;

	EmptyClickListener2(OrderExpandableAdapter adapter) {
		this.adapter=adapter;
	}

	@Override
	public void onClick(View v) {
		//空实现，仅拦截点击
	}
}
