/*
 * Offers invite sharing to WeChat friends, WeChat moments, Weibo and SMS, with a two-page
 * ViewPager for the invite and rules tabs. Each share button goes through requestShare, which
 * reloads the user id and session id from the hotpot preferences and asks for login when either is
 * blank. When shareUrl is still blank it fetches the promotion link through SoapClient and a
 * GeneralizeAddressCallback; otherwise it calls shareTo. shareContent, shareUrl and shareAddress
 * are never assigned in this class, so while shareUrl is blank every share request takes the fetch
 * path. The txt_more button opens InviteCount.
 */
package com.privinex.hotpot.screen;

import com.privinex.config.AppConfig;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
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

//邀请赠金
public class InviteGiftActivity extends BaseActivity implements OnPageChangeListener, OnClickListener {

	private SharedPreferences prefs;
	private String userId;
	private String sessionId;
	
	private IWXAPI wxApi;
	private ViewPager viewPager;
	private ImageView backButton;
	private TextView titleView;
	private Button confirmButton;
	TextView friendsTitleView;
	TextView activityTitleView;
	TextView ruleTitleView;
	LoadingDialog progressDialog;
	public LinearLayout statusLayout;
	public TextView statusView;
	public TextView giftCountView;
	public TextView giftTotalView;
	
	protected String shareContent;
	protected String shareUrl;
	protected String shareAddress;
	
	//发送分享
	private void requestShare(int clickId) {
		prefs = getSharedPreferences("hotpot", Context.MODE_PRIVATE);
		userId = prefs.getString("userid", "");
		sessionId = prefs.getString("sessionid", "");
		if (AppUtils.isBlank(userId) || AppUtils.isBlank(sessionId)) {
			DialogUtil.showConfirmDialog(this, null, true, true, true, "tab_usepage", true, true, true);
		} else if (AppUtils.isBlank(shareUrl)){
			requestGeneralizeAddress(clickId);
		} else {
			shareTo(clickId);
		}
	}
	
	/**
	 * Matches the id against the four share buttons; any other id, such as the 0 used by
	 * initViews, shares nothing.
	 */
	final void shareTo(int shareId){
		if(shareId == R.id.wxshare){//微信好友
			ShareUtil.shareWebPage(InviteGiftActivity.this, getString(R.string.invitetitle), shareContent, shareUrl, false, wxApi);
		}else if(shareId == R.id.wxfriendsshare){//微信朋友圈
			ShareUtil.shareWebPage(InviteGiftActivity.this, getString(R.string.invitetitle), shareContent, shareUrl, true, wxApi);
		}else if(shareId == R.id.wbshare){//微博
			// authorize is called before shareWithTitle, and the Weibo text is the invite title,
			// shareContent and shareUrl run together.
			WeiboShare share = new WeiboShare(InviteGiftActivity.this);
			share.authorize();
			share.shareWithTitle(getString(R.string.invitetitle), new StringBuilder(
					String.valueOf(getString(R.string.invitetitle))).append(shareContent).append(shareUrl).toString(), null);
		}else if(shareId == R.id.smsshare){//手机短信
            // The SMS text is the invite title, the inviteaddress string, shareUrl, a comma and
            // shareAddress. InviteFriendsActivity reads it from the "address" extra as the message
            // body, not as a recipient.
            String inviteAddress = new StringBuilder(String.valueOf(getString(R.string.invitetitle))).append(
                    getString(R.string.inviteaddress)).append(shareUrl).append(",").append(shareAddress).toString();
            Intent intent = new Intent(this, InviteFriendsActivity.class);
            intent.putExtra("address", inviteAddress);
            startActivity(intent);
        }
	}
	
	//分享链接请求
	private void requestGeneralizeAddress(int clickId) {
		// Without a network, besides the tip dialog, the status row shows the noconntect text. The
		// regularnorecord handler later compares against that text to choose between opening
		// settings and retrying.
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
			SoapClient.getUserGeneralizeAddress(AppConfig.User_URL, "http://service.com",
					"getUserGeneralizeAddress", new GeneralizeAddressCallback(this, clickId), userId, sessionId);
		}
	}

	@Override
	protected void initViews() {
		setContentView(R.layout.sr_invitegift);
		backButton=(ImageView)findViewById(R.id.back);
		titleView=(TextView)findViewById(R.id.title);
		confirmButton = (Button) findViewById(R.id.txt_more);
		confirmButton.setVisibility(View.VISIBLE);
		confirmButton.setText(getString(R.string.invitecount));
		confirmButton.setTextColor(Color.WHITE);
		backButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		titleView.setText(getString(R.string.invite_giftfriends));
		wxApi = WXAPIFactory.createWXAPI(this, AppConfig.WXAPP_ID);
		findViewById(R.id.invitefriends).setOnClickListener(this);
		findViewById(R.id.activityregular).setOnClickListener(this);
		viewPager = (ViewPager)findViewById(R.id.viewPager);
		viewPager.setAdapter(new InviteGiftPagerAdapter(this, this));
		viewPager.setOnPageChangeListener(this);
		//检查登录状态并获取推广地址
		SharedPreferences prefs = getSharedPreferences("hotpot", MODE_PRIVATE);
		String password = prefs.getString("password", "");
		String sessionId = prefs.getString("sessionid", "");
		if (AppUtils.isBlank(password) || AppUtils.isBlank(sessionId)) {
			DialogUtil.showConfirmDialog(this, null, true, true, true, "tab_usepage", false, false, true);
		}else{
			requestShare(0);
		}
	}

	@Override
	protected void findViews() {
		
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.invitefriends://邀请朋友
			viewPager.setCurrentItem(0);
			break;
		case R.id.activityregular://活动规则
			viewPager.setCurrentItem(1);
			break;
		case R.id.regularnorecord:
			String statusText = statusView.getText().toString();
			// When the status row shows the no-connection text, a tap opens airplane mode settings
			// and switches the text to noconntect_tryagain. The next tap then falls to the else
			// branch and retries requestShare(0).
			if (getString(R.string.noconntect).equals(statusText)) {
				startActivity(new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS));
				statusView.setText(getString(R.string.noconntect_tryagain));
			}else{
				requestShare(0);
			}
			break;
		case R.id.wxfriendsshare:
			requestShare(R.id.wxfriendsshare);
			break;
		case R.id.wxshare:
			requestShare(R.id.wxshare);
			break;
		case R.id.wbshare:
			requestShare(R.id.wbshare);
			break;
		case R.id.smsshare:
			requestShare(R.id.smsshare);
			break;
		case R.id.back:
			this.finish();
			break;
		case R.id.txt_more://邀请统计
			startActivity(new Intent(this,InviteCount.class));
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
		// Keeps the tab radio buttons in step when the page is swiped: page 0 checks
		// invitefriends, and any other page checks activityregular.
		if(arg0 == 0){
			((RadioButton)findViewById(R.id.invitefriends)).setChecked(true);
		}else{
			((RadioButton)findViewById(R.id.activityregular)).setChecked(true);
		}
	}
	
}
