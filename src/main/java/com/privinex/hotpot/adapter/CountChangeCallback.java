/*
 * Callback that the equipment amount buttons call with the row position after that row's amount
 * changes.
 */
package com.privinex.hotpot.adapter;

public interface CountChangeCallback {

    public abstract void onAmountChanged(int i);
}
