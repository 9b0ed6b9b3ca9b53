package com.privinex.hotpot.util;

public interface ResultCallback {

	/**
	 * result is an ApiResponse or ApiListResponse depending on the task; callers cast it.
	 */
	void onResult(final Object result);
	
}
