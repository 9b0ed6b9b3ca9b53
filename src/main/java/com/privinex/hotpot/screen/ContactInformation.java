/*
 * Lists the user's addresses and lets new ones be added. If both a session id and a user id are
 * stored, it shows a non-cancelable loading dialog and asks the user web service
 * (getUserUsedAddress) for the list, with ContactListCallback handling the reply. If either id is
 * blank, it clears the login info and shows the list serialized under "useinfo" instead. New
 * entries come back from EditContactInfo through onActivityResult; each one is appended, shown
 * again and written back under the same key.
 */
package com.privinex.hotpot.screen;

import com.privinex.config.AppConfig;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.privinex.hotpot.R;
import com.privinex.hotpot.adapter.ContactAdapter;
import com.privinex.hotpot.model.ContactInfo2;
import com.privinex.hotpot.util.AppUtils;
import com.privinex.hotpot.util.DialogUtil;
import com.privinex.hotpot.util.SoapClient;
import com.privinex.hotpot.widget.LoadingDialog;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.OptionalDataException;
import java.util.ArrayList;

public class ContactInformation extends BaseActivity implements View.OnClickListener {
	ListView listView;
	/**
	 * Created empty in initView so later additions have a list to append to; the cached list read
	 * in initListeners replaces it.
	 */
	ArrayList addresses;
	ContactAdapter adapter;
	private Button moreButton;
	private SharedPreferences prefs;
	LoadingDialog progressDialog;
	
	private void loadAddresses(String userid,String sessionid){
		// A network type of -1 shows the no-connection tip and skips both the dialog and the
		// request.
		if (AppUtils.getNetworkType(this) == -1) {
			DialogUtil.showTipDialog(ContactInformation.this,
					getString(R.string.noconntect));
			return;
		}
		progressDialog = LoadingDialog.create(ContactInformation.this);
		progressDialog.onWindowFocusChanged(true);
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setMessage(getString(R.string.please_waiting));
		progressDialog.show();
		
		SoapClient.requestContact(AppConfig.User_URL, "http://service.com", "getUserUsedAddress", new ContactListCallback(this), userid,sessionid); 
	}
	
	@Override
	protected void initView() {
		setContentView(R.layout.sr_contactinformation_activity);
		prefs = getSharedPreferences("hotpot", MODE_PRIVATE);
		findViewById(R.id.back).setOnClickListener(this);
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(getString(R.string.contact_method));
		moreButton = (Button) findViewById(R.id.txt_more);
		moreButton.setOnClickListener(this);
		moreButton.setText(getString(R.string.addaddress));
		moreButton.setTextColor(Color.WHITE);
		
		addresses = new ArrayList();
	}

	@Override
	protected void initListeners() {
		listView = (ListView) findViewById(R.id.listview);
		String sessionid = prefs.getString("sessionid", "");
		String userid = prefs.getString("userid", "");
		if(!AppUtils.isBlank(sessionid) && !AppUtils.isBlank(userid)){
			String userId = prefs.getString("userid", "");
			String sessionId = prefs.getString("sessionid", "");
			loadAddresses(userId,sessionId);
		}else{//从本地获取上次获取的地址
			// Reached when either id is blank: the login info is cleared before the cached list is
			// read.
			AppUtils.clearLoginInfo(this);
			ObjectInputStream 	inputStream = AppUtils.readObject(this,"useinfo");
			if (inputStream != null) {
				try {
					// If reading fails, addresses keeps the empty list from initView. The cast is
					// unchecked, so whatever list was stored is taken as is.
					addresses = (ArrayList) inputStream.readObject();
				} catch (OptionalDataException e) {
					e.printStackTrace();
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				// A null or empty list leaves the ListView without an adapter.
				if (addresses != null && addresses.size() > 0) {
					adapter = new ContactAdapter(this, addresses);
					listView.setAdapter(adapter);
				}
			}
		}
		// The item click listener is attached on both paths, online and cached.
		listView.setOnItemClickListener(new ContactItemClickListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the result code is checked, not the request code 0. Cancelled or other results are
		// ignored.
		switch (resultCode) {
		case Activity.RESULT_OK:
			if (data != null) {
				ContactInfo2 ci = new ContactInfo2();
				ci.setAddress(data.getStringExtra("address"));
				ci.setPhonenum(data.getStringExtra("phone"));
				ci.setName(data.getStringExtra("name"));
				addresses.add(ci);
				adapter = new ContactAdapter(this, addresses);
				listView.setAdapter(adapter);
				// Writes the whole list under "useinfo", the key initListeners reads, so the new
				// address also appears on a later offline visit.
				AppUtils.saveObject(this,addresses, "useinfo");
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;
		case R.id.txt_more:
			startActivityForResult(new Intent(ContactInformation.this,EditContactInfo.class), 0);
			break;
		default:
			break;
		}

	}

}
