package com.privinex.hotpot.adapter;

import android.view.View;
import android.widget.ImageView;

import com.privinex.hotpot.model.DishGroup;
import com.privinex.hotpot.model.OrderItem;

/**
 * Click handler that raises one order item's amount by one, shows the minus view, and refreshes
 * the order list adapter.
 */
class DishIncrementListener
    implements android.view.View.OnClickListener {

    DishIncrementListener(OrderListAdapter orderlistadapter, final int groupPosition, final int childPosition, final ImageView minusView) {
        adapter = orderlistadapter;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
        this.minusView = minusView;
    }

    public void onClick(View view) {
        int amount = ((OrderItem)((DishGroup)adapter.groups.get(groupPosition)).getDishnamelist().get(childPosition)).getAmount();
        ((OrderItem)((DishGroup)adapter.groups.get(groupPosition)).getDishnamelist().get(childPosition)).setAmount(amount + 1);
        // The minus view shows after any increment.
        minusView.setVisibility(View.VISIBLE);
        // The helper runs first, then the list redraws.
        adapter.helper.onDataChanged();
        adapter.notifyDataSetChanged();
    }

    final OrderListAdapter adapter;
    private final int groupPosition;
    private final int childPosition;
    private final ImageView minusView;
}
