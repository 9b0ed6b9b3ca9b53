/*
 * Click handler that does nothing. DishListAdapter sets it on each child row, so a tap on the row
 * itself has no effect.
 */
package com.privinex.hotpot.adapter;

import android.view.View;

class ChildNoopListener
    implements android.view.View.OnClickListener {

    ChildNoopListener(DishListAdapter dishlistadapter) {
        adapter = dishlistadapter;
    }

    public void onClick(View view) {
    }

    final DishListAdapter adapter;
}
