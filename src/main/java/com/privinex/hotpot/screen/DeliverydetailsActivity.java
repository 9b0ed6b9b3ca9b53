/*
 * Shows delivery details for one order on a map from the map SDK. initView builds the MapView in
 * code with only scroll gestures enabled and zoom set to 14. It adds a "shot" image at the bottom
 * that is handled by MapCenterClickListener. It then requests the delivery detail for the intent's
 * orderid through DeliveryInfoCallback and schedules refreshTask after refreshInterval.
 * showInfoWindow places a pop-up with name, address and a phone-aware click listener just above a
 * point. Resume, pause and destroy are forwarded to the MapView.
 */
package com.privinex.hotpot.screen;

import com.privinex.config.AppConfig;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.privinex.hotpot.R;
import com.privinex.hotpot.util.DialogUtil;
import com.privinex.hotpot.util.SoapClient;

public class DeliverydetailsActivity extends BaseActivity implements
View.OnClickListener {
	TextView messageView;
	LinearLayout llContainer;
	private RelativeLayout mapContainer;
	private ImageView shotView;
	protected BitmapDescriptor markerIcon;
	TextView stateView;
	private SharedPreferences prefs;
	private InfoWindow infoWindow;
	/**
	 * Equals 60000 ms, the delay before refreshTask is first posted from initView.
	 */
	int refreshInterval = 60 * 1000;
	
	BaiduMap baiduMap;
	/**
	 * Created during activity construction, so it posts to the main thread's looper.
	 */
	Handler handler = new Handler();
	protected LatLng position;
	private MapView mapView;
	private TextView helpButton,userName; 
	
	@Override
	protected void initView() {
		setContentView(R.layout.sr_deliverydetail);
		prefs = getSharedPreferences("hotpot", MODE_PRIVATE);
		userName = (TextView) findViewById(R.id.usename);
		helpButton = (Button) findViewById(R.id.txt_more);
		helpButton.setVisibility(View.VISIBLE);
		helpButton.setTextColor(Color.WHITE);
		helpButton.setOnClickListener(this);
		helpButton.setText(getString(R.string.userhelp));
		stateView = (TextView) findViewById(R.id.state);
		messageView = (TextView) findViewById(R.id.message);
		llContainer = (LinearLayout) findViewById(R.id.ll);
		mapContainer = (RelativeLayout) findViewById(R.id.rl);
		// Only scrolling is allowed; zoom is fixed by the zoomTo call below. The compass is turned
		// on later through UiSettings.
		BaiduMapOptions mapOptions = new BaiduMapOptions()
		.overlookingGesturesEnabled(false)
		.rotateGesturesEnabled(false)
		.scrollGesturesEnabled(true)
		.zoomGesturesEnabled(false)
		.zoomControlsEnabled(false)
		.compassEnabled(false);
		mapView = new MapView(this, mapOptions);
		mapContainer.addView(mapView);
		baiduMap=mapView.getMap();
		baiduMap.setMyLocationEnabled(true);
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(14.0f);
		baiduMap.setMapStatus(msu);
		baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(getString(R.string.Delivery_details));
		findViewById(R.id.back).setOnClickListener(
				new DeliveryBackListener(DeliverydetailsActivity.this));
		shotView = new ImageView(this);
		shotView  .setImageResource(R.drawable.shot);
		shotView.setPadding(10, 0, 0, 10);
		RelativeLayout.LayoutParams slp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		slp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		mapContainer.addView(shotView, slp);
		
		//获取详情
		loadDeliveryDetail(getIntent().getExtras().getString("orderid"));
		userName.setText(getIntent().getExtras().getString("name"));
		// refreshTask is a field initializer, so it is set before any lifecycle method calls
		// initView.
		handler.postDelayed(refreshTask, refreshInterval);
		int count1 = mapView.getChildCount();
		View zoom1 = null;
		// Finds the first ZoomControls child of the MapView and hides it. A ZoomControls child
		// must exist, or zoom1 stays null and the next call throws.
		for (int i = 0; i < count1; i++) {
			View child = mapView.getChildAt(i);
			if (child instanceof ZoomControls) {
				zoom1 = child;
				break;
			}
		}
		zoom1.setVisibility(View.GONE);
		
		int count = mapView.getChildCount();
		View zoom = null;
		for (int i = 0; i < count; i++) {
			View child = mapView.getChildAt(i);
			if (child instanceof ZoomControls) {
				zoom = child;
				break;
			}
		}
		zoom.setVisibility(View.GONE);
		
		UiSettings mUiSettings=baiduMap.getUiSettings();
        mUiSettings.setCompassEnabled(true);
        // Removes the MapView's child at index 1; the SDK's own child order decides which view
        // that is.
        mapView.removeViewAt(1);
        shotView.setOnClickListener(new MapCenterClickListener(this));

	}
	
	final void loadDeliveryDetail(String orderid){
		SoapClient.requestDelivery(AppConfig.ORDER_URL, "http://service.com", "getDiliveryDetail", new DeliveryInfoCallback(this), orderid); 
	}

	Runnable refreshTask = new PollOrderRunnable(DeliverydetailsActivity.this);
	
	@Override
	protected void initListeners() {

	}

	/**
	 * Returns false on every path. It also returns early while finishing or before the map has a
	 * projection; the view is inflated before the projection check.
	 */
	final boolean showInfoWindow(LatLng ll,String deliveryName,String deliveryAddress, String deliveryPhoneNumb) {
		if (isFinishing()) {
			return false;
		}
		View view = LayoutInflater.from(this).inflate(R.layout.pop_mapview,
				null);
		TextView name = (TextView) view.findViewById(R.id.popname);
		TextView address = (TextView) view.findViewById(R.id.popaddress);
		name.setText(deliveryName);
		address.setText(deliveryAddress);
		
		if (baiduMap == null || baiduMap.getProjection() == null) {
			return false;
		}
		// Converts to screen pixels, moves up 47 px and converts back. Example: a point at (300,
		// 500) puts the window anchor at the location under (300, 453).
		Point p = baiduMap.getProjection().toScreenLocation(ll);
		p.y -= 47; // pixels according your markers size
		LatLng llInfo = baiduMap.getProjection().fromScreenLocation(p);
		DeliveryDetailsInfoClickListener infoWindowClickListener = new DeliveryDetailsInfoClickListener(this, deliveryPhoneNumb);
		infoWindow = new InfoWindow(view, llInfo,
				infoWindowClickListener);
		baiduMap.showInfoWindow(infoWindow);
		return false;
	}
	
	/**
	 * 拨打电话操作
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_more:
			DialogUtil.showCallDialog(DeliverydetailsActivity.this,getString(R.string.customphone));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// markerIcon is only recycled when something set it.
		if (markerIcon != null) {
			markerIcon.recycle();
		}
		// The MapView is destroyed and dropped; onResume and onPause must not run after this.
		mapView.onDestroy();
		mapView=null;
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}
	
}
