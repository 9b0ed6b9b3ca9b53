/*
 * About screen with contact, range, instructions and version-check actions. initListeners shows
 * the new-version badge when the preferences hold a higher version code and a non-blank URL.
 * Clicking checkversion shows a loading dialog. If those stored values already show a newer build,
 * it opens the update dialog directly; otherwise it starts an AboutUsRunnable on a new thread.
 * checkUpdate dismisses that same dialog and reports to AboutUsHandler with message 1 (newer code
 * and URL) or -1 (up to date).
 */
package com.privinex.hotpot.screen;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.privinex.config.AppConfig;
import com.privinex.hotpot.R;
import com.privinex.hotpot.model.VersionInfo;
import com.privinex.hotpot.util.AppUpdater;
import com.privinex.hotpot.util.AppUtils;
import com.privinex.hotpot.util.DialogUtil;
import com.privinex.hotpot.util.SoapClient;
import com.privinex.hotpot.widget.LoadingDialog;

import java.util.ArrayList;

public class AboutUsActivity extends BaseActivity implements View.OnClickListener {

	private SharedPreferences prefs;
	private ImageView newTipView;
	private LoadingDialog progressDialog;
	private TextView versionText;
	/**
	 * checkUpdate reports its outcome through messages to this handler instead of updating views
	 * itself.
	 */
	private Handler handler = new AboutUsHandler(this);
	
	@Override
	protected void initView() {
		setContentView(R.layout.sr_aboutus_activity);
	}

	@Override
	protected void initListeners() {
		prefs = getSharedPreferences("hotpot", Context.MODE_PRIVATE);
		TextView companyTime = (TextView) findViewById(R.id.companytime);
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.checkversion).setOnClickListener(this);
		findViewById(R.id.Suggestions).setOnClickListener(this);
		findViewById(R.id.range).setOnClickListener(this);
		findViewById(R.id.welcome).setOnClickListener(this);
		newTipView = (ImageView) findViewById(R.id.newtv);
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(getString(R.string.residemenu_about_us));
		findViewById(R.id.phone).setOnClickListener(this);
		versionText = (TextView) findViewById(R.id.versionname);
		versionText.setText(getString(R.string.app_name)+":"+AppUtils.getVersionName(this));
		findViewById(R.id.Orderinginstructions).setOnClickListener(this);

		// Example: installed code 5, stored code 7 and a non-blank URL show the badge. The default
		// of 0 never exceeds an installed code, so the badge stays hidden when nothing is stored.
		int pkVersionCode = prefs.getInt("SHAREVERSIONCODE", 0);
		String shareVersionUrl = prefs.getString("shareversionurl", "");
		if(AppUtils.getVersionCode(this) < pkVersionCode && !AppUtils.isBlank(shareVersionUrl)){
			newTipView.setVisibility(View.VISIBLE);
		}
		else{
			newTipView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Requires progressDialog to have been created by the checkversion click, because it dismisses
	 * the dialog without a null check. A null or empty list returns without sending any message.
	 */
	final void checkUpdate(Context context){
		ArrayList<VersionInfo> simpleList = new ArrayList<VersionInfo>();
		simpleList = SoapClient.loadVersionList(simpleList, this);
		progressDialog.dismiss();
		if (simpleList == null || simpleList.size() <= 0) {
			return;
		}
		String version = simpleList.get(0).ver_vode;
		String url = simpleList.get(0).url;
		
		if(version == null){
			Message msg = handler.obtainMessage();
			msg.what = -1;
			msg.sendToTarget();
			return;
		}
		// A non-numeric ver_vode throws NumberFormatException at this point.
		int serverCode = Integer.valueOf(version);
		// Example: server code 8 against installed code 7 gives 1, so message 1 carries arg1 8 and
		// the URL. An equal or lower server code sends -1.
		if( (serverCode - AppUtils.getVersionCode(this)) > 0){
			Message msg = handler.obtainMessage();
			msg.what = 1;
			msg.arg1 = Integer.valueOf(version);
			msg.obj = url;
			msg.sendToTarget();
			
		}
		else{
			Message msg = handler.obtainMessage();
			msg.what = -1;
			msg.sendToTarget();
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;
		case R.id.phone:
			DialogUtil.showCallDialog(this, getString(R.string.customphone));
			break;
		case R.id.welcome:
			Intent intent=new Intent(this,SplashActivity.class);
			intent.putExtra("come", "back");
			startActivity(intent);
			break;
		case R.id.checkversion:
			if (AppUpdater.checkDownloadEnv(AboutUsActivity.this,true)) {
				progressDialog = LoadingDialog.create(AboutUsActivity.this);
				progressDialog.onWindowFocusChanged(true);
				progressDialog.setCancelable(false);
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.setMessage(getString(R.string.please_waiting));
				progressDialog.show();
				
				int pkVersionCode = prefs.getInt("SHAREVERSIONCODE", 0);
				String shareVersionUrl = prefs.getString("shareversionurl", "");
				// This is the same test as in initListeners. When an update is already known
				// locally, no network check runs.
				if(AppUtils.getVersionCode(this) < pkVersionCode && !AppUtils.isBlank(shareVersionUrl)){
					// 本地如果有软件更新包需要更新时，就直接更新
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					newTipView.setVisibility(View.VISIBLE);
					// AppConfig.ISLOAD is a Boolean; null counts as false, so the dialog is held
					// back only when it is true.
					if(AppConfig.ISLOAD == null || !AppConfig.ISLOAD){
						new AppUpdater().showUpdateDialog(this, pkVersionCode, shareVersionUrl, true);
					}
				}
				else{
					new Thread(new AboutUsRunnable(this)).start();
				}
			}
			
			break;
		case R.id.range:
			DialogUtil.showRangeDialog(AboutUsActivity.this, getString(R.string.Delivery_Range));
			break;
		case R.id.Orderinginstructions:
			startActivity(new Intent(AboutUsActivity.this,OrderinginstructionsActivity.class));
			break;
		case R.id.Suggestions:
			startActivity(new Intent(AboutUsActivity.this,SuggestionActivity.class));
			break;
		default:
			break;
		}

	}

}
