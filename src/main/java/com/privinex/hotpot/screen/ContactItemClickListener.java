/*
 * Item click handler for the contact list: it returns the clicked row's entry to the calling
 * screen as a result, then closes the screen.
 */
package com.privinex.hotpot.screen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class ContactItemClickListener implements AdapterView.OnItemClickListener {
	final ContactInformation activity;

	ContactItemClickListener(ContactInformation activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// The position indexes activity.addresses directly, so that list must back the adapter row
		// for row; the entry goes out under the key "name" as a Serializable.
		bundle.putSerializable("name", (Serializable)this.activity.addresses.get(position));
		intent.putExtras(bundle);
		// Result code 1 is set before finish so the caller receives it with the intent.
		this.activity.setResult(1, intent);
		this.activity.finish();
	}
}
