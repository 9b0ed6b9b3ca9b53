/*
 * Callback with no arguments for announcing that some data has changed.
 */
package com.privinex.hotpot.adapter;

public interface OnDataChangedListener {

    public abstract void onDataChanged();
}
