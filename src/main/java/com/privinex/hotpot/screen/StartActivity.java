/*
 * Launch screen. onCreate removes the title bar, reads the "isfirst" preference and registers the
 * app ID with the WeChat SDK. bindViews shows the start layout under a 1.5-second AlphaAnimation
 * that StartSplashListener observes. When showSplashImage runs, it shows a cached image named by
 * the "showpic" preference for 2.5 seconds. Without a name or a readable file, it goes straight
 * on. Every path in showSplashImage starts MainActivity and then finishes this activity.
 */
package com.privinex.hotpot.screen;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.ImageView;

import com.privinex.config.AppConfig;
import com.privinex.hotpot.R;
import com.privinex.hotpot.util.AppUtil;
import com.privinex.hotpot.util.AppUtils;
import com.privinex.hotpot.util.ImageLoader;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 启动图
 */
public class StartActivity extends BaseActivity {
	private ImageView splashImage;
	private ImageLoader bitmapLoader;
	private SharedPreferences preferences;
	String isFirstLaunch;

	private IWXAPI wxApi;

	private void registerWxApi() {
		// The third argument asks the SDK factory to check the app signature.
		wxApi = WXAPIFactory.createWXAPI(getApplicationContext(), AppConfig.WXAPP_ID, true);
		wxApi.registerApp(AppConfig.WXAPP_ID);
	}

	@Override
	protected void prepareViews() {}

	@Override
	protected void bindViews() {
		setContentView(R.layout.sr_start_activity);
		splashImage = (ImageView) findViewById(R.id.image);
		// Opacity stays at 1 from start to end, so the animation only works as a 1500 ms timer.
		AlphaAnimation aa = new AlphaAnimation(1, 1);
		aa.setDuration(1500);
		splashImage.setAnimation(aa);
		aa.setAnimationListener(new StartSplashListener(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature must be requested before any content view is set, so this precedes
		// super.onCreate.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		preferences = getSharedPreferences("hotpot", MODE_PRIVATE);
		// Empty string when the key was never written.
		isFirstLaunch = preferences.getString("isfirst", "");
		registerWxApi();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}
	
	final void showSplashImage(){
		// Empty when no splash image was ever stored. In that case MainActivity opens at once.
		String splashUrl = preferences.getString("showpic", "");
		// The loader is created once and then reused on later calls.
		if(bitmapLoader == null)
			bitmapLoader = new ImageLoader();
		if(!AppUtils.isBlank(splashUrl)){
			// Only the file-name part of the stored value is used, to look the bitmap up under
			// "/hotpot".
			Bitmap splashBmp = bitmapLoader.loadBitmapFromFile(StartActivity.this,AppUtil.getInstance().getFileNameFromPath(splashUrl),"/hotpot");
			if(splashBmp != null){
				splashImage.setImageBitmap(splashBmp);
				splashImage.setBackgroundColor(Color.BLACK);
				// Another constant-opacity animation, used as a 2.5-second display timer before
				// MainActivity opens.
				AlphaAnimation aa = new AlphaAnimation(1, 1);
				aa.setDuration(2500);
				splashImage.setAnimation(aa);
				aa.setAnimationListener(new AnimationListener() {
					public void onAnimationStart(Animation arg0) {}
					public void onAnimationRepeat(Animation arg0) {}
					public void onAnimationEnd(Animation arg0) {
						startActivity(new Intent(StartActivity.this,MainActivity.class));
						finish();
					}
				});
			}else{
				startActivity(new Intent(StartActivity.this,MainActivity.class));
				finish();
			}
		}else{
			startActivity(new Intent(StartActivity.this,MainActivity.class));
			finish();
		}
	}
}
