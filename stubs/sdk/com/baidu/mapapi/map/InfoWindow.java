// Stand-in for the Baidu map SDK's InfoWindow: a view shown on the map at a position, whose click goes
// to its listener.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import android.view.View;

public class InfoWindow {

	final View view;
	final LatLng position;
	final OnInfoWindowClickListener listener;

	public InfoWindow(View view, LatLng position, OnInfoWindowClickListener listener) {
		this.view = view;
		this.position = position;
		this.listener = listener;
	}

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick();
	}
}
