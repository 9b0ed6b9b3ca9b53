/*
 * Shows dish groups as an expandable list in which each dish row has plus and minus controls that
 * set an ordered amount. The groups list is shared within the package with IncreaseClickListener
 * and DecreaseClickListener. They change OrderItem amounts in place, call the listener set through
 * setAmountChangeListener, then call notifyDataSetChanged, so getGroupView recomputes the group
 * totals and getChildView redraws the counts. A listener must be set before the first plus or
 * minus tap, because the click handlers call it directly.
 */
package com.privinex.hotpot.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privinex.hotpot.R;
import com.privinex.hotpot.model.DishGroup;
import com.privinex.hotpot.model.OrderItem;

import java.util.List;

public class OrderExpandableAdapter extends BaseExpandableListAdapter {

	private Context context;
	/**
	 * Package-private so the click listeners can read and edit it; every element must be a
	 * DishGroup whose dish list holds OrderItem objects.
	 */
	List groups;

	public OrderExpandableAdapter(Context context, List groups) {
		this.context = context;
		this.groups = groups;
	}

	/**
	 * Package-private; the click listeners call it after each amount change.
	 */
	OnCountChangeListener listener;
	public void setAmountChangeListener(OnCountChangeListener listener) {
		this.listener = listener;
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
			convertView = View.inflate(context, R.layout.adapter_choice_restaurant_child, null);
		}

		TextView child_title = (TextView) convertView.findViewById(R.id.child_title);
		TextView child_price = (TextView) convertView.findViewById(R.id.child_price);
		LinearLayout relayout =	(LinearLayout) convertView.findViewById(R.id.relayout);
		RelativeLayout relayout_all =(RelativeLayout) convertView.findViewById(R.id.relayout_all);
		child_title.setText(((OrderItem) ((DishGroup) groups.get(groupPosition)).getDishnamelist().get(childPosition)).getDishname());
		child_price.setText(((OrderItem) ((DishGroup) groups.get(groupPosition)).getDishnamelist().get(childPosition)).getPrice()+context.getString(R.string.each));
		//增减
		final ImageView image_sub=(ImageView) convertView.findViewById(R.id.image_sub);
		final ImageView image_add=(ImageView) convertView.findViewById(R.id.image_add);
		final TextView child_amount =(TextView) convertView.findViewById(R.id.child_amount);

		// A zero or negative amount hides the minus icon and blanks the count, so a dish not yet
		// ordered shows only the plus control.
		if(((OrderItem) ((DishGroup) groups.get(groupPosition)).getDishnamelist().get(childPosition)).getAmount()<=0){
			image_sub.setVisibility(View.INVISIBLE);
			child_amount.setText("");
		}else{
			image_sub.setVisibility(View.VISIBLE);
			child_amount.setText(""+((OrderItem) ((DishGroup) groups.get(groupPosition)).getDishnamelist().get(childPosition)).getAmount());
		}

		// New listeners are attached on each bind, so a recycled row acts on the positions it now
		// shows rather than those it was first bound for.
		image_sub.setOnClickListener(new DecreaseClickListener(this,groupPosition, childPosition, image_sub));
		image_add.setOnClickListener(new IncreaseClickListener(this,groupPosition, childPosition,image_sub));


		// The last child gets rounded bottom corners so it closes the card opened by the group
		// header.
		if(isLastChild){

			relayout.setBackgroundResource(R.drawable.button_bottomcorner_shape);

		}else{
			relayout.setBackgroundResource(R.drawable.button_nocorner_shape);

		}

		// A click handler that does nothing consumes taps on the row, so only the plus and minus
		// icons respond.
		convertView.setOnClickListener(new OrderEmptyClickListener(this));
		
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
			convertView = View.inflate(context, R.layout.adapter_choice_restaurant_group, null);
		}

		TextView group_name = (TextView) convertView.findViewById(R.id.group_name);
		ImageView arrow=(ImageView) convertView.findViewById(R.id.arrow);
		LinearLayout ll=(LinearLayout) convertView.findViewById(R.id.ll);
		// Sums the group's ordered amounts, so amounts 2 and 1 show "(3)" after the menu name; a
		// zero total shows the bare name and hides the ll container.
		int amount = 0;
		for(int i = 0;i < ((DishGroup) groups.get(groupPosition)).getDishnamelist().size();i++){
			amount += ((OrderItem) ((DishGroup) groups.get(groupPosition)).getDishnamelist().get(i)).getAmount();
		}
		if(amount == 0){
			group_name.setText(((DishGroup) groups.get(groupPosition)).getMenu());
			ll.setVisibility(View.GONE);
		}else{
			ll.setVisibility(View.VISIBLE);
			group_name.setText(((DishGroup) groups.get(groupPosition)).getMenu()+"("+amount+")");
		}
		// An expanded header gets only top corners so it joins the child rows below; a collapsed
		// header is fully rounded.
		if(isExpanded){
			arrow.setImageResource(R.drawable.arrow_up);
			ll.setBackgroundResource(R.drawable.button_topcorner_shape);

		}else{
			arrow.setImageResource(R.drawable.expand);
			ll.setBackgroundResource(R.drawable.button_corner_shape);

		}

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
