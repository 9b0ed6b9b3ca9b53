/*
 * Click handler that does nothing when clicked; it only holds the OrderListAdapter it was made
 * for.
 */
package com.privinex.hotpot.adapter;

import android.view.View;

class DishNoopListener
    implements android.view.View.OnClickListener {

    DishNoopListener(OrderListAdapter orderlistadapter) {
        adapter = orderlistadapter;
    }

    public void onClick(View view) {
    }

    final OrderListAdapter adapter;
}
