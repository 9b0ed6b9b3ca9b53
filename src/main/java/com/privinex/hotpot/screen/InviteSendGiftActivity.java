/*
 * Runs the gift-sharing screen. On open it reads the user id and session id from the hotpot
 * preferences. If both are present it loads the user's total consumption amount through SoapClient
 * with a TotalAmountCallback; if either is blank it shows the login confirm dialog. Unless
 * activityEnded is set, each share button goes through requestShare, which checks login, amount
 * and shareUrl in turn and may first call addUserRedPacketForWap. The amount, the share fields and
 * activityEnded are never assigned in this class and are read as they stand when a button is
 * pressed.
 */
package com.privinex.hotpot.screen;

import com.privinex.config.AppConfig;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.privinex.hotpot.R;
import com.privinex.hotpot.weibo.WeiboShare;
import com.privinex.hotpot.util.AppUtils;
import com.privinex.hotpot.util.DialogUtil;
import com.privinex.hotpot.util.ShareUtil;
import com.privinex.hotpot.util.SoapClient;
import com.privinex.hotpot.widget.LoadingDialog;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

//邀请赠送
public class InviteSendGiftActivity extends BaseActivity implements OnPageChangeListener, OnClickListener {

	private IWXAPI wxApi;
	private ViewPager viewPager;
	private ImageView backButton;
	private TextView titleView;
	TextView sendTabView;
	TextView activityTabView;
	TextView ruleTabView;
	public LinearLayout statusLayout;
	public TextView statusView;
	public TextView giftCountView;
	public TextView giftTotalView;
	public TextView giftAmountView;
	//活动数据
	protected String shareContent;
	protected String shareType;
	protected String shareMessage;
	protected String shareUrl;
	protected String shareSubtitle;
	protected String amount;
	/**
	 * Checked in onClick before every share; when true, sharing is blocked with the
	 * thetimenoacticity tip.
	 */
	protected boolean activityEnded = false;
	//网络请求
	private SharedPreferences prefs;
	LoadingDialog progressDialog;
	String userId;
	String sessionId;
	
	//分享方式
	final void shareTo(int clickId){
		// Shares the fixed showgifttitle and showgiftcontent strings with shareUrl. Any id other
		// than the two WeChat ids falls to the Weibo branch.
		if(clickId==R.id.wxshare){
			//微信好友
			ShareUtil.shareWebPage(InviteSendGiftActivity.this, getString(R.string.showgifttitle), getString(R.string.showgiftcontent), shareUrl, false, wxApi);
		}else if(clickId==R.id.wxfriendsshare){
			//微信朋友圈
			ShareUtil.shareWebPage(InviteSendGiftActivity.this, getString(R.string.showgifttitle), getString(R.string.showgiftcontent), shareUrl, true, wxApi);
		}else{
			//微博
			WeiboShare share = new WeiboShare(InviteSendGiftActivity.this);
			share.authorize();
			share.shareWithTitle(getString(R.string.showgifttitle), new StringBuilder(
					String.valueOf(getString(R.string.showgifttitle))).append(getString(R.string.showgiftcontent)).append(shareUrl).toString(), null);
		}
	}

	//赠金红包申请
	final void requestSendGift(final int clickId){
		// With no network this returns after the tip only and leaves the status row untouched,
		// unlike loadTotalAmount.
		if (AppUtils.getNetworkType(this) == -1) {
			DialogUtil.showTipDialog(this, getString(R.string.noconntect));
			return;
		}
		progressDialog = LoadingDialog.create(this);
		progressDialog.onWindowFocusChanged(true);
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setMessage(getString(R.string.please_waiting));
		progressDialog.show();
		SoapClient.addUserRedPacketForWap(AppConfig.User_URL, "http://service.com",
				"addUserRedPacketForWap", new RedPacketCallback(this, clickId), userId,sessionId);
	}
	
	//查询累计金额
	final void loadTotalAmount(final String userId, final String sessionId){
		if (AppUtils.getNetworkType(this) == -1) {
			DialogUtil.showTipDialog(this, getString(R.string.noconntect));
			statusView.setText(getString(R.string.noconntect));
			statusLayout.setVisibility(View.VISIBLE);
		} else {
			progressDialog = LoadingDialog.create(this);
			progressDialog.onWindowFocusChanged(true);
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setMessage(getString(R.string.please_waiting));
			progressDialog.show();
			SoapClient.getTotalAmountForConsume(AppConfig.User_URL, "http://service.com",
					"getTotalAmountForConsume", new TotalAmountCallback(this), userId,sessionId);
		}
	}
	
