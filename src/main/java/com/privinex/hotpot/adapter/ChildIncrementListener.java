/*
 * DishListAdapter uses this for the plus button of each editable dish row. It changes the shared
 * OrderItem in the adapter's groups list, then notifies the adapter's ShopDataCallback before
 * redrawing.
 */
package com.privinex.hotpot.adapter;

import android.view.View;
import android.widget.ImageView;

import com.privinex.hotpot.model.DishGroup;
import com.privinex.hotpot.model.OrderItem;

/**
 * Click handler that adds one to a dish's amount and shows the minus button, which is passed in as
 * minusView.
 */
class ChildIncrementListener
    implements android.view.View.OnClickListener {

    ChildIncrementListener(DishListAdapter dishlistadapter, final int groupPosition, final int childPosition, final ImageView minusView) {
        adapter = dishlistadapter;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
        this.minusView = minusView;
    }

    public void onClick(View view) {
        // Reads and then writes the same OrderItem, so an amount of 2 becomes 3.
        int amount = ((OrderItem)((DishGroup)adapter.groups.get(groupPosition)).getDishnamelist().get(childPosition)).getAmount();
        ((OrderItem)((DishGroup)adapter.groups.get(groupPosition)).getDishnamelist().get(childPosition)).setAmount(amount + 1);
        // The minus view shows at once; the redraw below sets it again from the new amount.
        minusView.setVisibility(View.VISIBLE);
        // The callback runs before notifyDataSetChanged, in the same order the other amount
        // listeners of this adapter use.
        adapter.listener.refreshTotals();
        adapter.notifyDataSetChanged();
    }

    final DishListAdapter adapter;
    private final int groupPosition;
    private final int childPosition;
    private final ImageView minusView;
}
