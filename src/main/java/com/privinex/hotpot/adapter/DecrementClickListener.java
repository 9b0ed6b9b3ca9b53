/*
 * Handles a tap on a dish row's minus icon in the search results. It lowers the stored amount of
 * the dish at (groupPosition, childPosition) by one, but only while the amount is above zero. It
 * hides the minus icon once the amount reaches zero, then copies the amount into the adapter's
 * selected groups and redraws the list.
 */
package com.privinex.hotpot.adapter;

import android.view.View;
import android.widget.ImageView;

import com.privinex.hotpot.model.DishGroup;
import com.privinex.hotpot.model.OrderItem;

class DecrementClickListener implements View.OnClickListener {
    final SearchResultAdapter owner;
    private final int groupPosition;
    private final int childPosition;
    private final ImageView minusView;

    DecrementClickListener(SearchResultAdapter owner, int groupPosition,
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
        if (count > 0) {
            ((OrderItem) ((DishGroup) owner.groups.get(groupPosition))
                    .getDishnamelist().get(childPosition)).setAmount(
                    count - 1);
            if (count - 1 == 0) {
                minusView.setVisibility(View.INVISIBLE);
            }

        }

        // This runs even when the amount was already zero, so the selected groups are re-synced on
        // every tap.
        owner.updateCount(groupPosition, childPosition);
        owner.notifyDataSetChanged();
    }
}
