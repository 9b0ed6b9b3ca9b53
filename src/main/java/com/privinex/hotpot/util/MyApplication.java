/*
 * Application entry that initialises the push and map SDKs with the application context, and
 * installs the crash handler only when AppConfig.isdebug is false.
 */
package com.privinex.hotpot.util;

import com.baidu.frontia.FrontiaApplication;
import com.baidu.mapapi.SDKInitializer;
import com.privinex.config.AppConfig;
import com.privinex.hotpot.error.CrashHandler;

public class MyApplication extends FrontiaApplication {

	@Override
	public void onCreate() {
		super.onCreate();
		//百度推送
		FrontiaApplication.initFrontiaApplication(getApplicationContext());
		//百度地图
		SDKInitializer.initialize(getApplicationContext());
		//异常处理

		// 正式环境打开
		if (!AppConfig.isdebug) {
			CrashHandler.getInstance().init(this);
		}
	}
}
