/*
 * Receives a loaded image, possibly null, together with the URL it was requested for.
 */
package com.privinex.hotpot.util;

public interface LoadCallback {
	void onLoaded(Object image, String imageUrl);
}
