/*
 * Fragment that pages through the user's finished orders using the
 * getMyFinishedOrdersByUserIdAndPhoneId SOAP operation. onCreateView, the empty-layout retry tap,
 * refresh and load-more each set the page state and call loadOrders. loadOrders pulls the ids from
 * the "hotpot" preferences and hands requestOrders a type code: -1 for a load with a blocking
 * dialog, 0 for refresh, 1 for the next page. Results and the no-network case reach
 * UseFinishResultCallback and UseFinishHandler, which both hold this fragment. showOrders puts a
 * list into the view.
 */
package com.privinex.hotpot.screen;

import com.privinex.config.AppConfig;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privinex.hotpot.R;
import com.privinex.hotpot.adapter.UserOrderAdapter;
import com.privinex.hotpot.util.AppUtils;
import com.privinex.hotpot.util.SoapClient;
import com.privinex.hotpot.widget.AutoListView;
import com.privinex.hotpot.widget.LoadingDialog;
import com.privinex.hotpot.widget.OnLoadMoreListener;
import com.privinex.hotpot.widget.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class UseFinishFragment extends Fragment implements OnClickListener,
		OnLoadMoreListener, OnRefreshListener {

	AutoListView listView;
	UserOrderAdapter adapter;
	private SharedPreferences prefs;

	// 页数
	private int currentPage;
	// 每页显示的数量
	private int pageSize;
	protected ArrayList items;
	Context context;

	private final int codeOne = 1, codeTwo = 2, codeThree = 3, codeFour = 4;
	Handler handler = new UseFinishHandler(this);
	public int orderType = 0;
	LinearLayout emptyLayout;
	TextView emptyText;
	/**
	 * Overwritten by every newInstance call, so it refers only to the latest fragment.
	 */
	static UseFinishFragment currentInstance;

	/**
	 * Context and preferences are stored directly on the instance. Without a context, loadOrders
	 * skips every request.
	 */
	public static Fragment newInstance(int orderType, Context context,
			SharedPreferences p) {
		currentInstance = new UseFinishFragment();
		currentInstance.orderType = orderType;
		currentInstance.context = context;
		currentInstance.prefs = p;
		return currentInstance;
	}

	/**
	 * Preferences are fetched again on every call; absent userid or sessionid keys are sent as
	 * empty strings.
	 */
	private void loadOrders(int where, int page, int size) {
		if (context != null) {
			prefs = context.getSharedPreferences("hotpot", Context.MODE_PRIVATE);
			requestOrders(prefs.getString("userid", ""),
					prefs.getString("sessionid", ""),
					AppUtils.getDeviceId(context), page, size, where);
		}
	}

	private void requestOrders(final String userid, final String sessionid,
			final String phoneId, final int pageIndex, final int pageSize,
			final int type) {
		// The network check and the dialog below use the stored context rather than the hosting
		// activity.
		if (AppUtils.getNetworkType(context) == -1) {
			// Offline, the handler receives the request type in what and 2 in arg1 in place of a
			// service call.
			Message m = handler.obtainMessage();
			m.what = type;
			m.arg1 = 2;
			m.sendToTarget();
		} else {
			// Only the -1 type, used at view creation and on retry, raises the non-cancelable
			// waiting dialog.
			if (type == -1) {
				progressDialog = LoadingDialog.create(context);
				progressDialog.onWindowFocusChanged(true);
				progressDialog.setCancelable(false);
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.setMessage(getString(R.string.please_waiting));
				progressDialog.show();
			}
			// The type travels with the callback so the response can be handled as first load,
			// refresh or next page. With a size of 20, page 3 covers items 41 to 60.
			SoapClient.requestOrderInfo(AppConfig.ORDER_URL,
					"http://service.com",
					"getMyFinishedOrdersByUserIdAndPhoneId",
					new UseFinishResultCallback(this, type), userid, sessionid,
					phoneId, pageIndex, pageSize);
		}
	}

	/**
	 * Each call replaces the adapter with a new one over the given list. The click listener shares
	 * that list so row positions match its items.
	 */
	final void showOrders(List list) {
		adapter = new UserOrderAdapter(context, list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new UseFinishItemClickListener(this, list));
	}

	@Override
	public void onLoadMore() {
		// The page number increments before the request, so the first load-more after page 1
		// fetches page 2.
		currentPage++;
		loadOrders(1, currentPage, pageSize);
	}

	@Override
	public void onRefresh() {
		currentPage = 1;
		pageSize = 20;
		loadOrders(0, currentPage, pageSize);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		// A tap while the no-connection text is shown opens airplane-mode settings and changes the
		// text to try-again. The following tap then reloads from page 1.
		case R.id.record:
			if (getString(R.string.noconntect).equals(
					emptyText.getText().toString())) {
				startActivity(new Intent(
						Settings.ACTION_AIRPLANE_MODE_SETTINGS));
				emptyText.setText(getString(R.string.noconntect_tryagain));
			} else {
				currentPage = 1;
				pageSize = 20;
				loadOrders(-1, currentPage, pageSize);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_item, container, false);
		emptyLayout = (LinearLayout) view.findViewById(R.id.record);
		emptyText = (TextView) view.findViewById(R.id.norecordtext);
		listView = (AutoListView) view.findViewById(R.id.listview);
		listView.setOnRefreshListener(this);
		listView.setOnLoadMoreListener(this);

		emptyLayout.setOnClickListener(this);

		// The view starts from page 1 with 20 items per page each time it is created.
		currentPage = 1;
		pageSize = 20;

		loadOrders(-1, currentPage, pageSize);
		return view;
	}

	LoadingDialog progressDialog;
}
