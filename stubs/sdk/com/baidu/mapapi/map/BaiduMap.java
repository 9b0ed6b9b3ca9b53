// Stand-in for the Baidu map SDK's BaiduMap: the state of a stand-in MapView (centre and zoom), its
// projection, and the markers and info window it shows as child views. It draws no map.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import android.view.View;
import android.widget.ImageView;

public class BaiduMap {

	public static final int MAP_TYPE_NORMAL = 1;

	final MapView view;
	LatLng center = new LatLng(0, 0);
	float zoom = 12;
	private final UiSettings uiSettings = new UiSettings();
	private View infoWindowView;

	BaiduMap(MapView view) {
		this.view = view;
	}

	/** The stand-in has no own-position layer. */
	public void setMyLocationEnabled(boolean enabled) {
	}

	/** The stand-in draws no map of any type. */
	public void setMapType(int type) {
	}

	public void setMapStatus(MapStatusUpdate update) {
		if (update.target != null) {
			center = update.target;
		}
		if (!Float.isNaN(update.zoom)) {
			zoom = update.zoom;
		}
		view.requestLayout();
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public Projection getProjection() {
		return new Projection(this);
	}

	public void addOverlay(MarkerOptions options) {
		ImageView marker = new ImageView(view.getContext());
		if (options.icon != null) {
			marker.setImageResource(options.icon.resId);
		}
		view.addAt(marker, options.position);
	}

	/** Shows the window's view at its position, in place of the one shown before. */
	public void showInfoWindow(final InfoWindow window) {
		if (infoWindowView != null) {
			view.removeView(infoWindowView);
		}
		infoWindowView = window.view;
		if (window.listener != null) {
			infoWindowView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					window.listener.onInfoWindowClick();
				}
			});
		}
		view.addAt(infoWindowView, window.position);
	}
}
