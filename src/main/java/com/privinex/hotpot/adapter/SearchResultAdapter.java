/*
 * Shows search results as an expandable list of DishGroup headers with OrderItem children whose
 * amounts the user can change. When the adapter is not read-only, each child's plus and minus
 * icons get IncrementClickListener and DecrementClickListener. These change the amount in groups
 * and then call updateCount, which copies it into selectedGroups, the second list passed in as
 * bookgroups. Group headers show the menu name and the summed amount, and a child's minus icon
 * shows only while its amount is above zero.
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

public class SearchResultAdapter extends BaseExpandableListAdapter {
    /**
     * Package-visible so that the click listeners can read and change amounts through
     * owner.groups.
     */
    List groups;
    private Activity activity;
    private boolean readOnly = false;

    /**
     * Holds DishGroup entries that updateCount keeps in step with groups; a dish with no match
     * here has its change kept only in groups.
     */
    private List selectedGroups;

    public SearchResultAdapter(Activity activity, List groups, boolean readOnly, List bookgroups) {

        this.activity = activity;
        this.groups = groups;
        this.readOnly = readOnly;
        this.selectedGroups = bookgroups;

    }

    /**
     * Reads the current amount of the dish at the given positions and writes it to each item in
     * each selected group that matches. A group matches when its type key equals this group's, and
     * an item matches when its package key is == to the dish's. With no match, selectedGroups is
     * left unchanged. Example: a dish with package key 7 raised to 3 sets amount 3 on every key-7
     * item in the selected group of the same type.
     */
    protected void updateCount(int groupPosition, int childPosition) {
        int count = ((OrderItem) ((DishGroup) groups.get(groupPosition)).getDishnamelist().get(childPosition)).getAmount();
        // Neither loop stops early, so every match is updated, not only the first one.
        for (int i = 0; i < selectedGroups.size(); i++) {
            if (((DishGroup) selectedGroups.get(i)).getDishestypeky().equals(((DishGroup) groups.get(groupPosition)).getDishestypeky())) {

                for (int j = 0; j < ((DishGroup) selectedGroups.get(i)).getDishnamelist().size(); j++) {
                    if (((OrderItem) ((DishGroup) selectedGroups.get(i)).getDishnamelist().get(j)).getPackageky() == ((OrderItem) ((DishGroup) groups.get(groupPosition)).getDishnamelist().get(childPosition)).getPackageky()) {
                        ((OrderItem) ((DishGroup) selectedGroups.get(i)).getDishnamelist().get(j)).setAmount(count);
                    }

                }
            }

        }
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

        child_title.setText(((OrderItem) ((DishGroup) groups.get(groupPosition)).getDishnamelist().get(childPosition)).getDishname());
        child_price.setText("¥" + ((OrderItem) ((DishGroup) groups.get(groupPosition)).getDishnamelist().get(childPosition)).getPrice() + activity.getString(R.string.each));
        ImageView image_sub = (ImageView) convertView.findViewById(R.id.image_sub);
        TextView child_amount = (TextView) convertView.findViewById(R.id.child_amount);
        // Zero or less hides the minus icon and blanks the amount; above zero shows both, so a
        // recycled row always reflects the current amount.
        if (((OrderItem) ((DishGroup) groups.get(groupPosition)).getDishnamelist().get(childPosition)).getAmount() <= 0) {
            image_sub.setVisibility(View.GONE);
            child_amount.setText("");
        } else {
            image_sub.setVisibility(View.VISIBLE);
            child_amount.setText(((OrderItem) ((DishGroup) groups.get(groupPosition)).getDishnamelist().get(childPosition)).getAmount() + "");
        }
        final ImageView image_add = (ImageView) convertView.findViewById(R.id.image_add);
        // arg2 is the list's last-child flag, so only the final row of a group gets the
        // bottom-rounded background.
        if (arg2) {
            relayout.setBackgroundResource(R.drawable.button_bottomcorner_shape);
        } else {
            relayout.setBackgroundResource(R.drawable.button_nocorner_shape);
        }
        // In read-only mode no listeners are attached and the plus icon is hidden; the minus icon
        // keeps the visibility set above.
        if (!readOnly) {
            image_sub.setOnClickListener(new DecrementClickListener(this, groupPosition, childPosition, image_sub));
            image_add.setOnClickListener(new IncrementClickListener(this, groupPosition, childPosition, image_sub));
        } else {
            image_add.setVisibility(View.GONE);
        }
        // The whole row gets a listener that does nothing, so only the icons react to taps.
        convertView.setOnClickListener(new EmptyClickListener(this));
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
            convertView = View.inflate(activity, R.layout.adapter_choice_restaurant_group, null);
        }

        ImageView arrow = (ImageView) convertView.findViewById(R.id.arrow);
        TextView group_name = (TextView) convertView.findViewById(R.id.group_name);
        LinearLayout ll = (LinearLayout) convertView.findViewById(R.id.ll);
        // Example: amounts 1, 4 and 0 give totalcount 5, shown as the menu name plus "(5)"; a
        // total of zero shows only the name.
        int totalcount = 0;
        for (int j = 0; j < ((DishGroup) groups.get(groupPosition)).getDishnamelist().size(); j++) {
            totalcount += ((OrderItem) ((DishGroup) groups.get(groupPosition)).getDishnamelist().get(j)).getAmount();
        }
        if (totalcount == 0) {
            group_name.setText(((DishGroup) groups.get(groupPosition)).getMenu());
        } else {
            group_name.setText(((DishGroup) groups.get(groupPosition)).getMenu() + "(" + totalcount + ")");
        }

        // An expanded header gets the up arrow and a top-rounded background; a collapsed header
        // gets the expand icon and corners rounded all round.
        if (isExpanded) {
            arrow.setImageResource(R.drawable.arrow_up);
            ll.setBackgroundResource(R.drawable.button_topcorner_shape);
        } else {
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
    public boolean isChildSelectable(int arg0, int arg1) {
        return true;
    }

}
