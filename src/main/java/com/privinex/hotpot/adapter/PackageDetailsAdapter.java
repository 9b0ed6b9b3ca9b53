/*
 * Shows a package's contents as a read-only expandable list. Each group header shows the menu name
 * and, when it is nonzero, the summed dish amount. Each child row shows the dish name with its
 * amount and a price per copy. Unlike OrderExpandableAdapter, it attaches no click handlers and
 * hides the header arrow.
 */
package com.privinex.hotpot.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.privinex.hotpot.R;
import com.privinex.hotpot.model.DishGroup;
import com.privinex.hotpot.model.OrderItem;

import java.util.List;

public class PackageDetailsAdapter extends BaseExpandableListAdapter {

	/**
	 * Each element must be a DishGroup whose dish list holds OrderItem objects, since every getter
	 * casts that way.
	 */
	private List groups;
	private Activity activity;

	public PackageDetailsAdapter(Activity activity, List groups) {
		this.activity = activity;
		this.groups = groups;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return ((DishGroup) groups.get(groupPosition)).getDishnamelist().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.adapter_packaedetail_child, null);
		}

		TextView child_title=(TextView) convertView.findViewById(R.id.child_title);
		TextView child_price=(TextView) convertView.findViewById(R.id.child_price);
		View line = convertView.findViewById(R.id.line);

		// The divider is shown above every child except the first, so a group starts without a
		// leading line.
		if(childPosition>0){
			line.setVisibility(View.VISIBLE);
		}else{
			line.setVisibility(View.GONE);
		}

		((OrderItem) ((DishGroup) groups.get(groupPosition)).getDishnamelist().get(childPosition)).getPackageky();
		// The title is the name, three spaces, "X" and the amount, so amount 2 ends in "   X2";
		// the price line is "¥", the price, "/" and the Copies string.
		child_title.setText(((OrderItem) ((DishGroup) groups.get(groupPosition)).getDishnamelist().get(childPosition)).getDishname()+"   X"+((OrderItem) ((DishGroup) groups.get(groupPosition)).getDishnamelist().get(childPosition)).getAmount());
		child_price.setText("¥"+((OrderItem) ((DishGroup) groups.get(groupPosition)).getDishnamelist().get(childPosition)).getPrice()+"/"+activity.getString(R.string.Copies));

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return ((DishGroup) groups.get(groupPosition)).getDishnamelist().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.adapter_packagedetail_group, null);
		}

		ImageView arrow=(ImageView) convertView.findViewById(R.id.arrow);
		TextView group_name=(TextView) convertView.findViewById(R.id.group_name);
		// Same summing as the order list: amounts 1 and 3 make the header read the menu name plus
		// "(4)", and a zero total shows the name alone.
		int amount=0;
		for(int i=0;i<((DishGroup) groups.get(groupPosition)).getDishnamelist().size();i++){
			amount+=((OrderItem) ((DishGroup) groups.get(groupPosition)).getDishnamelist().get(i)).getAmount();
		}
		if(amount==0){
			group_name.setText(((DishGroup) groups.get(groupPosition)).getMenu());

		}else{
			group_name.setText(((DishGroup) groups.get(groupPosition)).getMenu()+"("+amount+")");
		}
		// The arrow is hidden on every header, so expand state has no indicator here.
		arrow.setVisibility(View.GONE);
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
