package com.privinex.hotpot.screen;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;
import java.util.List;

/**
 * Opens UserOrderDetailsActivity for a tapped order. The order goes in the Serializable "data"
 * extra and the current fragment's orderType goes in the "fragment" extra.
 */
class UseDeliverItemClickListener implements AdapterView.OnItemClickListener {
	final UseDeliverFragment fragment;
	private final List orders;

	UseDeliverItemClickListener(UseDeliverFragment fragment, List orders) {
		this.fragment = fragment;
		this.orders = orders;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		// One row sits before the orders, so position 1 maps to orders.get(0). Positions 0 and
		// past the end are ignored.
		if (position < 1 || position > orders.size()) return;
		Intent intent = new Intent(fragment.context,
				UserOrderDetailsActivity.class);
		intent.putExtra("data", (Serializable) orders.get(position - 1));
		// orderType is read from the static currentInstance, not from this listener's fragment
		// field.
		intent.putExtra("fragment",
				UseDeliverFragment.currentInstance.orderType);
		fragment.startActivity(intent);
	}

}
