/*
 * Handles a tap on a dish row's plus icon. It raises the amount of the dish at (groupPosition,
 * childPosition) by one with no upper bound and shows the minus icon. It then redraws the list and
 * copies the new amount into the adapter's selected groups through updateCount.
 */
package com.privinex.hotpot.adapter;

import android.view.View;
import android.widget.ImageView;

import com.privinex.hotpot.model.DishGroup;
import com.privinex.hotpot.model.OrderItem;

class IncrementClickListener implements View.OnClickListener {
    final SearchResultAdapter owner;
    private final int groupPosition;
    private final int childPosition;
    private final ImageView minusView;

    IncrementClickListener(SearchResultAdapter owner, int groupPosition,
                           int childPosition, ImageView minusView) {
        this.owner = owner;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
        this.minusView = minusView;
    }

    public void onClick(View v) {
        int count = ((OrderItem) ((DishGroup) owner.groups
                .get(groupPosition)).getDishnamelist().get(childPosition))
                .getAmount();
        ((OrderItem) ((DishGroup) owner.groups.get(groupPosition))
                .getDishnamelist().get(childPosition)).setAmount(count + 1);
        minusView.setVisibility(View.VISIBLE);// 显示减号图片
        owner.notifyDataSetChanged();

        owner.updateCount(groupPosition, childPosition);
    }
}
