package com.privinex.hotpot.screen;

import android.view.View;
import android.widget.AdapterView;

import com.privinex.hotpot.adapter.InviteFriendsAdapter;
import com.privinex.hotpot.model.ContactInfo;

class InviteFriendsItemClickListener implements AdapterView.OnItemClickListener {
	
	private final InviteFriendsAdapter adapter;

	final ContactsCallback handler;

	InviteFriendsItemClickListener(ContactsCallback handler, InviteFriendsAdapter adapter) {
		this.handler = handler;
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		if (1 == ((ContactInfo) handler.activity.contacts.get(position)).getType()) {
			((ContactInfo) handler.activity.contacts.get(position)).setType(0);
		} else {
			((ContactInfo) handler.activity.contacts.get(position)).setType(1);
		}
		adapter.notifyDataSetChanged();
	}

}
