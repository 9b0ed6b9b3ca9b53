/*
 * Click handler for a dish row's detail area in DishListAdapter. For an item in the package group
 * it opens PackageDetailsActivity with the item's data and waits for a result. For any other dish
 * it shows the menu dialog and attaches an AmountTextWatcher to what the dialog returns, so typing
 * a quantity there updates the same OrderItem. Both paths find the item by the group and child
 * positions fixed when the row was bound.
 */
package com.privinex.hotpot.adapter;

import android.content.Intent;
import android.view.View;

import com.privinex.hotpot.model.DishGroup;
import com.privinex.hotpot.model.DishOrder;
import com.privinex.hotpot.model.OrderItem;
import com.privinex.hotpot.screen.PackageDetailsActivity;
import com.privinex.hotpot.util.DialogUtil;

class ChildDetailListener
    implements android.view.View.OnClickListener {

    ChildDetailListener(DishListAdapter dishlistadapter, final int groupPosition, final int childPosition) {
        adapter = dishlistadapter;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    public void onClick(View view) {
        // Packages (group key "-1") open the details screen; other dishes open the quantity dialog
        if("-1".equals(((DishGroup)adapter.groups.get(groupPosition)).getDishestypeky()))
        {
            DishOrder dishorder = new DishOrder();
            // The package's shop dish data from getSdl travels wrapped in a new DishOrder under
            // the "dishlist" extra.
            dishorder.setShopdish(((OrderItem) ((DishGroup) adapter.groups.get(groupPosition)).getDishnamelist().get(childPosition)).getSdl());
            Intent intent = new Intent(adapter.activity, PackageDetailsActivity.class);
            intent.putExtra("dishlist", dishorder);
            intent.putExtra("price", ((OrderItem) ((DishGroup) adapter.groups.get(groupPosition)).getDishnamelist().get(childPosition)).getPrice());
            intent.putExtra("titlename", ((OrderItem) ((DishGroup) adapter.groups.get(groupPosition)).getDishnamelist().get(childPosition)).getDishname());
            // The positions go along with the request so the result can be matched back to this
            // row.
            intent.putExtra("groupPosition", groupPosition);
            intent.putExtra("childPosition", childPosition);
            // Request code 4 is the value the hosting activity's onActivityResult receives for
            // this screen.
            adapter.activity.startActivityForResult(intent, 4);
        }else {
            // The dialog gets the picture, name, price and the OrderItem itself. The watcher gets
            // this listener so it can reach the adapter and its callback.
            DialogUtil.showMenuDialog(adapter.activity, ((OrderItem) ((DishGroup) adapter.groups.get(groupPosition)).getDishnamelist().get(childPosition)).getPicture(),
                    ((OrderItem) ((DishGroup) adapter.groups.get(groupPosition)).getDishnamelist().get(childPosition)).getDishname(),
                    ((OrderItem) ((DishGroup) adapter.groups.get(groupPosition)).getDishnamelist().get(childPosition)).getPrice(), ((OrderItem) ((DishGroup) adapter.groups.get(groupPosition)).getDishnamelist().get(childPosition))
            ).addTextChangedListener(new AmountTextWatcher(this, groupPosition, childPosition));
        }
    }

    final DishListAdapter adapter;
    private final int groupPosition;
    private final int childPosition;
}
