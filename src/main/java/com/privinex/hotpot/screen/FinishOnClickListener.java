/*
 * Click listener that closes the delivery screen, reaching the activity through the owning
 * DeliveryInfoCallback's activity field.
 */
package com.privinex.hotpot.screen;

import android.view.View;

class FinishOnClickListener implements View.OnClickListener {
    final DeliveryInfoCallback owner;

    FinishOnClickListener(DeliveryInfoCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.activity.finish();
    }
}
