/*
 * Click handler for a dish row's minus button in DishListAdapter. It lowers the OrderItem amount
 * at the stored positions by one, never below zero, and hides the minus view when the amount
 * reaches zero. It then refreshes totals through the adapter's ShopDataCallback and redraws the
 * list.
 */
package com.privinex.hotpot.adapter;

import android.view.View;
import android.widget.ImageView;

import com.privinex.hotpot.model.DishGroup;
import com.privinex.hotpot.model.OrderItem;

class ChildDecrementListener
    implements android.view.View.OnClickListener {

    ChildDecrementListener(DishListAdapter dishlistadapter, final int groupPosition, final int childPosition, final ImageView minusView) {
        adapter = dishlistadapter;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
        this.minusView = minusView;
    }

    public void onClick(View view) {
        int amount = ((OrderItem)((DishGroup)adapter.groups.get(groupPosition)).getDishnamelist().get(childPosition)).getAmount();
        // Only a positive amount changes: 1 becomes 0 and hides the button, while 0 stays 0.
        if(amount > 0)
        {
            ((OrderItem)((DishGroup)adapter.groups.get(groupPosition)).getDishnamelist().get(childPosition)).setAmount(amount - 1);
            // INVISIBLE, not GONE, so the button keeps its space in the row.
            if(amount - 1 == 0)
                minusView.setVisibility(View.INVISIBLE);
        }
        // Runs even when the amount was already zero, so every click refreshes the totals.
        adapter.listener.refreshTotals();
        adapter.notifyDataSetChanged();
    }

    final DishListAdapter adapter;
    private final int groupPosition;
    private final int childPosition;
    private final ImageView minusView;

}
