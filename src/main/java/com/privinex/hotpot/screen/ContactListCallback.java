/*
 * Handles the asynchronous contact list reply. It first dismisses the progress dialog, then
 * branches on the reply's state string. On "500" it stores the data as the activity's address list
 * and binds a new ContactAdapter to the list view. On "706" it opens a session error confirm
 * dialog, and a null reply or state shows the generic tip. Any other state is dropped with no
 * message.
 */
package com.privinex.hotpot.screen;


import com.privinex.hotpot.R;
import com.privinex.hotpot.adapter.ContactAdapter;
import com.privinex.hotpot.model.ApiListResponse;
import com.privinex.hotpot.util.DialogUtil;
import com.privinex.hotpot.util.ResultCallback;

import java.util.ArrayList;

class ContactListCallback implements ResultCallback {
	final ContactInformation activity;

	ContactListCallback(ContactInformation activity) {
		this.activity = activity;
	}

	public void handleContactList(ApiListResponse response) {
		// Dereferences progressDialog with no null check, so the dialog must exist before this
		// callback runs.
		if (this.activity.progressDialog.isShowing()) {
			this.activity.progressDialog.dismiss();
		}
		if (response == null || response.state == null) {
			DialogUtil.showTipDialog(this.activity, this.activity.getString(R.string.common_error_notice));
			return;
		}
		if ("500".equals(response.state)) {
			// The stored list replaces the previous one even when it is null or empty;
			// ContactItemClickListener later reads it by row position.
			this.activity.addresses = (ArrayList)response.data;
			// A null or empty list sets no new adapter.
			if (this.activity.addresses != null && this.activity.addresses.size() > 0) {
				this.activity.adapter = new ContactAdapter(this.activity, this.activity.addresses);
				this.activity.listView.setAdapter(this.activity.adapter);
			}
			return;
		}
		if ("706".equals(response.state)) {
			DialogUtil.showConfirmDialog(this.activity, this.activity.getString(R.string.session_error), false, false, true, "tab_usepage", false, false, false);
			return;
		}
	}

	@Override
	public void onResult(Object result) {
		// The cast is unchecked, so a result of another type throws ClassCastException.
		this.handleContactList((ApiListResponse)result);
	}
}
