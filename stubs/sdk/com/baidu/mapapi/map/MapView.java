// Stand-in for the Baidu map SDK's MapView: a plain ViewGroup that draws no map. Like the real view
// it holds a ZoomControls child and a logo child; markers and info windows added through its
// BaiduMap are child views placed at their position by the map's Projection.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ZoomControls;

public class MapView extends ViewGroup {

	private final BaiduMap map;

	public MapView(Context context, BaiduMapOptions options) {
		super(context);
		setBackgroundColor(Color.rgb(0xE8, 0xE6, 0xDF));
		ZoomControls zoom = new ZoomControls(context);
		if (!options.zoomControls) {
			zoom.setVisibility(GONE);
		}
		addView(zoom);
		TextView logo = new TextView(context);
		logo.setText("Baidu");
		addView(logo);
		map = new BaiduMap(this);
	}

	public BaiduMap getMap() {
		return map;
	}

	/**
	 * These are empty here because nothing is drawn, while the real MapView ties its map's drawing
	 * and engine to these activity lifecycle calls.
	 */
	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}

	/** Adds a view whose bottom centre sits at the given position. */
	void addAt(View child, LatLng position) {
		addView(child, new Anchor(position));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
		measureChildren(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int w = r - l, h = b - t;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int cw = child.getMeasuredWidth(), ch = child.getMeasuredHeight();
			int x, y;
			if (child.getLayoutParams() instanceof Anchor) {
				Point p = map.getProjection().toScreenLocation(((Anchor) child.getLayoutParams()).position);
				x = p.x - cw / 2;
				y = p.y - ch;
			} else if (child instanceof ZoomControls) {
				x = w - cw;
				y = h - ch;
			} else {
				x = 0;
				y = h - ch;
			}
			child.layout(x, y, x + cw, y + ch);
		}
	}

	static class Anchor extends ViewGroup.LayoutParams {
		final LatLng position;

		Anchor(LatLng position) {
			super(WRAP_CONTENT, WRAP_CONTENT);
			this.position = position;
		}
	}
}
