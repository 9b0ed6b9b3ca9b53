/*
 * Plus-button handler for an InstrumentAdapter row. It raises the shared amount at its position by
 * one and makes the minus button and count visible with the new value. It then passes the position
 * to the adapter's CountChangeCallback.
 */
package com.privinex.hotpot.adapter;

import android.view.View;

class EquipmentIncrementListener
    implements android.view.View.OnClickListener {

    EquipmentIncrementListener(InstrumentAdapter instrumentadapter, final int position, final EquipmentViewHolder holder) {
        adapter = instrumentadapter;
        this.position = position;
        this.holder = holder;
    }

    public void onClick(View view) {
        int amount = ((Integer)adapter.amounts.get(position)).intValue() + 1;
        // Writes into the adapter's own amounts list, so the new value, for example 0 becoming 1,
        // survives rebinding.
        adapter.amounts.set(position, Integer.valueOf(amount));
        holder.decrementButton.setVisibility(View.VISIBLE);
        holder.amountText.setText((new StringBuilder(String.valueOf(adapter.amounts.get(position)))).toString());
        holder.amountText.setVisibility(View.VISIBLE);
        // Notified only after the row's views have been updated.
        adapter.listener.onAmountChanged(position);
    }

    final InstrumentAdapter adapter;
    private final int position;
    private final EquipmentViewHolder holder;
}
