/*
 * Handler that receives the phone contacts once they have been read and shows them in the invite
 * list.
 */
package com.privinex.hotpot.screen;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.privinex.config.AppConfig;
import com.privinex.hotpot.R;
import com.privinex.hotpot.adapter.InviteFriendsAdapter;
import com.privinex.hotpot.model.ContactInfo;

import java.util.ArrayList;

/*读手机联系人事件*/
class ContactsCallback extends Handler {

	final InviteFriendsActivity activity;

	ContactsCallback(InviteFriendsActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
			// The contact list comes from the message bundle under the key held by the "finish"
			// string resource. The item listener gets this handler so it toggles the same list the
			// adapter shows.
			case AppConfig.DOWNLOAD_END_MESSAGE:
				Bundle b = msg.getData();
				activity.contacts = (ArrayList<ContactInfo>) b.get(activity.getString(R.string.finish));
				InviteFriendsAdapter adapter = new InviteFriendsAdapter(
						activity, activity.contacts);
				activity.listView.setAdapter(adapter);
				activity.listView.setOnItemClickListener(new InviteFriendsItemClickListener(this, adapter));
				break;
			default:
				break;
		}
		super.handleMessage(msg);
	}

}
