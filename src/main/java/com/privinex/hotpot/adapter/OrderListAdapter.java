/*
 * Presents an order's dishes as an expandable list: each group is a DishGroup whose
 * getDishnamelist holds OrderItem children. A group header shows the menu name, followed by the
 * summed item amounts in parentheses when that sum is non-zero. The arrow and background follow
 * the expanded state. A child row shows the dish name, unit price and amount, and its minus and
 * plus icons are set to GONE whatever the amount or the readOnly flag. All values are read from
 * the shared groups list at bind time, so a change to that list shows after notifyDataSetChanged.
 */
package com.privinex.hotpot.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privinex.hotpot.R;
import com.privinex.hotpot.model.DishGroup;
import com.privinex.hotpot.model.OrderItem;

import java.util.List;

/**
 * 用于订单菜单展示的Adapter
 *
 */
public class OrderListAdapter extends BaseExpandableListAdapter {
    /**
     * Package-visible list of DishGroup; every read casts its elements, so any other type fails at
     * bind time with ClassCastException.
     */
    List groups;
    Activity activity;
    /**
     * When true, getChildView attaches no listeners to the minus and plus icons.
     */
    private boolean readOnly = false;
    OnDataChangedListener helper;

    public OrderListAdapter(Activity activity, List groups, boolean readOnly) {
        this.activity = activity;
        this.groups = groups;
        this.readOnly = readOnly;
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
    public View getChildView(final int groupPosition, final int childPosition, boolean arg2, View convertView, ViewGroup arg4) {
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.adapter_choice_restaurant_child, null);
        }

        TextView child_title = (TextView) convertView.findViewById(R.id.child_title);
        TextView child_price = (TextView) convertView.findViewById(R.id.child_price);
        LinearLayout relayout = (LinearLayout) convertView.findViewById(R.id.relayout);
        LinearLayout poprelayout = (LinearLayout) convertView.findViewById(R.id.poprelayout);

        child_title.setText(((OrderItem) ((DishGroup) groups.get(groupPosition)).getDishnamelist()
                .get(childPosition)).getDishname());
        child_price.setText("¥"
                + ((OrderItem) ((DishGroup) groups.get(groupPosition)).getDishnamelist()
                .get(childPosition)).getPrice() + activity.getString(R.string.each));
        ImageView image_sub = (ImageView) convertView.findViewById(R.id.image_sub);
        TextView child_amount = (TextView) convertView.findViewById(R.id.child_amount);
        // An amount of zero or less shows an empty amount instead of "0"; both branches hide the
        // minus icon.
        if (((OrderItem) ((DishGroup) groups.get(groupPosition)).getDishnamelist().get(childPosition))
                .getAmount() <= 0) {
            image_sub.setVisibility(View.GONE);
            child_amount.setText("");
        } else {
            image_sub.setVisibility(View.GONE);
            child_amount.setText(((OrderItem) ((DishGroup) groups.get(groupPosition)).getDishnamelist()
                    .get(childPosition)).getAmount()
                    + "");
        }
        final ImageView image_add = (ImageView) convertView.findViewById(R.id.image_add);
        image_add.setVisibility(View.GONE);
        // arg2 is the list's last-child flag, so only the final row of a group gets the
        // bottom-rounded background and the other rows get square corners.
        if (arg2) {
            relayout.setBackgroundResource(R.drawable.button_bottomcorner_shape);
        } else {
            relayout.setBackgroundResource(R.drawable.button_nocorner_shape);
        }
        // The listeners get this adapter and the row's positions; image_sub is passed to both of
        // them.
        if (!readOnly) {
            image_sub.setOnClickListener(new DishDecrementListener(this,
                    groupPosition, childPosition, image_sub));
            image_add.setOnClickListener(new DishIncrementListener(this,
                    groupPosition, childPosition, image_sub));
        } else {
            image_add.setVisibility(View.GONE);
        }
        convertView.setOnClickListener(new DishNoopListener(this));
        // The inner poprelayout area carries its own listener bound to the row position, separate
        // from the whole-row listener set just above.
        poprelayout.setOnClickListener(new DishDetailsListener(this, groupPosition, childPosition));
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
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(activity,
                    R.layout.adapter_choice_restaurant_group, null);
        }

        ImageView expand = (ImageView) convertView.findViewById(R.id.arrow);
        TextView group_name = (TextView) convertView
                .findViewById(R.id.group_name);
        LinearLayout ll = (LinearLayout) convertView.findViewById(R.id.ll);
        // Example: items with amounts 2, 0 and 3 give totalcount 5, shown as the menu name plus
        // "(5)"; when every amount is zero, only the bare name is shown.
        int totalcount = 0;
        for (int j = 0; j < ((DishGroup) groups.get(groupPosition))
                .getDishnamelist().size(); j++) {
            totalcount += ((OrderItem) ((DishGroup) groups.get(groupPosition))
                    .getDishnamelist().get(j)).getAmount();
        }
        if (totalcount == 0) {
            group_name
                    .setText(((DishGroup) groups.get(groupPosition)).getMenu());
        } else {
            group_name.setText(((DishGroup) groups.get(groupPosition)).getMenu()
                    + "(" + totalcount + ")");
        }

        // An expanded header gets the up arrow and a top-rounded background, which pairs with the
        // bottom-rounded last child; a collapsed header gets the expand icon and a background
        // rounded on all corners.
        if (isExpanded) {
            expand.setImageResource(R.drawable.arrow_up);
            ll.setBackgroundResource(R.drawable.button_topcorner_shape);
        } else {
            expand.setImageResource(R.drawable.expand);
            ll.setBackgroundResource(R.drawable.button_corner_shape);
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int arg0, int arg1) {
        return true;
    }

}
