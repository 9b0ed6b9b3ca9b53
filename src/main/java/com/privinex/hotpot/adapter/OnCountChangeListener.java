/*
 * Receives each change to a dish count as +1 or -1 from the row taps.
 */
package com.privinex.hotpot.adapter;

public interface OnCountChangeListener {
	public void onAmountChanged(int amount);
}
