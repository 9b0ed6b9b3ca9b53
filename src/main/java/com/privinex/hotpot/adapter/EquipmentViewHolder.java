/*
 * Caches one equipment row's views, which InstrumentAdapter.getView finds once and reuses through
 * the row's tag.
 */
package com.privinex.hotpot.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class EquipmentViewHolder {

    EquipmentViewHolder() {
    }

    TextView name;
    TextView price;
    TextView amountText;
    ImageView decrementButton;
    ImageView incrementButton;
}
