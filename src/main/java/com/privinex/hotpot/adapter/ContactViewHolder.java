/*
 * Holds the three text views of one contact row, so ContactAdapter can skip repeated lookups.
 */
package com.privinex.hotpot.adapter;

import android.widget.TextView;

class ContactViewHolder {

    ContactViewHolder() {
    }

    TextView name;
    TextView phone;
    TextView address;
}
