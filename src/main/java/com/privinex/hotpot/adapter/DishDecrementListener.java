/*
 * Minus-button handler for OrderListAdapter rows. It lowers the OrderItem amount at the stored
 * positions by one, stopping at zero, and hides the minus view once the amount reaches zero. It
 * then tells the adapter's helper that data changed and redraws the list.
 */
package com.privinex.hotpot.adapter;

import android.view.View;
import android.widget.ImageView;

import com.privinex.hotpot.model.DishGroup;
import com.privinex.hotpot.model.OrderItem;

class DishDecrementListener
    implements android.view.View.OnClickListener {

    DishDecrementListener(OrderListAdapter orderlistadapter, final int groupPosition, final int childPosition, final ImageView minusView) {
        adapter = orderlistadapter;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
        this.minusView = minusView;
    }

    public void onClick(View view) {
        int amount = ((OrderItem)((DishGroup)adapter.groups.get(groupPosition)).getDishnamelist().get(childPosition)).getAmount();
        // An amount of 0 is left as it is; 1 becomes 0 and hides the view.
        if(amount > 0)
        {
            ((OrderItem)((DishGroup)adapter.groups.get(groupPosition)).getDishnamelist().get(childPosition)).setAmount(amount - 1);
            if(amount - 1 == 0)
                minusView.setVisibility(View.INVISIBLE);
        }
        // Called on every click, even when the amount did not change.
        adapter.helper.onDataChanged();
        adapter.notifyDataSetChanged();
    }

    final OrderListAdapter adapter;
    private final int groupPosition;
    private final int childPosition;
    private final ImageView minusView;
}
