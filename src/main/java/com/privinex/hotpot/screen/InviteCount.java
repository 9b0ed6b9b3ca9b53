/*
 * Shows the signed-in user's last-week and total gift figures. initViews reads the user id and
 * session id from the hotpot preferences and fills both labels with a zero placeholder. If either
 * value is blank it shows the login confirm dialog; otherwise it calls loadWeekStatistics. That
 * method shows a blocking loading dialog and asks SoapClient for the weekly statistics, passing a
 * WeekStatisticsCallback that holds this activity.
 */
package com.privinex.hotpot.screen;

import com.privinex.config.AppConfig;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import com.privinex.hotpot.R;
import com.privinex.hotpot.util.AppUtils;
import com.privinex.hotpot.util.DialogUtil;
import com.privinex.hotpot.util.SoapClient;
import com.privinex.hotpot.widget.LoadingDialog;

//邀请统计
public class InviteCount extends BaseActivity{

	private SharedPreferences prefs;
	private String userId;
	private String sessionId;
	
	private ImageView backButton;
	private TextView titleView;
	TextView lastWeekGiftView;
	TextView totalGiftView;
	/**
	 * Package-visible rather than private, like the two gift labels, so other classes in this
	 * package that hold the activity can reach them.
	 */
	LoadingDialog progressDialog;
	private AlertDialog dialog;
	
	//加载上周统计数据
	private void loadWeekStatistics(){
		// A network type of -1 shows the noconntect tip and sends no request.
		if (AppUtils.getNetworkType(this) == -1) {
			DialogUtil.showTipDialog(this, getString(R.string.noconntect));
		} else {
			progressDialog = LoadingDialog.create(this);
			progressDialog.onWindowFocusChanged(true);
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setMessage(getString(R.string.please_waiting));
			progressDialog.show();
			SoapClient.getStaticForWeek(AppConfig.User_URL, "http://service.com",
					"getStaticForWeek", new WeekStatisticsCallback(this), userId,sessionId);
		}
	}
	
	@Override
	protected void initViews() {
		setContentView(R.layout.sr_invitecount);
		backButton=(ImageView)findViewById(R.id.back);
		titleView=(TextView)findViewById(R.id.title);
		lastWeekGiftView=(TextView)findViewById(R.id.lastweekgift);
		totalGiftView=(TextView)findViewById(R.id.totalgift);
		prefs = getSharedPreferences("hotpot", Context.MODE_PRIVATE);
		userId = prefs.getString("userid", "");
		sessionId=prefs.getString("sessionid", "");
		//填充上周，累计赠送数据
		String weekDate=String.format(getString(R.string.lastweekgift), "0");
		String mounthDate=String.format(getString(R.string.totalgift),"0");
		String price="\u00a50";
		lastWeekGiftView.setText(Html.fromHtml(weekDate.replace(price,
				new StringBuilder("<font color='#ff3c00'>").append(price).append("</font>").toString())));
		totalGiftView.setText(Html.fromHtml(mounthDate.replace(price,
				new StringBuilder("<font color='#ff3c00'>").append(price).append("</font>").toString())));
		backButton.setOnClickListener(new BackClickListener(this));
		titleView.setText(getString(R.string.invitecount));
		if(AppUtils.isBlank(userId) || AppUtils.isBlank(sessionId)){
			dialog=DialogUtil.showConfirmDialog(this, null, true, true, true, "tab_usepage", false, true, true);
		}else{
			loadWeekStatistics();
		}
	}

	@Override
	protected void findViews() {
		
	}
}
