/*
 * Callback that the dish list's amount listeners call after each amount change, before the adapter
 * redraws.
 */
package com.privinex.hotpot.adapter;

public interface ShopDataCallback {

    public abstract void refreshTotals();
}
