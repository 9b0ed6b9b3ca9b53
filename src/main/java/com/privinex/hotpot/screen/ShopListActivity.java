/*
 * Lists nearby shops in an AutoListView with pull-to-refresh and load-more. When AppConfig already
 * holds coordinates or an address, initLocationViews runs a first query with result code -1
 * straight away. Otherwise it shows a non-cancelable dialog and posts LocationPollTask. Every
 * query goes through searchShops. That method either posts a no-connection message to
 * resultHandler, or sends a SOAP request whose callback is tagged with the result code (-1 first
 * load, 0 refresh, 1 load more). The fields keyword, sortCondition, searchMode and pageIndex are
 * shared by all these paths and read at each request. The condition popups hand choices to
 * ShopListPopupListener.
 */
package com.privinex.hotpot.screen;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privinex.config.AppConfig;
import com.privinex.hotpot.R;
import com.privinex.hotpot.adapter.ShopListAdapter;
import com.privinex.hotpot.location.LocationHelper;
import com.privinex.hotpot.model.ShopInfo;
import com.privinex.hotpot.util.AppUtils;
import com.privinex.hotpot.util.DialogUtil;
import com.privinex.hotpot.util.SoapClient;
import com.privinex.hotpot.widget.AutoListView;
import com.privinex.hotpot.widget.ConditionPopupWindow;
import com.privinex.hotpot.widget.LoadingDialog;
import com.privinex.hotpot.widget.OnLoadMoreListener;
import com.privinex.hotpot.widget.OnRefreshListener;
import com.privinex.hotpot.widget.RightPicRadioButton;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 商家列表
 */
