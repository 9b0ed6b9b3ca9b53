/*
 * Toggles the selection type of a tapped contact between 1 and 0, then redraws the list. The list
 * is reached through the handler's activity, so ContactsCallback must have filled it first.
 */
package com.privinex.hotpot.screen;

import android.view.View;
import android.widget.AdapterView;

import com.privinex.hotpot.adapter.InviteFriendsAdapter;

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
		if (1 == handler.activity.contacts.get(position).getType()) {
			handler.activity.contacts.get(position).setType(0);
		} else {
			handler.activity.contacts.get(position).setType(1);
		}
		adapter.notifyDataSetChanged();
	}

}
