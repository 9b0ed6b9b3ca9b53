/*
 * Expandable list adapter for a menu of dish groups, each a DishGroup whose dish list holds
 * OrderItem objects. Group rows show the group's name with the sum of its amounts. Child rows show
 * name, price and amount, with plus and minus buttons. Child clicks go to listener objects that
 * are built on every bind with the row's positions. These change OrderItem amounts in the shared
 * groups list, call the ShopDataCallback and then notifyDataSetChanged, which rebinds rows so
 * counts and button states follow the new amounts.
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

public class DishListAdapter extends BaseExpandableListAdapter {

    /**
     * readOnly is fixed for the adapter's life. The list is kept as given and is the same one the
     * listeners change.
     */
    public DishListAdapter(Activity activity, List list, boolean readOnly) {
        this.activity = activity;
        groups = list;
        this.readOnly = readOnly;
    }

    /**
     * Set this before any amount can change, because the child listeners call
     * listener.refreshTotals() directly.
     */
    public void setListener(ShopDataCallback menulistener) {
        listener = menulistener;
    }

    public Object getChild(int i, int j) {
        // Returns the OrderItem at child j of group i.
        return ((DishGroup)groups.get(i)).getDishnamelist().get(j);
    }

    public long getChildId(int i, int j) {
        // Child ids are the child positions, just as group ids are the group positions.
        return j;
    }

    /**
     * flag is isLastChild. A row view passed in is reused, so every widget's state is set on each
     * call.
     */
    public View getChildView(int i, int j, boolean flag, View view, ViewGroup viewgroup) {
        if(view == null)
            view = View.inflate(activity,R.layout.adapter_choice_restaurant_child,null);
        TextView titleView = (TextView)view.findViewById(R.id.child_title);
        TextView priceView = (TextView)view.findViewById(R.id.child_price);
        LinearLayout reLayout = (LinearLayout)view.findViewById(R.id.relayout);
        LinearLayout popReLayout = (LinearLayout)view.findViewById(R.id.poprelayout);
        titleView.setText(((OrderItem)((DishGroup)groups.get(i)).getDishnamelist().get(j)).getDishname());
        // The price text is "¥", then the price, then the "each" string; a price of 12 gives "¥12"
        // followed by that text.
        priceView.setText((new StringBuilder("¥")).append(((OrderItem)((DishGroup)groups.get(i)).getDishnamelist().get(j)).getPrice()).append(activity.getString(R.string.each)).toString());
        ImageView subImageView = (ImageView)view.findViewById(R.id.image_sub);
        TextView amountView = (TextView)view.findViewById(R.id.child_amount);
        // At zero or below, the minus button is GONE and the amount is empty; an amount of 2 shows
        // "2" and a visible minus button.
        if(((OrderItem)((DishGroup)groups.get(i)).getDishnamelist().get(j)).getAmount() <= 0)
        {
            subImageView.setVisibility(View.GONE);
            amountView.setText("");
        } else
        {
            subImageView.setVisibility(View.VISIBLE);
            amountView.setText((new StringBuilder()).append(((OrderItem)((DishGroup)groups.get(i)).getDishnamelist().get(j)).getAmount()).toString());
        }
        ImageView incImageView = (ImageView)view.findViewById(R.id.image_add);
        // The last child in a group gets the bottom-rounded background, and the others get the
        // square one.
        if(flag)
            reLayout.setBackgroundResource(R.drawable.button_bottomcorner_shape);
        else
            reLayout.setBackgroundResource(R.drawable.button_nocorner_shape);
        // The listeners are recreated on each bind because a reused row may now stand for another
        // item.
        if(!readOnly)
        {
            subImageView.setOnClickListener(new ChildDecrementListener(this, i, j, subImageView));
            incImageView.setOnClickListener(new ChildIncrementListener(this, i, j, subImageView));
        } else
        {
            // In read-only mode neither button gets a click handler and only the plus button is
            // hidden. The minus button still follows the amount set above.
            incImageView.setVisibility(View.GONE);
        }
        // The row itself gets a handler that does nothing, while only the detail area opens the
        // package screen or the quantity dialog.
        view.setOnClickListener(new ChildNoopListener(this));
        popReLayout.setOnClickListener(new ChildDetailListener(this, i, j));
        return view;
    }

    public int getChildrenCount(int i) {
        return ((DishGroup)groups.get(i)).getDishnamelist().size();
    }

    public Object getGroup(int i) {
        return groups.get(i);
    }

    public int getGroupCount() {
        return groups.size();
    }

    public long getGroupId(int i) {
        return i;
    }

    /**
     * flag is isExpanded, and the row view is reused when one is passed in.
     */
    public View getGroupView(int i, boolean flag, View view, ViewGroup viewgroup) {
        if(view == null)
            view = View.inflate(activity,R.layout.adapter_choice_restaurant_group,null);
        ImageView arrowView = (ImageView)view.findViewById(R.id.arrow);
        TextView nameView = (TextView)view.findViewById(R.id.group_name);
        LinearLayout reLayout = (LinearLayout)view.findViewById(R.id.ll);
        // totalcount is the group sum. For example, items at 2 and 1 show "Menu(3)", and a total
        // of 0 shows only the name.
        int totalcount = 0;
        for (int j = 0;j< ((DishGroup)groups.get(i)).getDishnamelist().size();j++)
        {
            totalcount +=((OrderItem)((DishGroup)groups.get(i)).getDishnamelist().get(j)).getAmount();
        }
        if(totalcount == 0)
        {
            nameView.setText(((DishGroup)groups.get(i)).getMenu());
        } else
        {
            nameView.setText((new StringBuilder()).append(((DishGroup)groups.get(i)).getMenu()).append("(").append(totalcount).append(")").toString());
        }
        // Expanded groups show the up arrow and a top-rounded background that joins the children.
        // Collapsed groups show the expand icon and a fully rounded background.
        if(flag)
        {
            arrowView.setImageResource(R.drawable.arrow_up);
            reLayout.setBackgroundResource(R.drawable.button_topcorner_shape);
        } else
        {
            arrowView.setImageResource(R.drawable.expand);
            reLayout.setBackgroundResource(R.drawable.button_corner_shape);
        }
        return view;
    }

    public boolean hasStableIds() {
        return true;
    }

    public boolean isChildSelectable(int i, int j) {
        return true;
    }

    /**
     * Package-private so the child listeners can reach the activity, the groups and the callback
     * directly.
     */
    Activity activity;
    List groups;
    ShopDataCallback listener;
    private boolean readOnly;
}