	//发送分享
	private void requestShare(final int clickId) {
		prefs = getSharedPreferences("hotpot", Context.MODE_PRIVATE);
		userId = prefs.getString("userid", "");
		sessionId = prefs.getString("sessionid", "");
		if (AppUtils.isBlank(userId) || AppUtils.isBlank(sessionId)) {
			DialogUtil.showConfirmDialog(this, null, true, true, true, "tab_usepage", false, true, true);
		} else if (AppUtils.isBlank(amount)) {
			AlertDialog acterrorDialog = DialogUtil.showMessageDialog(this, null, getString(R.string.activityerror));
			Window wd = acterrorDialog.getWindow();
			Button sure = (Button) wd.findViewById(R.id.sure);
			Button cancel = (Button) wd.findViewById(R.id.cancel);
			cancel.setVisibility(View.VISIBLE);
			cancel.setOnClickListener(new CancelAndFinishListener(this, acterrorDialog));
			sure.setOnClickListener(new ConfirmDialogListener(this, acterrorDialog));
		} else if (!(Double.parseDouble(amount) > 0.0)){
			DialogUtil.showTipDialog(this, getString(R.string.noordergift));
		} else if (AppUtils.isBlank(shareUrl)){
			// A shareType of "1" calls requestSendGift straight away. Any other type, including
			// null, first asks the user through the sharegift dialog, whose confirm listener gets
			// the clickId.
			if("1".equals(shareType)){//直接赠送获取分享链接
				requestSendGift(clickId);
			}else{
				AlertDialog shareDialog = DialogUtil.showMessageDialog(this, null, getString(R.string.sharegift));
				Window wd = shareDialog.getWindow();
				Button sure = (Button) wd.findViewById(R.id.sure);
				Button cancel = (Button) wd.findViewById(R.id.cancel);
				cancel.setVisibility(View.VISIBLE);
				cancel.setOnClickListener(new CancelDialogListener(this, shareDialog));
				sure.setOnClickListener(new ShareConfirmListener(this, shareDialog, clickId));
			}
		} else {
			shareTo(clickId);
		}
	}
	
	@Override
	protected void initViews() {
		setContentView(R.layout.sr_invitesendgift);
		backButton=(ImageView)findViewById(R.id.back);
		titleView=(TextView)findViewById(R.id.title);
		backButton.setOnClickListener(this);
		titleView.setText(getString(R.string.invite_sendgiftfriends));
		wxApi = WXAPIFactory.createWXAPI(this, AppConfig.WXAPP_ID);
		findViewById(R.id.invite_sendgiftfriends).setOnClickListener(this);
		findViewById(R.id.activityregular).setOnClickListener(this);
		viewPager = (ViewPager)findViewById(R.id.viewPager);
		viewPager.setAdapter(new InviteSendGiftPagerAdapter(this, this));
		viewPager.setOnPageChangeListener(this);
		//同步赠金信息
		prefs = getSharedPreferences("hotpot", MODE_PRIVATE);
		userId = prefs.getString("userid", "");
		sessionId = prefs.getString("sessionid", "");
		if (AppUtils.isBlank(userId) || AppUtils.isBlank(sessionId)) {
			DialogUtil.showConfirmDialog(this, null, true, true, true, "tab_usepage", false, false, true);
		} else {
			loadTotalAmount(userId, sessionId);
		}
	}

	@Override
	protected void findViews() {
		
	}
	
	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.invite_sendgiftfriends://邀请赠金
			viewPager.setCurrentItem(0);
			break;
		case R.id.activityregular://活动规则
			viewPager.setCurrentItem(1);
			break;
		case R.id.wxfriendsshare:
			if (activityEnded) {
				DialogUtil.showTipDialog(InviteSendGiftActivity.this, getString(R.string.thetimenoacticity));
			} else {
				requestShare(R.id.wxfriendsshare);
			}
			break;
		case R.id.wxshare:
			if (activityEnded) {
				DialogUtil.showTipDialog(InviteSendGiftActivity.this, getString(R.string.thetimenoacticity));
			} else {
				requestShare(R.id.wxshare);
			}
			break;
		case R.id.wbshare:
			if (activityEnded) {
				DialogUtil.showTipDialog(InviteSendGiftActivity.this, getString(R.string.thetimenoacticity));
			} else {
				requestShare(R.id.wbshare);
			}
			break;
		case R.id.regularnorecord:
			String statusText = statusView.getText().toString();
			// A status row reading the no-connection text opens airplane mode settings and
			// switches to noconntect_tryagain. The next tap then reloads the total amount with the
			// stored user id and session id.
			if (getString(R.string.noconntect).equals(statusText)) {
				startActivity(new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS));
				statusView.setText(getString(R.string.noconntect_tryagain));
			}else{
				loadTotalAmount(userId, sessionId);
			}
			break;
		case R.id.back:
			finish();
			break;
		}
		
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int arg0) {
		// Page 0 checks the invite_sendgiftfriends radio button and any other page checks
		// activityregular, keeping the tabs in step with swipes.
		if(arg0 == 0){
			((RadioButton)findViewById(R.id.invite_sendgiftfriends)).setChecked(true);
		}else{
			((RadioButton)findViewById(R.id.activityregular)).setChecked(true);
		}
	}
	
}
