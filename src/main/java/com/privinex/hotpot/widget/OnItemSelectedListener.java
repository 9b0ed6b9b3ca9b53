/*
 * Callback receiving the zero-based row index chosen in ConditionPopupWindow.
 */
package com.privinex.hotpot.widget;

public interface OnItemSelectedListener {

	public void onItemSelected(int index);
}
