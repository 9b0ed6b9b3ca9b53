/*
 * Handles a tap on a dish row's plus control. It raises the amount of the OrderItem at the
 * captured positions in the adapter's shared groups list and shows the minus icon. It then reports
 * +1 to the adapter's listener and refreshes the list so the counts redraw.
 */
package com.privinex.hotpot.adapter;

import android.view.View;
import android.widget.ImageView;

import com.privinex.hotpot.model.DishGroup;
import com.privinex.hotpot.model.OrderItem;

class IncreaseClickListener implements View.OnClickListener {
	final OrderExpandableAdapter adapter;

	private final int groupPosition;

	private final int childPosition;

	private final ImageView subImage;

	IncreaseClickListener(OrderExpandableAdapter adapter,final int groupPosition, final int childPosition, final ImageView subImage) {
		this.adapter=adapter;
		this.groupPosition = groupPosition;
		this.childPosition = childPosition;
		this.subImage = subImage;
	}

	@Override
	public void onClick(View v) {
		int amount= ((OrderItem) ((DishGroup) adapter.groups.get(groupPosition)).getDishnamelist().get(childPosition)).getAmount();
		((OrderItem) ((DishGroup) adapter.groups.get(groupPosition)).getDishnamelist().get(childPosition)).setAmount(amount+1);
			// The minus icon is shown because the item now has a count to reduce.
			subImage.setVisibility(View.VISIBLE);
		
			adapter.listener.onAmountChanged(1);
		adapter.notifyDataSetChanged();
	}

}
