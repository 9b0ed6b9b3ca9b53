/*
 * Hosts a two-tab screen for the main page and the user page, with a radio group as the tab
 * control. onCreate picks the starting tab, installs the radio listener, starts location, starts
 * push work unless the bind flag is already set, and auto-logs in when both a user name and a
 * password are saved. It then either shows an update dialog from cached version data or starts a
 * background runnable. checkUpdate fetches the version list and reports to handler: what -1 when
 * the version is null, or what 1 with the code in arg1 and the URL in obj when it is newer. The
 * static instance field is set last in onCreate.
 */
package com.privinex.hotpot.screen;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.baidu.android.pushservice.PushManager;
import com.privinex.config.AppConfig;
import com.privinex.hotpot.R;
import com.privinex.hotpot.model.VersionInfo;
import com.privinex.hotpot.location.LocationHelper;
import com.privinex.hotpot.util.AppUpdater;
import com.privinex.hotpot.util.AppUtil;
import com.privinex.hotpot.util.AppUtils;
import com.privinex.hotpot.util.SoapClient;

import java.util.ArrayList;

/**
 * 项目主入口，继承自@{link TabActivity}
 */
@SuppressWarnings("deprecation")
public class MainActivity extends TabActivity {

	private final int noTabIndex = -1;
	private final int mainTabIndex = 1;

	private RadioGroup tabRadioGroup;
	SharedPreferences prefs;

	public static MainActivity instance = null;
	// 主界面创建后的实例；尚未创建时为 null（如进程在别的界面上恢复）
	public static MainActivity getInstance() {
		return instance;
	}

	/**
	 * super is not called, so the back key never closes this tab host.
	 */
	@Override
	public void onBackPressed() {
		// 按返回键：什么都不做
	}

	/**
	 * Reads only the first entry of the version list. An empty or null list, or a version that is
	 * not newer, sends no message.
	 */
	void checkUpdate(Context context) {

		String version = "";
		String url = "";
		ArrayList<VersionInfo> list = new ArrayList<VersionInfo>();
		list = SoapClient.loadVersionList(list, this);
		if (list != null && list.size() > 0) {
			version = list.get(0).ver_vode;
			url = list.get(0).url;

			if (version == null) {
				Message mes;
				mes = handler.obtainMessage();
				mes.what = -1;
				mes.sendToTarget();
			} else {
				// 与原来版本比较
				if (Integer.valueOf(version) - AppUtils.getVersionCode(this) > 0) {
					Message mes;
					mes = handler.obtainMessage();
					mes.what = 1;
					mes.arg1 = Integer.valueOf(version);
					mes.obj = url;
					mes.sendToTarget();
				}
			}

		}

	}

	/**
	 * Created during field initialisation, so it already exists when checkUpdate sends messages to
	 * it.
	 */
	private Handler handler = new MainHandler(this);

	private void setupTabListener(RadioGroup rg) {
		rg.setOnCheckedChangeListener(new MainTabCheckListener(this));
	}

	/**
	 * The credentials go to the callback and also, as an Object array, to the request parameters.
	 */
	private void autoLogin(String usename, String password) {
		SoapClient.requestLogin(AppConfig.User_URL,
				"http://service.com", "getLoginService", new AutoLoginCallback(this, usename, password),
				new Object[] {usename, password });

	}

	/**
	 * Only the two known tab tags move the radio group. Any other tag is ignored.
	 */
	public void selectTab(String tabCurrent) {
		if (tabCurrent.equals("tab_mainpage")) {
			tabRadioGroup.check(R.id.mainpage);
		} else if (tabCurrent.equals("tab_usepage")) {
			tabRadioGroup.check(R.id.usepage);
		}
	}

	TabHost tabHost;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sr_maintab);
		prefs = getSharedPreferences("hotpot", Activity.MODE_PRIVATE);

		tabRadioGroup = (RadioGroup) findViewById(R.id.radio_group);
		tabHost = getTabHost();
		// The indicators are empty, and tab switching is driven by the radio listener installed
		// further down.
		tabHost.addTab(tabHost.newTabSpec("tab_mainpage").setIndicator("").setContent(new Intent(this, MainHomeActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("tab_usepage").setIndicator("").setContent(new Intent(this, UserLoginActivity.class)));

		Bundle b = getIntent().getExtras();
		// The presence of the key alone, whatever its value, opens the user tab.
		if (b != null && b.containsKey("sessionerror")) {
			tabHost.setCurrentTabByTag("tab_usepage");
		} else
		{
			tabHost.setCurrentTabByTag("tab_mainpage");

		}

		setupTabListener(tabRadioGroup);

		// 获取当前的经纬度信息
		LocationHelper locationHelper = new LocationHelper();
		locationHelper.startLocation(getApplicationContext());

		if (!AppUtil.isBindFlagOk(getApplicationContext())) {
			String apik = AppUtil.getMetaDataString(this, "api_key");
			PushManager.startWork(this, 0, apik);
		}

		// 自动登录
		String password = prefs.getString("password", "");
		String username = prefs.getString("usename", "");

		// Auto-login runs only when both saved values are non-blank.
		if (!AppUtils.isBlank(password) && !AppUtils.isBlank(username)) {
			// 自动登录
			autoLogin(username, password);

		}

		if (AppUpdater.checkDownloadEnv(this, false)) {
			// The dialog path needs all three of these: installed code below the stored latest
			// code, a non-blank URL, and more than 86,400,000 ms (24 h) since VERSIONUPTIME. For
			// example, installed 10, stored 12 and 30 h elapsed gives the dialog, while 5 h
			// elapsed falls to the else branch.
			int latestVersionCode = prefs.getInt("SHAREVERSIONCODE", 0);
			String lastestVersionUrl = prefs.getString("shareversionurl", "");
			long lastestVersionTime = prefs.getLong(AppConfig.VERSIONUPTIME, 0);

			// 未安装最新版本
			if (AppUtils.getVersionCode(this) < latestVersionCode && (!AppUtils.isBlank(lastestVersionUrl)) && (System.currentTimeMillis() - lastestVersionTime > 24 * 60 * 60 * 1000)) { // 24小时内只提示一次
				// 显示提示下载更新版本对话框
				if (AppConfig.ISLOAD == null || (!AppConfig.ISLOAD)) {
					// Skipped while AppConfig.ISLOAD is true.
					new AppUpdater().showUpdateDialog(this, latestVersionCode, lastestVersionUrl, true);
				}
			} else // 不需要自动下载安装包
			{
				// This branch runs whenever any of the three conditions fails, including a newer
				// stored version that was already prompted within 24 h.
				new Thread(new MainUpdateRunnable(this)).start();
			}
		}

		// Assigned only after setup, so getInstance returns null while onCreate is still running.
		instance = this;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
