/*
 * Click handler for OrderListAdapter rows. It opens PackageDetailsActivity only for items in the
 * group keyed "-1"; taps on any other item do nothing. It finds the item through the group and
 * child positions fixed when the row was bound, and passes the item's data as intent extras.
 */
package com.privinex.hotpot.adapter;

import android.content.Intent;
import android.view.View;

import com.privinex.hotpot.model.DishGroup;
import com.privinex.hotpot.model.DishOrder;
import com.privinex.hotpot.model.OrderItem;
import com.privinex.hotpot.screen.PackageDetailsActivity;

class DishDetailsListener
    implements android.view.View.OnClickListener {

    DishDetailsListener(OrderListAdapter orderlistadapter, int groupPosition, int childPosition) {
        adapter = orderlistadapter;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    public void onClick(View view) {
        // Only the group with key "-1" holds packages that have a details screen
        if("-1".equals(((DishGroup)adapter.groups.get(groupPosition)).getDishestypeky()))
        {
            DishOrder dishorder = new DishOrder();
            // The item's shop dish data goes wrapped in a new DishOrder under the "dishlist"
            // extra.
            dishorder.setShopdish(((OrderItem)((DishGroup)adapter.groups.get(groupPosition)).getDishnamelist().get(childPosition)).getSdl());
            Intent intent = new Intent(adapter.activity, PackageDetailsActivity.class);
            intent.putExtra("dishlist", dishorder);
            intent.putExtra("price", ((OrderItem)((DishGroup)adapter.groups.get(groupPosition)).getDishnamelist().get(childPosition)).getPrice());
            intent.putExtra("titlename", ((OrderItem)((DishGroup)adapter.groups.get(groupPosition)).getDishnamelist().get(childPosition)).getDishname());
            intent.putExtra("groupPosition", groupPosition);
            intent.putExtra("childPosition", childPosition);
            // "isshow" is sent as the string "false", not a boolean, so the receiving screen must
            // read it as a string.
            intent.putExtra("isshow", "false");
            // Started without a request code, so no result comes back, unlike the editable dish
            // list, which uses startActivityForResult.
            adapter.activity.startActivity(intent);
        }
    }

    final OrderListAdapter adapter;
    private final int groupPosition;
    private final int childPosition;
}
