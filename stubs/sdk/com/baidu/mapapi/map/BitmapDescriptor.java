// Stand-in for the Baidu map SDK's BitmapDescriptor: a marker image, kept as a drawable resource id.
package com.baidu.mapapi.map;

public class BitmapDescriptor {

	final int resId;

	BitmapDescriptor(int resId) {
		this.resId = resId;
	}

	/** Nothing is held but the resource id, so there is nothing to free. */
	public void recycle() {
	}
}
