/*
 * List adapter for rentable equipment. items holds DishItem objects for the name and deposit, and
 * amounts holds one Integer count per item at the same position. getView binds each row through an
 * EquipmentViewHolder and attaches new plus and minus listeners. These change the amounts list in
 * place, update the row and report the position through the CountChangeCallback. Callers read the
 * current counts back with getAmounts.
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
import com.privinex.hotpot.model.DishItem;

import java.util.List;

public class InstrumentAdapter extends BaseAdapter {

    /**
     * amounts needs an entry for every position in items, since getView reads both lists by the
     * same index.
     */
    public InstrumentAdapter(Context context, List items, List amounts) {
        this.items = items;
        this.context = context;
        this.amounts = amounts;
    }

    public List getAmounts() {
        // Returns the list itself, the one the click listeners write to, so the caller sees every
        // change the buttons made.
        return amounts;
    }

    public void setListener(CountChangeCallback countchangecallback) {
        // Must be set before any plus or minus click, because both listeners call it directly.
        listener = countchangecallback;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        EquipmentViewHolder holder;
        if(view == null)
        {
            holder = new EquipmentViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.adapter_equipment_hire, null);
            holder.name = (TextView)view.findViewById(R.id.equipment);
            holder.price = (TextView)view.findViewById(R.id.money);
            holder.amountText = (TextView)view.findViewById(R.id.cooker_amount);
            holder.decrementButton = (ImageView)view.findViewById(R.id.cooker_sub);
            holder.incrementButton = (ImageView)view.findViewById(R.id.cooker_add);
            view.setTag(holder);
        } else
        {
            holder = (EquipmentViewHolder)view.getTag();
        }
        holder.name.setText(((DishItem)items.get(i)).getToolname());
        // The deposit text puts the item's price into the the_deposit format string.
        holder.price.setText(String.format(context.getString(R.string.the_deposit), new Object[] {
            ((DishItem)items.get(i)).getPrice()
        }));
        // Read from the shared list, so the count reflects earlier clicks when the row is rebound.
        int amount = ((Integer)amounts.get(i)).intValue();
        // At zero, the count and the minus button are INVISIBLE and keep their space.
        // Otherwise they are VISIBLE and the count shows.
        if(amount == 0)
        {
            holder.decrementButton.setVisibility(View.INVISIBLE);
            holder.amountText.setVisibility(View.INVISIBLE);
        } else
        {
            holder.decrementButton.setVisibility(View.VISIBLE);
            holder.amountText.setVisibility(View.VISIBLE);
            holder.amountText.setText((new StringBuilder(String.valueOf(amount))).toString());
        }
        // New listeners on each call tie the buttons to the current position and holder, because a
        // recycled row can stand for another position.
        holder.decrementButton.setOnClickListener(new EquipmentDecrementListener(this, i, holder));
        holder.incrementButton.setOnClickListener(new EquipmentIncrementListener(this, i, holder));
        return view;
    }

    /**
     * Package-private so the button listeners can reach the callback and the counts.
     */
    CountChangeCallback listener;
    List amounts;
    private Context context;
    private List items;
}
