/*
 * Lists coupons in a ListView, showing each item's amount, content text and validity range in a
 * recycled row. getView inflates a row only when no convertView is offered, and keeps its child
 * views in a CouponViewHolder stored as the row's tag, so later binds skip the lookups. The mode
 * given at construction decides whether the amount appears as text or is replaced by a fixed
 * image.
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
import com.privinex.hotpot.model.Coupon;
import com.privinex.hotpot.util.AppUtils;

import java.util.List;

public class CouponAdapter extends BaseAdapter{

    /**
     * Raw list whose elements getView casts to Coupon, so it must hold only Coupon objects.
     */
    private List items;
    private Context context;
    /**
     * Only the value 1 shows the numeric amount; any other value shows the gift drawable instead.
     */
    private int mode;

    public CouponAdapter(Context context, List items,int mode) {
	this.items = items;
	this.context = context;
	this.mode = mode;
    }

    @Override
    public int getCount() {
	return items.size();
    }

    @Override
    public Object getItem(int position) {
	return items.get(position);
    }

    @Override
    public long getItemId(int position) {
	return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
	CouponViewHolder holder;
	if (convertView == null) {
	    holder = new CouponViewHolder();
	    convertView = LayoutInflater.from(context).inflate(R.layout.adapter_mycoupons, null);

	    holder.moneyView = (TextView) convertView.findViewById(R.id.money);
	    holder.titleView = (TextView) convertView.findViewById(R.id.title);
	    holder.timeoutView = (ImageView) convertView.findViewById(R.id.timeout);
	    holder.timeView = (TextView) convertView.findViewById(R.id.time);

	    convertView.setTag(holder);
	} else {
	    // A reused row carries the holder that was set as its tag when it was first inflated.
	    holder = (CouponViewHolder) convertView.getTag();
	}

	if(mode == 1){
	    // The amount string is parsed as a float and truncated toward zero, so "12.8" shows as 12.
	    holder.moneyView.setText(""+(int)Float.parseFloat(((Coupon)items.get(position)).getAmount()));
	}else{
	    holder.moneyView.setBackgroundResource(R.drawable.mygift);
	}
	holder.titleView.setText(((Coupon)items.get(position)).getContent());
	String starttime = ((Coupon)items.get(position)).getStarttime();
	String endtime = ((Coupon)items.get(position)).getEndtime();
	// Dates are reformatted only when both ends are non-blank; otherwise the raw strings appear as
	// they are.
	if((!AppUtils.isBlank(starttime))&&(!AppUtils.isBlank(endtime))){
	    // Keeps the part before the first space and turns hyphens into dots, so "yyyy-MM-dd HH:mm"
	    // becomes "yyyy.MM.dd".
	    String[] temp = starttime.trim().split(" ");
	    if(!AppUtils.isBlank(temp[0])){
		starttime = temp[0].replaceAll("-", ".");
	    }
	    temp = endtime.trim().split(" ");
	    if(!AppUtils.isBlank(temp[0])){
		endtime = temp[0].replaceAll("-", ".");
	    }
	}
	holder.timeView.setText("有效期:"+starttime+"-"+endtime);

	// The timeout badge is hidden on every row.
	holder.timeoutView.setVisibility(View.GONE);
	return convertView;
    }
}
