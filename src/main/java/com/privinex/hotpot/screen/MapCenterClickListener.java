/*
 * Click handler that recenters the Baidu map on the activity's stored position at zoom level 14,
 * and does nothing while no position has been set.
 */
package com.privinex.hotpot.screen;

import android.view.View;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;

class MapCenterClickListener implements View.OnClickListener {
	final DeliverydetailsActivity activity;

	MapCenterClickListener(DeliverydetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		if (this.activity.position != null) {
			MapStatus mapStatus = new MapStatus.Builder().target(this.activity.position).zoom(14.0f).build();
			MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus);
			this.activity.baiduMap.setMapStatus(mapStatusUpdate);
		}
	}
}
