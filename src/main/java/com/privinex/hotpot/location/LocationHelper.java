/*
 * Starts the location SDK client in high-accuracy mode with bd09ll coordinates, a 5000 ms request
 * interval, address and device-direction data. Results go to the LocationListener that is built
 * with a reference to this helper.
 */
package com.privinex.hotpot.location;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;

public class LocationHelper {

	public LocationClient locationClient = null;
	Context context;
	/**
	 * Created when the helper is constructed, so it already exists when startLocation registers it
	 * with each new client.
	 */
	public BDLocationListener locationListener = new LocationListener(this);
	public void startLocation(Context context) {
		this.context = context;
		locationClient = new LocationClient(context); // 声明LocationClient类
		locationClient.registerLocationListener(locationListener); // 注册监听函数
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationMode.Hight_Accuracy);// 设置定位模式为高精度
		option.setCoorType("bd09ll");// 设置返回的定位结果坐标系
		option.setScanSpan(5000);// 设置发起定位请求的间隔
		option.setIsNeedAddress(true);// 设置需要地址信息
		option.setNeedDeviceDirect(true);// 设置需要设备方向结果
		locationClient.setLocOption(option);
		locationClient.start();
		// requestLocation is sent only when the client already reports that it has started after
		// start().
		if (locationClient != null && locationClient.isStarted()) {  
			locationClient.requestLocation();  
        } 
	}
	
}
