/*
 * Feeds the rows of a ConditionPopupWindow's list from that popup's items list, reading it live so
 * each notifyDataSetChanged reflects items added since.
 */
package com.privinex.hotpot.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.privinex.hotpot.R;

class ConditionAdapter extends BaseAdapter {

	final ConditionPopupWindow popup;
	LayoutInflater inflater = null;

	public ConditionAdapter(ConditionPopupWindow popupWindow, Context context) {
		popup = popupWindow;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return popup.items.size();
	}

	@Override
	public Object getItem(int position) {
		// No item object is exposed and every id is 0, so click handling relies on the row
		// position alone.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ConditionViewHolder holder;
		// Rows are recycled: a new row is inflated only when convertView is null, and its views
		// are cached in the tag.
		if (convertView == null) {
			holder = new ConditionViewHolder(this);
			convertView = inflater.inflate(R.layout.adapter_popwindow_conditions_item, null);
			holder.text = (TextView) convertView.findViewById(R.id.search_txt);
			holder.state = (ImageView) convertView.findViewById(R.id.state);
			convertView.setTag(holder);
		} else {
			holder = (ConditionViewHolder) convertView.getTag();
		}
		// Each item must be a CharSequence, or this cast throws ClassCastException.
		holder.text.setText((CharSequence) popup.items.get(position));
		return convertView;
	}
}
