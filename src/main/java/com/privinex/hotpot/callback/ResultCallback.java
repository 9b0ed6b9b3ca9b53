/*
 * Reports whether an operation succeeded through one boolean callback.
 */
package com.privinex.hotpot.callback;

public interface ResultCallback {
	void onResult(boolean isSuccess);

}
