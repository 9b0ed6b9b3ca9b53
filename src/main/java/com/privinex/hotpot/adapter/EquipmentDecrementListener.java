/*
 * Minus-button handler for an InstrumentAdapter row. It lowers the shared amount at its position
 * by one and hides the minus button and count once the amount is zero or less. It then writes the
 * new count into the row and notifies the adapter's CountChangeCallback.
 */
package com.privinex.hotpot.adapter;

import android.view.View;

class EquipmentDecrementListener
    implements android.view.View.OnClickListener {

    EquipmentDecrementListener(InstrumentAdapter instrumentadapter, final int position, final EquipmentViewHolder holder) {
        adapter = instrumentadapter;
        this.position = position;
        this.holder = holder;
    }

    public void onClick(View view) {
        int amount = ((Integer)adapter.amounts.get(position)).intValue() - 1;
        // For example, 1 becomes 0 and both views turn INVISIBLE, though the text is still set to
        // "0".
        if(amount <= 0)
        {
            holder.decrementButton.setVisibility(View.INVISIBLE);
            holder.amountText.setVisibility(View.INVISIBLE);
        }
        adapter.amounts.set(position, Integer.valueOf(amount));
        holder.amountText.setText((new StringBuilder(String.valueOf(adapter.amounts.get(position)))).toString());
        // The listener must be set on the adapter before the first click.
        adapter.listener.onAmountChanged(position);
    }

    final InstrumentAdapter adapter;
    private final int position;
    private final EquipmentViewHolder holder;
}
