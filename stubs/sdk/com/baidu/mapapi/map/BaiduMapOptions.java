// Stand-in for the Baidu map SDK's BaiduMapOptions: settings for a new MapView; of these the stand-in
// map only has zoom controls, so only that setting is kept.
package com.baidu.mapapi.map;

public class BaiduMapOptions {

	boolean zoomControls = true;

	public BaiduMapOptions overlookingGesturesEnabled(boolean enabled) {
		return this;
	}

	public BaiduMapOptions rotateGesturesEnabled(boolean enabled) {
		return this;
	}

	public BaiduMapOptions scrollGesturesEnabled(boolean enabled) {
		return this;
	}

	public BaiduMapOptions zoomGesturesEnabled(boolean enabled) {
		return this;
	}

	public BaiduMapOptions zoomControlsEnabled(boolean enabled) {
		zoomControls = enabled;
		return this;
	}

	public BaiduMapOptions compassEnabled(boolean enabled) {
		return this;
	}
}
