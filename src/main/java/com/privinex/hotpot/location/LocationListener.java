/*
 * Receives a Baidu location fix and stores it in two places: the AppConfig statics that other code
 * reads, and the private "hotpot" preferences file. Both places get the same two strings, so the
 * stored copy matches the statics as of the last fix received.
 */
package com.privinex.hotpot.location;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.privinex.config.AppConfig;

/**
 * 定位结果: 坐标存为 "经度,纬度" (AppConfig.MYCOORDINATES), 地址存入 AppConfig.MYADDRESS,
 * 并记入 "hotpot" 的 "lastlat" / "lastaddress", 供未定位时使用。
 */
class LocationListener implements BDLocationListener {

	/**
	 * Only its context is used here, to open the preferences file.
	 */
	final LocationHelper helper;

	LocationListener(LocationHelper helper) {
		this.helper = helper;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// Longitude comes first, so a fix at 30.6586 N, 104.0648 E is stored as
		// "104.0648,30.6586".
		AppConfig.MYCOORDINATES = location.getLongitude() + "," + location.getLatitude();
		AppConfig.MYADDRESS = location.getAddrStr();
		SharedPreferences.Editor editor = helper.context.getSharedPreferences("hotpot", Context.MODE_PRIVATE).edit();
		editor.putString("lastlat", AppConfig.MYCOORDINATES);
		editor.putString("lastaddress", AppConfig.MYADDRESS);
		// commit writes synchronously on the callback's thread, and both keys are saved in one
		// edit.
		editor.commit();
	}
}
