/*
 * Keeps one dish's order amount in step with the text of the quantity field it watches. Each text
 * change writes the parsed number, or zero for blank text, into the OrderItem at the stored group
 * and child positions. It then asks the shop callback to refresh totals and the adapter to redraw.
 * It reaches the adapter through the ChildDetailListener that created it.
 */
package com.privinex.hotpot.adapter;

import android.text.Editable;
import android.text.TextWatcher;

import com.privinex.hotpot.model.DishGroup;
import com.privinex.hotpot.model.OrderItem;
import com.privinex.hotpot.util.AppUtils;

class AmountTextWatcher
    implements TextWatcher {

    AmountTextWatcher(ChildDetailListener childdetaillistener, final int groupPosition, final int childPosition) {
        parent = childdetaillistener;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        // Blank text counts as zero, so clearing the field resets the amount; typing "3" sets the
        // amount to 3.
        if(AppUtils.isBlank(String.valueOf(charsequence)))
            ((OrderItem)((DishGroup)parent.adapter.groups.get(groupPosition)).getDishnamelist().get(childPosition)).setAmount(0);
        else
            ((OrderItem)((DishGroup)parent.adapter.groups.get(groupPosition)).getDishnamelist().get(childPosition)).setAmount(Integer.parseInt(String.valueOf(charsequence)));
        // The totals refresh before the redraw, in the same order the plus and minus listeners
        // use.
        parent.adapter.listener.refreshTotals();
        parent.adapter.notifyDataSetChanged();
    }

    final ChildDetailListener parent;
    private final int groupPosition;
    private final int childPosition;
}
