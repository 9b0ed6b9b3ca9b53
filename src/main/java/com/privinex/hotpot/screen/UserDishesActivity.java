/*
 * Activity that lists the user's dishes page by page and can look up the shop of a chosen dish.
 * initView reads the session id from preferences loaded in initData, so it needs initData to have
 * run first. Without a session id it shows a confirm dialog instead of loading. Otherwise
 * requestUserDishes runs MenuLoadTask with a status code: -1 for a dialog-backed load, 0 for
 * refresh, 1 for load more. UserDishesHandler receives the offline case. searchShop sends a shop
 * request whose answer goes to UserDishSelectCallback together with the dish.
 */
package com.privinex.hotpot.screen;

import com.privinex.config.AppConfig;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privinex.hotpot.R;
import com.privinex.hotpot.adapter.MyMenuAdapter;
import com.privinex.hotpot.model.UserDishData;
import com.privinex.hotpot.util.AppUtils;
import com.privinex.hotpot.util.DialogUtil;
import com.privinex.hotpot.util.SoapClient;
import com.privinex.hotpot.widget.AutoListView;
import com.privinex.hotpot.widget.LoadingDialog;
import com.privinex.hotpot.widget.OnLoadMoreListener;
import com.privinex.hotpot.widget.OnRefreshListener;

import java.util.ArrayList;

public class UserDishesActivity extends BaseActivity implements
		OnClickListener, OnLoadMoreListener, OnRefreshListener {
	AutoListView listView;

	protected ArrayList listData;
	private final int codeOne = 1, codeTwo = 2, codeTen = 10, codeFour = 4;
	LoadingDialog progressDialog;
	LinearLayout emptyLayout;
	TextView emptyText;
	private String sessionId;
	private SharedPreferences prefs;

	// 页数
	int currentPage;
	// 每页显示的数量
	int pageSize;



	/**
	 * With no network, shows a tip dialog and returns before any dialog or request. Otherwise it
	 * shows a waiting dialog and queries the shop by the dish's shop id.
	 */
	final void searchShop(UserDishData data) {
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
		SoapClient.requestShop(AppConfig.REQUEST_URL,
				"http://service.com", "searchShopInfo",
				new UserDishSelectCallback(this, data), data.getShopid());
	}

	// adapter
	protected MyMenuAdapter adapter;
	protected ArrayList itemList;
	protected ArrayList dishList;

	private void requestUserDishes(final String userId,final String sessionId,
			final String phoneId,final int page,final int size,final Boolean isOpen,final int status) {
		// Offline, the handler gets codeTwo in what and the no-connection text as obj, instead of
		// the request type the fragments use.
		if (AppUtils.getNetworkType(this) == -1) {
			Message m = handler.obtainMessage();
			m.what = codeTwo;
			m.obj = getString(R.string.noconntect);
			m.sendToTarget();
		} else {
			// Only status -1, used for the first load and retry, shows the blocking waiting
			// dialog.
			if (status == -1) {
				progressDialog = LoadingDialog.create(this);
				progressDialog.onWindowFocusChanged(true);
				progressDialog.setCancelable(false);
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.setMessage(getString(R.string.please_waiting));
				progressDialog.show();
			}

			// MenuLoadTask takes phoneId before sessionId, the reverse of this method's parameter
			// order, so keep the arguments aligned when editing.
			new MenuLoadTask(this, isOpen, userId, phoneId, sessionId, page,
					size, status).execute(new Void[0]);
		}
	}

	Handler handler = new UserDishesHandler(this);

	@Override
	protected void initData() {
		// The preferences opened here are what initView and every later request read the ids from.
		prefs = getSharedPreferences("hotpot", Context.MODE_PRIVATE);

	}

	// view
	private ImageView backButton;
	private TextView titleText;

	@Override
	protected void initView() {
		setContentView(R.layout.sr_userdishes_activity);
		emptyLayout = (LinearLayout) findViewById(R.id.norecord);
		emptyText = (TextView) findViewById(R.id.norecordtext);
		emptyLayout.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.title);
		titleText.setText(getString(R.string.residemenu_user_menu));

		backButton = (ImageView) findViewById(R.id.back);
		backButton.setOnClickListener(this);

		listView = (AutoListView) findViewById(R.id.listview);
		listView.setOnRefreshListener(this);
		listView.setOnLoadMoreListener(this);
		// Read once at view setup; every later request in this activity reuses this value.
		sessionId = prefs.getString("sessionid", "");
		// With a blank session id nothing is loaded and the confirm dialog is shown instead.
		if (AppUtils.isBlank(sessionId)) {
			DialogUtil.showConfirmDialog(UserDishesActivity.this, null, true,
					true, true, "tab_usepage", Boolean.valueOf(true), true,
					true);
		} else {
			currentPage = 1;
			pageSize = 20;
			requestUserDishes(prefs.getString("userid", ""), sessionId,
					AppUtils.getDeviceId(this), currentPage, pageSize,
					Boolean.valueOf(true), -1);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		// The no-record layout acts as a retry button. When it shows the no-connection text, a tap
		// opens airplane-mode settings and changes the text to try-again; otherwise it reloads
		// page 1.
		case R.id.norecord:
			if (getString(R.string.noconntect).equals(
					emptyText.getText().toString())) {
				startActivity(new Intent(
						Settings.ACTION_AIRPLANE_MODE_SETTINGS));
				emptyText.setText(getString(R.string.noconntect_tryagain));
			} else {
				currentPage = 1;
				pageSize = 20;

				requestUserDishes(prefs.getString("userid", ""), sessionId,
						AppUtils.getDeviceId(this), currentPage, pageSize,
						Boolean.valueOf(true), -1);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onLoadMore() {
		// Requests currentPage + 1 with status 1; currentPage itself is not changed in this
		// method.
		pageSize = 20;
		requestUserDishes(prefs.getString("userid", ""), sessionId,
				AppUtils.getDeviceId(this), currentPage + 1, pageSize,
				Boolean.valueOf(true), 1);
	}

	@Override
	public void onRefresh() {
		// Refresh starts over at page 1, size 20, with status 0 and no dialog.
		currentPage = 1;
		pageSize = 20;
		requestUserDishes(prefs.getString("userid", ""), sessionId,
				AppUtils.getDeviceId(this), currentPage, pageSize,
				Boolean.valueOf(true), 0);
	}
}
