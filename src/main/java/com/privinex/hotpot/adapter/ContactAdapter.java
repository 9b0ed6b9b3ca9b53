/*
 * List adapter that shows contacts from a list of ContactInfo2 objects, each as a name, phone
 * number and address. It follows the view-holder pattern. A new row is inflated and its three text
 * views are found once, then stored in a ContactViewHolder as the row's tag. That holder is reused
 * when the list hands back a recycled row.
 */
package com.privinex.hotpot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privinex.hotpot.R;
import com.privinex.hotpot.model.ContactInfo2;

import java.util.List;

public class ContactAdapter extends BaseAdapter {

    /**
     * The list is kept as given, not copied, so changes the caller makes to it appear on the next
     * redraw.
     */
    public ContactAdapter(Context context, List list) {
        contacts = list;
        this.context = context;
    }
    @Override
    public int getCount() {
        return contacts.size();
    }

    @Override
    public Object getItem(int i) {
        return contacts.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the item id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        ContactViewHolder contactviewholder;
        // A null view means there is no row to recycle, so one is inflated; otherwise the holder
        // saved in the tag is reused.
        if(view == null)
        {
            contactviewholder = new ContactViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.adapter_contactinformation, null);
            contactviewholder.name = ((TextView)view.findViewById(R.id.name));
            contactviewholder.phone = ((TextView)view.findViewById(R.id.phonenumber));
            contactviewholder.address = ((TextView)view.findViewById(R.id.address));
            view.setTag(contactviewholder);
        } else
        {
            contactviewholder = (ContactViewHolder)view.getTag();
        }
        // All three texts are set on every call, so a recycled row never keeps the previous
        // contact's values.
        contactviewholder.name.setText(((ContactInfo2)contacts.get(i)).getName());
        contactviewholder.phone.setText(((ContactInfo2)contacts.get(i)).getPhonenum());
        contactviewholder.address.setText(((ContactInfo2)contacts.get(i)).getAddress());
        return view;
    }

    private List contacts;
    private Context context;
}
