/*
 * Handles a tap on a dish row's minus control. It lowers the amount of the OrderItem at the
 * captured group and child positions in the adapter's shared groups list, and removes the item
 * from its group when the amount reaches zero. It then reports -1 through the adapter's listener
 * and refreshes the list.
 */
package com.privinex.hotpot.adapter;

import android.view.View;
import android.widget.ImageView;

import com.privinex.hotpot.model.DishGroup;
import com.privinex.hotpot.model.OrderItem;

class DecreaseClickListener implements View.OnClickListener {
	final OrderExpandableAdapter adapter;

	private final int groupPosition;

	private final int childPosition;

	private final ImageView subImage;

	DecreaseClickListener(OrderExpandableAdapter adapter,final int groupPosition, final int childPosition, final ImageView subImage) {
		this.adapter=adapter;
		this.groupPosition = groupPosition;
		this.childPosition = childPosition;
		this.subImage = subImage;
	}

	@Override
	public void onClick(View v) {
		int amount= ((OrderItem) ((DishGroup) adapter.groups.get(groupPosition)).getDishnamelist().get(childPosition)).getAmount();
		if(amount>0){
			((OrderItem) ((DishGroup) adapter.groups.get(groupPosition)).getDishnamelist().get(childPosition)).setAmount(amount-1);
			// An item that falls to zero leaves its group, and its minus icon is hidden.
			if(amount-1 == 0){
				((DishGroup) adapter.groups.get(groupPosition)).getDishnamelist().remove(childPosition);
				subImage.setVisibility(View.INVISIBLE);
			}
		}
		adapter.listener.onAmountChanged(-1);
		adapter.notifyDataSetChanged();
	}
}