public class ShopListActivity extends BaseActivity 
	implements OnClickListener, OnItemClickListener, OnLoadMoreListener, OnRefreshListener{
	AutoListView listView;
	TextView noRecordText;
	protected LinearLayout recordLayout;
	RightPicRadioButton typeButton;
	RightPicRadioButton recommendedButton;
	private ImageView moreButton;
	/**
	 * 0 while the address is still awaited. locationRunnable sets it to 1, and the title retry
	 * resets it to 0.
	 */
	int locationState;//定位状态
	LoadingDialog progressDialog;
	TextView titleView;
	private ConditionPopupWindow popupWindow;
	
	String keyword = "";
	/**
	 * Passed unchanged to the condition query; only that query, used when searchMode is not 0,
	 * sends it.
	 */
	String sortCondition = "1";
	int searchMode = 0;	//默认通过坐标查询
	private final int maxCount = 100;
	int pageSize = 20;	//每页显示个数
	int pageIndex = 1;  //当前页
	
	Handler resultHandler;
	ShopListAdapter shopAdapter;
	/**
	 * Raw list of ShopInfo items that backs the list rows. onItemClick indexes it with position
	 * minus one.
	 */
	List shops = new ArrayList();
	/**
	 * Copied into arg1 of every no-connection message. It stays 1 in this class.
	 */
	private int messageArg = 1;
	private SharedPreferences preferences;
	
	public ShopListActivity(){
		// Created in the constructor so resultHandler exists before prepareViews can trigger the
		// first searchShops call.
		resultHandler = new ShopListHandler(this);
	}
	
	@Override
	protected void prepareViews(){
		setContentView(R.layout.home);
		titleView = (TextView) findViewById(R.id.title);	
		titleView.setText(getString(R.string.getlocation));  
		initLocationViews();
		findViewById(R.id.back).setOnClickListener(this);
		moreButton = (ImageView) findViewById(R.id.more);
		moreButton.setVisibility(View.VISIBLE);
		moreButton.setBackgroundResource(R.drawable.menu_more_normal);
		moreButton.setOnClickListener(this);
		titleView.setOnClickListener(this);
	}
	@Override
	protected void bindViews(){}
	
	private void initLocationViews(){
		typeButton = (RightPicRadioButton) findViewById(R.id.type);	
		recommendedButton = (RightPicRadioButton) findViewById(R.id.recommended);	
		typeButton.setOnClickListener(this);
		recommendedButton.setOnClickListener(this);
		
		locationState = 0;
		// Either value alone is enough to query at once; the title changes only when an address
		// exists. Because one of the two is non-blank here, searchShops will not reach for
		// preferences, which is still unassigned at this point.
		if(!AppUtils.isBlank(AppConfig.MYCOORDINATES) || !AppUtils.isBlank(AppConfig.MYADDRESS)){
			if(!AppUtils.isBlank(AppConfig.MYADDRESS))
				titleView.setText(AppConfig.MYADDRESS);
			searchShops(keyword,sortCondition,pageIndex, pageSize, -1);
		}else{
			// The dialog is reused if one exists. searchShops later replaces it when the first
			// query starts.
			if(progressDialog == null){
				progressDialog = LoadingDialog.create(this);
				progressDialog.onWindowFocusChanged(true);
				progressDialog.setCancelable(false);
				progressDialog.setCanceledOnTouchOutside(false);
			}
			progressDialog.setMessage(getString(R.string.getcurrentsite));
			progressDialog.show();
			// The location is polled every second until it arrives or about 20 seconds pass.
			delayHandler.postDelayed(new LocationPollTask(this), 1000);
		}
		listView = (AutoListView) findViewById(R.id.listview);
		recordLayout = (LinearLayout) findViewById(R.id.record);
		noRecordText = (TextView) findViewById(R.id.norecordtext);
		recordLayout.setOnClickListener(this);
	    listView.setOnRefreshListener(this);
        listView.setOnLoadMoreListener(this);
        listView.setOnItemClickListener(this);
        
        preferences = getSharedPreferences("hotpot", Context.MODE_PRIVATE);
	}
	
	/**
	 * Created with the no-argument constructor, so it posts to the looper of the thread that
	 * builds the activity.
	 */
	Handler delayHandler = new Handler();
	private Runnable locationRunnable = new Runnable() {
		public void run() {
			if(locationState == 0 && !AppUtils.isBlank(AppConfig.MYADDRESS)){
				locationState = 1;
				titleView.setText(AppConfig.MYADDRESS);
				searchShops(keyword,sortCondition,pageIndex, pageSize, -1);
			}
		}
	};
	
	/**
	 * 加载商家信息
	 * @param arg0 0==下拉刷新 ; 1==上拉加载
	 */
	private void loadShops(int arg0){
		// Refresh resets to page 1. Load-more advances pageIndex before the request; ShopListHandler
		// steps it back if that request fails.
		if(arg0 == 0){ 	//下拉刷新
			pageIndex = 1;
			searchShops(keyword,sortCondition,pageIndex, pageSize, 0);
		}else{ //上拉加载
			pageIndex++;
			searchShops(keyword,sortCondition,pageIndex, pageSize, 1);
		}
	}
	
	public void onLoadMore() {
		loadShops(1);
	}

	public void onRefresh() {
		loadShops(0);
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.more:
			startActivity(new Intent(ShopListActivity.this, SearchActivity.class));
			break;
		case R.id.type:
			// One tap on an open popup only closes it. The next tap builds a new popup for the
			// tapped button.
			if(popupWindow != null && popupWindow.isShowing()){
				popupWindow.dismiss();
			}else{
				showPopup(view,false);		
			}
			break;
		case R.id.recommended:
			if(popupWindow != null && popupWindow.isShowing()){
				popupWindow.dismiss();
			}else{
				showPopup(view,true);		
			}
			break;
		case R.id.title:
			// A retry is offered only while the title still shows the "getting location" text. It
			// restarts location lookup and the same 1-second polling.
			if(getString(R.string.getlocation).equals(titleView.getText().toString())){
				locationState =0;
				if(progressDialog == null){
					progressDialog = LoadingDialog.create(ShopListActivity.this);
					progressDialog.onWindowFocusChanged(true);
					progressDialog.setCancelable(false);
					progressDialog.setCanceledOnTouchOutside(false);
				}
				progressDialog.setMessage(getString(R.string.getcurrentsite));
				progressDialog.show();
				// A fresh LocationHelper is started with the application context before polling
				// resumes.
				new LocationHelper().startLocation(getApplicationContext());		
				delayHandler.postDelayed(new LocationPollTask(this), 1000);
			}	
			break;
		case R.id.record:
			// Same retry rule as the search screen. A tap in any other state repeats the current
			// query as a first load, which shows the dialog again.
			if(getString(R.string.noconntect).equals(noRecordText.getText().toString())){
				startActivity(new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS));
				noRecordText.setText(getString(R.string.noconntect_tryagain));
			}else
				searchShops(keyword,sortCondition,pageIndex, pageSize, -1);
			break;
		}
	}
	
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// List positions are one-based relative to shops: position 1 maps to shops.get(0).
		// Position 0 and positions past the list end are ignored.
		if(position < 1 || position > shops.size()) return;
		// Only shops whose state equals AppConfig.SHOPSTATE open ChoiceRestaurantActivity, with
		// the ShopInfo passed in the "data" extra. Other shops only get a tip dialog.
		if(AppConfig.SHOPSTATE.equals(((ShopInfo)shops.get(position-1)).getShopstate())){
			Intent i = new Intent(this, ChoiceRestaurantActivity.class);
			i.putExtra("data",(Serializable) shops.get(position-1));
			startActivity(i);
		}else
			DialogUtil.showTipDialog(ShopListActivity.this, getString(R.string.shopnorun));
	}
	
	/**
	 * 商家信息查询
	 * @param resultCode  结果命令 -1==首次查询 0==下拉刷新 1==上拉加载
	 */
	final void searchShops(String keyword,String sortCondition, int pageIndex, int pageSize, final int resultCode){
		// Offline, no request is sent. The handler receives the result code as what and the
		// no-connection text as obj, so each mode's failure handling also covers offline.
		if(AppUtils.getNetworkType(ShopListActivity.this) == -1){
			Message message = resultHandler.obtainMessage();
			message.what = resultCode;
			message.arg1 = messageArg;
			message.obj = getString(R.string.noconntect);
			resultHandler.sendMessage(message);
		}else{
			//第一次查询弹出进度条
			if(resultCode == -1){
				// A first query closes any location dialog and shows a new non-cancelable one.
				// Refresh and load-more rely on the list's own indicators instead.
				if(progressDialog != null && progressDialog.isShowing())
					progressDialog.dismiss();
				progressDialog = LoadingDialog.create(ShopListActivity.this);
				progressDialog.onWindowFocusChanged(true);
				progressDialog.setCancelable(false);
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.setMessage(getString(R.string.please_waiting));
				progressDialog.show();
			}
			
			if(searchMode == 0){
				String myCoordinates = AppConfig.MYCOORDINATES;
				String reGeocodeStr = AppConfig.MYADDRESS;
				// The saved "lastlat" and "lastaddress" values are used only for a first query
				// when both live values are blank.
				if(resultCode == -1 && AppUtils.isBlank(myCoordinates) && AppUtils.isBlank(reGeocodeStr)){
					//未获取到经纬度 从本地获取
					myCoordinates = preferences.getString("lastlat","");
					reGeocodeStr = preferences.getString("lastaddress", "");
				}
				SoapClient.requestShopList(AppConfig.REQUEST_URL,
						"http://service.com", "searchShopsByLngAndLatAll",
						new ShopListMessageCallback(this,resultCode), keyword, myCoordinates, reGeocodeStr,
						pageIndex, pageSize);

			}else{
				String myCoordinates = AppConfig.MYCOORDINATES;
				String reGeocodeStr = AppConfig.MYADDRESS;
					// The condition query sends coordinates and address before keyword and
					// sortCondition. Its callback also receives the coordinates used.
					SoapClient.requestShopList(AppConfig.REQUEST_URL,
							"http://service.com", "searchShopsByConditionAll",
							new ShopListDataCallback(this, resultCode, myCoordinates), myCoordinates, reGeocodeStr,
							keyword, sortCondition, pageIndex, pageSize);
			}
		}
	}
	
	/**
	 * A new popup is built on every call. The tapped view decides whether direction or sort items
	 * are added, while isrecom is passed to the popup separately.
	 */
	private void showPopup(View view,Boolean isrecom) {
		popupWindow = new ConditionPopupWindow(ShopListActivity.this,isrecom);
		popupWindow.showAsDropDown(view);
		if (view == typeButton)
			popupWindow.addItems(Arrays.asList(AppConfig.listPopupDirection));
		else
			popupWindow.addItems(Arrays.asList(AppConfig.defalt_sortlist)); //推荐&排序
		popupWindow.setListener(new ShopListPopupListener(this, view));
	}

}
