/*
 * Binds one list row per order record in items, reading the same index from the parallel dishNames
 * and times lists, so both must be at least as long as items. Rows reuse their views through a
 * MyMenuViewHolder stored as the view's tag. Each row shows the shop name, the dish names, a
 * yuan-prefixed amount and, when the stored time parses, a relative time from
 * AppUtils.formatTimeAgo.
 */
package com.privinex.hotpot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privinex.hotpot.R;
import com.privinex.hotpot.model.UserDishData;
import com.privinex.hotpot.util.AppUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyMenuAdapter extends BaseAdapter {
	private List items;
	private Context context;
	/**
	 * Parallel to items by index; each entry is cast to String when read, so other types fail with
	 * ClassCastException.
	 */
	private ArrayList times;
	/**
	 * Parallel to items by index; each entry is cast to CharSequence and shown as is.
	 */
	private ArrayList dishNames;
	public MyMenuAdapter(Context context, List itemList,ArrayList times,ArrayList dishNames) {
		this.items = itemList;
		this.context = context;
		this.times=times;
		this.dishNames=dishNames;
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
		MyMenuViewHolder holder;

		if (convertView == null) {
			holder = new MyMenuViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_mymenu, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.menuView = (TextView) convertView.findViewById(R.id.menu);
			holder.timeView=(TextView) convertView.findViewById(R.id.time);
			holder.moneyView=(TextView) convertView.findViewById(R.id.money);
			
			convertView.setTag(holder);
		} else {
			holder = (MyMenuViewHolder) convertView.getTag();
		}

		holder.nameView.setText(((UserDishData) items.get(position)).getShopname());
		holder.menuView.setText((CharSequence) dishNames.get(position));
		holder.moneyView.setText("¥"+((UserDishData) items.get(position)).getAmount());

		// A blank or unparsable time leaves timeView empty, so a reused row drops the earlier
		// row's text.
		holder.timeView.setText("");
		if(!AppUtils.isBlank((String) times.get(position))){
		// A new formatter is built for every bound row; kk is the 1–24 hour-of-day field, so the
		// time must be hour:minute:second after the date.
		SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd kk:mm:ss");
		try {
			Date strtodate = dateFormat.parse((String) times.get(position));
			holder.timeView.setText(AppUtils.formatTimeAgo(strtodate.getTime(), context,false));
		} catch (ParseException e) {
			e.printStackTrace();
		}}
		
		return convertView;
	}
	
}
