/*
 * Loads phone contacts and opens the messaging app addressed to some of them with a prepared
 * invite text. initViews starts ContactLoadTask with a ContactsCallback for this activity. It then
 * reads the invite text from the "address" extra, which InviteGiftActivity fills with its SMS
 * invite. The invite button in onClick joins the numbers of the selected contacts and hands them,
 * with that text, to the messaging app.
 */
package com.privinex.hotpot.screen;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.privinex.hotpot.R;
import com.privinex.hotpot.model.ContactInfo;
import com.privinex.hotpot.util.AppUtils;
import com.privinex.hotpot.util.ContactLoadTask;

import java.util.ArrayList;

//邀请朋友
public class InviteFriendsActivity extends BaseActivity implements OnClickListener{
	/**
	 * Never assigned in this class; while it is null or empty, the invite button does nothing.
	 */
	protected ArrayList<ContactInfo> contacts;
	
	ListView listView;
	private String message;//分享文本内容
	private ImageView backButton;
	private TextView titleView;
	private Button confirmButton;
	
	//加载通讯录
	private void loadContacts(){
		ContactLoadTask.start(this, new ContactsCallback(this));
	};
	
	@Override
	protected void initViews() {
		setContentView(R.layout.sr_invitefriend_activity);
		backButton=(ImageView)findViewById(R.id.back);
		titleView=(TextView)findViewById(R.id.title);
		confirmButton = (Button) findViewById(R.id.txt_more);
		confirmButton.setVisibility(View.VISIBLE);
		confirmButton.setText(getString(R.string.invite));
		confirmButton.setTextColor(Color.WHITE);
		listView = (ListView) findViewById(R.id.listview);
		backButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		titleView.setText(getString(R.string.invitefriends));
		loadContacts();
		Bundle extras = getIntent().getExtras();
		message=extras.getString("address");
	}

	@Override
	protected void findViews() {
		
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.back:
			finish();
			break;
		case R.id.txt_more:
			if (contacts != null && contacts.size() >= 1) {
				String number = "";
				// Only contacts whose type is 1 are sent, using the first entry of each number
				// list, joined with ";". For example, two such contacts with numbers A and B give
				// "A;B".
				for (int i = 0; i < contacts.size(); i++) {
					if (1 == contacts.get(i).getType()) {
						if (!AppUtils.isBlank(number)) {
							number = new StringBuilder(String.valueOf(number)).append(";").toString();
						}
						number = new StringBuilder(String.valueOf(number))
							.append((String)contacts.get(i).getNumber().get(0)).toString();
					}
				}
				// The address and sms_body extras, together with the mms-sms type, hand the
				// recipients and the invite text to the messaging app.
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.putExtra("address", number);
				intent.putExtra("sms_body", message);
				intent.setType("vnd.android-dir/mms-sms");
				startActivity(intent);
			}
			break;
		}
	}
}
