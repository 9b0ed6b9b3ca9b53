/*
 * List adapter for a friend-invite screen that shows each ContactInfo's name, first phone number
 * and a state icon. Construction resets every contact's type to 0, so no icon shows at first. A
 * type of 1 set elsewhere on a contact makes its icon visible on the next redraw. Rows keep an
 * InviteFriendsViewHolder in the view's tag, so views are found once per inflated row.
 */
package com.privinex.hotpot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.privinex.hotpot.R;
import com.privinex.hotpot.model.ContactInfo;

import java.util.List;

public class InviteFriendsAdapter extends BaseAdapter {

    public InviteFriendsAdapter(Context context, List invitees) {
        this.invitees = invitees;
        this.context = context;
        // Changes the passed contacts themselves, so the caller's list also ends up with type 0 on
        // every entry.
        for (int i = 0; i < invitees.size(); i++) {
            ((ContactInfo)invitees.get(i)).setType(0);
        }
    }
    @Override
    public int getCount() {
        return invitees.size();
    }

    @Override
    public Object getItem(int i) {
        return invitees.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the item id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        InviteFriendsViewHolder inviteFriendsViewHolder;
        if(view == null)
        {
            inviteFriendsViewHolder = new InviteFriendsViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.adapter_invitefriends, null);
            inviteFriendsViewHolder.name = ((TextView)view.findViewById(R.id.name));
            inviteFriendsViewHolder.number = ((TextView)view.findViewById(R.id.number));
            inviteFriendsViewHolder.stateIcon = ((ImageView)view.findViewById(R.id.state));
            view.setTag(inviteFriendsViewHolder);
        } else
        {
            inviteFriendsViewHolder = (InviteFriendsViewHolder)view.getTag();
        }
        inviteFriendsViewHolder.name.setText(((ContactInfo)invitees.get(i)).getName());
        // Only the first entry of the number list is shown, and only when the list is non-null.
        if(((ContactInfo)invitees.get(i)).getNumber() != null )inviteFriendsViewHolder.number.setText(
                ((String) ((ContactInfo) invitees.get(i)).getNumber().get(0)).toString());
        // The icon is set on every bind, VISIBLE for type 1 and GONE for any other type, so a
        // recycled row never keeps a stale icon.
        if(((ContactInfo)invitees.get(i)).getType() == 1)
            inviteFriendsViewHolder.stateIcon.setVisibility(View.VISIBLE);
        else
            inviteFriendsViewHolder.stateIcon.setVisibility(View.GONE);
        return view;
    }

    private List invitees;
    private Context context;
}
