/*
 * Single-method callback that receives the new checked state after each change.
 */
package com.privinex.hotpot.listener;

/**
 * SlipButton 状态改变的监听
 */
public interface OnSlipChangeListener {
	void onChanged(boolean checked);
}
