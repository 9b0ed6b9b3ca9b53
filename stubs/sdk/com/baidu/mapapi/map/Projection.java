// Stand-in for the Baidu map SDK's Projection: converts between positions and points of the MapView
// with a Web Mercator projection (256 << zoom pixels around the world) centred on the map's centre.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import android.graphics.Point;

public class Projection {

	private final BaiduMap map;

	Projection(BaiduMap map) {
		this.map = map;
	}

	public Point toScreenLocation(LatLng position) {
		double scale = scale();
		return new Point(
				(int) Math.round((x(position.longitude) - x(map.center.longitude)) * scale + map.view.getWidth() / 2),
				(int) Math.round((y(position.latitude) - y(map.center.latitude)) * scale + map.view.getHeight() / 2));
	}

	public LatLng fromScreenLocation(Point point) {
		double scale = scale();
		double x = x(map.center.longitude) + (point.x - map.view.getWidth() / 2) / scale;
		double y = y(map.center.latitude) + (point.y - map.view.getHeight() / 2) / scale;
		return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y)))), x * 360 - 180);
	}

	private double scale() {
		return 256 * Math.pow(2, map.zoom);
	}

	private static double x(double longitude) {
		return (longitude + 180) / 360;
	}

	private static double y(double latitude) {
		double phi = Math.toRadians(latitude);
		return (1 - Math.log(Math.tan(phi) + 1 / Math.cos(phi)) / Math.PI) / 2;
	}
}
