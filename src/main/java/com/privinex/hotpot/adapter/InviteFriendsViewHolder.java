/*
 * Caches the name, number and state icon views of one invite row for InviteFriendsAdapter.
 */
package com.privinex.hotpot.adapter;

import android.widget.ImageView;
import android.widget.TextView;

 class InviteFriendsViewHolder {

     InviteFriendsViewHolder() {
     }

    TextView name;
    TextView number;
    ImageView stateIcon;
}
