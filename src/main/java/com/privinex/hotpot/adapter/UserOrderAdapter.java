/*
 * Binds OrderInfo records to rows showing the shop name, order key, creation time, ordered menu
 * and a yuan-prefixed payment amount. Rows reuse their views through a UserOrderViewHolder kept in
 * each row's tag. The status label is hidden on every bind. It is shown, with the appointment
 * text, only when AppUtils maps the order status to one of two status texts and the delivery type
 * is "1061".
 */
package com.privinex.hotpot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privinex.hotpot.R;
import com.privinex.hotpot.model.OrderInfo;
import com.privinex.hotpot.util.AppUtils;

import java.util.List;

public class UserOrderAdapter extends BaseAdapter {
	private List items;
	private Context context;

	public UserOrderAdapter(Context context, List itemList) {
		this.items = itemList;
		this.context = context;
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
		UserOrderViewHolder holder;

		if (convertView == null) {
			holder = new UserOrderViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_userorder, null);

			holder.stateView = (TextView) convertView.findViewById(R.id.state);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.recorderNumberView = (TextView) convertView.findViewById(R.id.recordernumber);
			holder.orderDateView = (TextView) convertView.findViewById(R.id.order_date);
			holder.orderMenuView = (TextView) convertView.findViewById(R.id.order_menu);
			holder.moneyView = (TextView) convertView.findViewById(R.id.money);

			convertView.setTag(holder);
		} else {
			holder = (UserOrderViewHolder) convertView.getTag();
		}

		holder.nameView.setText(((OrderInfo) items.get(position)).getShopname());
		holder.recorderNumberView.setText(((OrderInfo) items.get(position)).getOrderky());
		holder.orderDateView.setText(((OrderInfo) items.get(position)).getCreatetime());
		holder.orderMenuView.setText(((OrderInfo) items.get(position)).getOrdermenu());
		holder.moneyView.setText("¥"+((OrderInfo) items.get(position)).getPayamount());
		// Hidden first, so a recycled row that showed the label loses it unless this order
		// qualifies.
		holder.stateView.setVisibility(View.GONE);
		
		//提示预约点单
		String stateText=AppUtils.getOrderStatusText(((OrderInfo) items.get(position)).getOrderstates());
		// Both checks must hold: a matching status with any other delivery type, or type "1061"
		// with any other status, leaves the label hidden.
		if(("派单中".equals(stateText)||"取菜中".equals(stateText))&&"1061".equals(((OrderInfo) items.get(position)).getDiliverytype())){
			holder.stateView.setVisibility(View.VISIBLE);
			holder.stateView.setText(context.getString(R.string.Appointment));
		}

		return convertView;
	}
}
