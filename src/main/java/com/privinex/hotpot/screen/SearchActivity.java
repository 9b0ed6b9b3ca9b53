/*
 * Provides a shop keyword search screen that keeps a history of recent keywords and shows up to
 * three of them as buttons. prepareViews loads the saved history from the "SEARCHRECORD" key
 * through AppUtils.readObject and fills the buttons. bindViews wires the input box and its clear
 * icon. A search started by the Enter key, the "more" button or the no-record panel goes through
 * submitSearch, which validates the input and records new keywords. A history button calls
 * searchShops directly. searchShops shows a progress dialog and sends a SOAP request whose reply
 * goes to SearchResultCallback.
 */
package com.privinex.hotpot.screen;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.privinex.config.AppConfig;
import com.privinex.hotpot.R;
import com.privinex.hotpot.util.AppUtils;
import com.privinex.hotpot.util.SoapClient;
import com.privinex.hotpot.widget.LoadingDialog;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.OptionalDataException;
import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements OnClickListener {
	private EditText searchInput;
	private Button moreButton;
	private Button firstLineButton, secondLineButton, thirdLineButton;
	ListView resultList;
	LoadingDialog progressDialog;
	ImageView clearButton;
	LinearLayout noRecordLayout;
	TextView noRecordText;
	private SharedPreferences preferences;
	/**
	 * Raw list of keyword strings with the newest first. Entries are only inserted at index 0
	 * here, and the buttons and the duplicate check look at the first three only.
	 */
	private List recordList;
	private final String recordKey = "SEARCHRECORD";
	/**
	 * Set to true by searchShops. While it is true, submitSearch neither starts a search nor
	 * records the keyword.
	 */
	Boolean searching = false;

	@Override
	protected void prepareViews() {
		setContentView(R.layout.sr_search);
		firstLineButton = (Button) findViewById(R.id.firstline);
		secondLineButton = (Button) findViewById(R.id.secondline);
		thirdLineButton = (Button) findViewById(R.id.thirdline);

		noRecordLayout = (LinearLayout) findViewById(R.id.norecord);
		noRecordText = (TextView) findViewById(R.id.norecordtext);
		noRecordText.setText(getString(R.string.nomatchershoper));

		preferences = getSharedPreferences("hotpot", Context.MODE_PRIVATE);
		
		//读取本地搜索历史
		recordList = new ArrayList();
		// When this yields null, recordList stays empty and refreshRecordLines is not called.
		ObjectInputStream objectIn = AppUtils.readObject(this, recordKey);
		if(objectIn!=null){
			try {
				// If reading fails, the empty list created above is kept and the error is only
				// printed. refreshRecordLines then finds nothing to show.
				recordList = (ArrayList)objectIn.readObject();
			} catch (OptionalDataException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			refreshRecordLines();
		}

		firstLineButton.setOnClickListener(this);
		secondLineButton.setOnClickListener(this);
		thirdLineButton.setOnClickListener(this);

		findViewById(R.id.txt_more).setOnClickListener(this);
		noRecordLayout.setOnClickListener(this);
	}

	@Override
	protected void bindViews() {
		findViewById(R.id.back).setOnClickListener(this);
		searchInput = (EditText) findViewById(R.id.research);
		moreButton = (Button) findViewById(R.id.txt_more);
		// 清除文本框
		clearButton = (ImageView) findViewById(R.id.delete);
		resultList = (ListView) findViewById(R.id.listview);

		clearButton.setOnClickListener(this);

		// 监听输入框输入信息
		searchInput.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
				// The icon is never hidden; it only switches between the plain and selected
				// drawables depending on whether the box has text.
				if (s == null || s.length() == 0) {
					clearButton.setImageResource(R.drawable.del);
				} else {
					clearButton.setImageResource(R.drawable.del_selected);
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}
		});
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		/* 回车键提交搜索 */
		if (((event.getKeyCode() == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN))) {
			// Only the key-down of Enter is intercepted. submitSearch always returns true, so the
			// press is consumed whether or not a search starts.
			return submitSearch();
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * 更新最近搜索列表
	 */
	private void refreshRecordLines() {
		// Fills buttons in list order and stops after index 2. For ["b","a"], the first button
		// shows "b" and the second "a". The third button keeps whatever text and visibility it
		// had, since buttons are only ever made visible here.
		if (recordList != null && recordList.size() > 0) {
			for (int i = 0; i < recordList.size(); i++) {
				if (i == 0) {
					firstLineButton.setText((CharSequence) recordList.get(i));
					firstLineButton.setVisibility(View.VISIBLE);
				} else if (i == 1) {
					secondLineButton.setText((CharSequence) recordList.get(i));
					secondLineButton.setVisibility(View.VISIBLE);
				} else if (i == 2) {
					thirdLineButton.setText((CharSequence) recordList.get(i));
					thirdLineButton.setVisibility(View.VISIBLE);
					return;
				}
			}
		}
	}

	/**
	 * 提交搜索关键字
	 */
	private boolean submitSearch() {
		String keyword = searchInput.getText().toString();
		noRecordLayout.setVisibility(View.GONE);
		// A blank keyword only shows the panel with the "hasnull" text; no search or history
		// change happens.
		if (AppUtils.isBlank(keyword)) {// 输入框为空
			noRecordLayout.setVisibility(View.VISIBLE);
			noRecordText.setText(R.string.hasnull);
		} else {
			// 隐藏软键盘
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm.isActive()) {
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
			}
			if (!searching) {
				View v = getCurrentFocus();
				if (v != null) {
					imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				}
				// The request is sent before the history is updated, so a keyword is recorded even
				// if the search later fails.
				searchShops(keyword, 1, 20);
				// 记录搜索关键字
				boolean isexist = false;// 是否存在的标志
				// Only the first three entries are compared. If "x" sits at index 3, searching "x"
				// inserts it again at the front.
				if (recordList != null && recordList.size() >= 1) {
					int len = recordList.size();
					if (len > 3)
						len = 3;
					for (int i = 0; i < len; i++) {
						if (keyword.equals(recordList.get(i))) {
							isexist = true;
							break;
						}
					}
				}
				// Insert, redraw and save happen together so the buttons and the stored list match
				// after each new keyword.
				if (!isexist) {
					recordList.add(0, keyword);
					refreshRecordLines();
					AppUtils.saveObject(this, recordList, recordKey);
				}
			}
		}
		return true;
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.delete:
			searchInput.setText("");
			break;
		// History buttons bypass submitSearch. They ignore the searching flag and do not reorder
		// or re-add the keyword.
		case R.id.firstline:
			searchInput.setText(firstLineButton.getText().toString());
			searchShops(firstLineButton.getText().toString(), 1, 20);
			break;
		case R.id.secondline:
			searchInput.setText(secondLineButton.getText().toString());
			searchShops(secondLineButton.getText().toString(), 1, 20);
			break;
		case R.id.thirdline:
			searchInput.setText(thirdLineButton.getText().toString());
			searchShops(thirdLineButton.getText().toString(), 1, 20);
			break;
		case R.id.txt_more:
			String text = searchInput.getText().toString();
			String firstText = firstLineButton.getText().toString();
			String secondText = secondLineButton.getText().toString();
			String thirdText = thirdLineButton.getText().toString();
			// Both branches run submitSearch, so this button acts the same as pressing Enter.
			if (firstText.equals(text) || secondText.equals(text) || thirdText.equals(text)) {
				submitSearch();
			} else {
				submitSearch();
			}
			break;
		case R.id.norecord:
			// The panel doubles as a retry control. While it shows the no-connection text, a tap
			// opens the airplane-mode settings and switches to the try-again text. With any other
			// text, including try-again, a tap runs submitSearch.
			if (getString(R.string.noconntect).equals(noRecordText.getText().toString())) {
				startActivity(new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS));
				noRecordText.setText(getString(R.string.noconntect_tryagain));
			} else {
				submitSearch();
			}
			break;
		}
	}

	/**
	 * Starts one search page (page 1, 20 items from the callers) unless getNetworkType reports
	 * -1, which is treated as offline. The result arrives in SearchResultCallback.
	 */
	private void searchShops(String keyword, int page, int maxCount) {
		if (AppUtils.getNetworkType(this) == -1) {
			noRecordLayout.setVisibility(View.VISIBLE);
			noRecordText.setText(R.string.noconntect);
		} else {
			searching = true;
			progressDialog = LoadingDialog.create(SearchActivity.this);
			progressDialog.onWindowFocusChanged(true);
			progressDialog.setCancelable(true);
			progressDialog.setCanceledOnTouchOutside(true);
			progressDialog.setMessage(getString(R.string.please_waiting));
			progressDialog.show();
			// The AppConfig location values are read at call time, so the search uses whatever
			// coordinates and address were last stored there.
			SoapClient.requestShopList(AppConfig.REQUEST_URL, "http://service.com",
					"searchShops", new SearchResultCallback(SearchActivity.this), AppConfig.MYCOORDINATES,
					AppConfig.MYADDRESS, keyword, page, maxCount);
		}
	}
}
