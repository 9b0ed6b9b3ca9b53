/*
 * Loads the phone's contacts that have at least one number on an AsyncTask worker and sends them
 * to a Handler. queryContacts reads all contacts, then all phone rows, and attaches numbers to
 * contacts by id through an index map. It then drops contacts with no number. On the main thread,
 * onPostExecute passes the list to sendResult, which wraps it in a Bundle and posts
 * AppConfig.DOWNLOAD_END_MESSAGE.
 */
package com.privinex.hotpot.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;

import com.privinex.config.AppConfig;
import com.privinex.hotpot.R;
import com.privinex.hotpot.model.ContactInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 异步加载手机联系人
 * 
 * 
 */
public class ContactLoadTask extends AsyncTask{
	@SuppressWarnings("unused")
	private static final String TAG = ContactLoadTask.class.getSimpleName();

	private Context context = null;
	private Handler handler = null;

	protected ContactLoadTask(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	/**
	 * The list goes under a key taken from a string resource, so the receiver must read it with
	 * the same resource. With a null handler the result is dropped.
	 */
	private void sendResult(int what, ArrayList obj) {
		Message msg = new Message();
		msg.what = what;

		Bundle b = new Bundle();
		b.putSerializable(context.getString(R.string.finish), obj);
		msg.setData(b);
		if (handler != null)
			handler.sendMessage(msg);
	}
	
	/**
	 * doInBackground casts its params to Void[], which holds because a Void[] is passed here as
	 * the whole varargs array.
	 */
	public static void start(Context context, Handler handler) {
		new ContactLoadTask(context, handler).execute(new Void[0]);
	}

	/**
	 * This method will be run in a worker thread.
	 * Query exist contacts which has phone number and return it.
	 * 
	 * @return
	 *            ArrayList with exist contacts
	 */
	protected ArrayList queryContacts(Void... v) {
		ContentResolver contentResolver = context.getContentResolver();
		HashMap<String,String> contactMap = new HashMap<String,String>();
		final String PHOTO_ID = ContactsContract.Contacts.PHOTO_ID;
		final String contactProjection[] = new String[] {
				ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME,
				ContactsContract.Contacts.SORT_KEY_PRIMARY, PHOTO_ID };

		Cursor cursor = contentResolver.query(
				ContactsContract.Contacts.CONTENT_URI, contactProjection, null,
				null, ContactsContract.Contacts.DISPLAY_NAME + " COLLATE LOCALIZED ASC");

		ArrayList<ContactInfo> contactInfos = new ArrayList<ContactInfo>();

		int index = 0;
		// Each contact's list position is stored under its id, so phone rows can be attached by
		// lookup. Example: the third contact with id 42 maps "42" to "2".
		while (cursor.moveToNext()) {
			ContactInfo contact = new ContactInfo();

			long id = cursor.getLong(0);
			String name = cursor.getString(1);
			// Spaces are removed only from names that are not blank.
			if(!AppUtils.isBlank(name))
				name = name.replaceAll(" ", "");
			contact.setName(name);
			contact.setId(id);
			contactInfos.add(contact);
			
			contactMap.put(String.valueOf(id), String.valueOf(index));
			index ++;
		}
		cursor.close();
		
		// One row per phone number. The order of these rows only affects the order of numbers
		// within a contact, because they are matched by id.
		cursor = contentResolver
				.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				new String[] { ContactsContract.CommonDataKinds.Phone.NUMBER,
				ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
				"version" },null, null,
				"sort_key COLLATE LOCALIZED asc");
		
		if(cursor != null && cursor.getCount() > 0){
			while (cursor.moveToNext()) {
				String phoneNumber = cursor.getString(0);
				long phoneContactId = cursor.getLong(1);
				
				phoneNumber = phoneNumber.replaceAll(" ", "");
				
				String loc = contactMap.get(String.valueOf(phoneContactId));
				// Phone rows whose contact id was not returned by the first query are ignored. A
				// contact's first number creates its list, and later numbers are appended.
				if(loc != null){
					int i = Integer.parseInt(loc);
					if(contactInfos.get(i).getNumber() == null){
						List<String> phoneNumbers = new ArrayList<String>();
						phoneNumbers.add(phoneNumber);
						contactInfos.get(i).setNumber(phoneNumbers);
					}else
						contactInfos.get(i).getNumber().add(phoneNumber);
				}
			}
		}
		
		cursor.close();
		
		int len = contactInfos.size();
		// After a removal, i and len both go down so the element that shifted into i is checked
		// next. Example: [A with no number, B]: A is removed, i becomes -1, then 0, and B is
		// checked.
		for(int i = 0; i < len; i ++){
			if(contactInfos.get(i).getNumber() == null){
				contactInfos.remove(i);
				i --;
				len --;
			}
		}
		
		return contactInfos;
	}
	
	protected void deliverContacts(ArrayList contacts) {
		sendResult(AppConfig.DOWNLOAD_END_MESSAGE, contacts);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

	}

	@Override
	protected Object doInBackground(Object... params) {
		return queryContacts((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		// Runs on the main thread, so the Handler receives the list in AsyncTask's delivery order.
		deliverContacts((ArrayList) result);
	}

}
