/*
 * Binds a list of ShopInfo records to rows that show delivery time, business hours, name, price,
 * starting price, a star rating, distance, an appointment tag and a picture. Every call to getView
 * inflates a fresh row, ignoring convertView, and reads every value from items at that position.
 * Pictures load through a single ImageLoader that is created on first use and shared by later
 * rows, and each image view is tagged with its URL.
 */
package com.privinex.hotpot.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.privinex.hotpot.R;
import com.privinex.hotpot.model.ShopInfo;
import com.privinex.hotpot.util.AppUtils;
import com.privinex.hotpot.util.DateUtil;
import com.privinex.hotpot.util.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.List;

public class ShopListAdapter extends BaseAdapter {
	private List items;
	private Activity activity;
	private ImageLoader imageLoader;
	ListView listView;
	private String currentTime;
	private SimpleDateFormat timeFormat;
	public ShopListAdapter(Activity activity, List itemList, ListView listView,
			int listType) {
		this.items = itemList;
		this.activity = activity;
		this.listView = listView;
		int[] hourMinute = DateUtil.currentHourMinute();
		// The two values are joined without zero padding, so {9, 5} becomes "9:5".
		currentTime = hourMinute[0]+":"+hourMinute[1];
		timeFormat = new SimpleDateFormat("HH:mm");
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = LayoutInflater.from(activity).inflate(
				R.layout.autolistview_item, null);
		TextView time = (TextView) rowView.findViewById(R.id.time);
		TextView name = (TextView) rowView.findViewById(R.id.name);
		TextView p_consumption = (TextView) rowView
				.findViewById(R.id.p_consumption);
		RatingBar star = (RatingBar) rowView.findViewById(R.id.star);
		TextView distanse = (TextView) rowView.findViewById(R.id.distanse);
		final ImageView imgView = (ImageView) rowView
				.findViewById(R.id.image_hotpot);
		TextView appointment=(TextView) rowView.findViewById(R.id.shop_appointment);
		TextView shoptime=(TextView) rowView.findViewById(R.id.shoptime);
		TextView startprice = (TextView) rowView.findViewById(R.id.startprice);
		String ptime = ((ShopInfo) items.get(position)).getArrivetime();
		// An arrive time of "0" is shown as 90 minutes; any other value is shown as given with the
		// minutes suffix.
		if ("0".equals(ptime)) {
			time.setText("90分钟");
		} else {
			time.setText(ptime+"分钟");
		}
		shoptime.setText(((ShopInfo) items.get(position)).getBusinesstime());
		name.setText(((ShopInfo) items.get(position)).getShopname());
		p_consumption.setText(((ShopInfo) items.get(position)).getPrice());
		startprice.setText(String.format(activity.getString(R.string.yuan_send),
				((ShopInfo) items.get(position)).getStartprice()));

		String manyi = ((ShopInfo) items.get(position)).getLevel();
		if (AppUtils.isBlank(manyi)) {
			star.setRating((float) 0.0);
		} else {
			// The level is halved to fit the five-star bar, e.g. "7" gives 3.5 and "12" gives 6
			// before the clamp; a non-numeric string throws NumberFormatException.
			float rating = Float.parseFloat(manyi)/2;
			if(rating<0){// 评分限制在 0~5 之间
				star.setRating(0);
			}else if(rating>5){
				star.setRating(5);
			}else{
				star.setRating(rating);
			}
		}
		String dis = ((ShopInfo) items.get(position)).getShopdistance();
		// "-1" shows "--k" in place of a distance. Values below 1 are multiplied by 1000, e.g.
		// "0.5" is passed as 500.0, and values of 1 or more get a "k" suffix, e.g. "2.5" gives
		// "2.5k". A non-numeric string throws NumberFormatException.
		if ("-1".equals(dis)) {
			distanse.setText(String.format(
					activity.getString(R.string.diatance), "--k"));
		} else {
			distanse.setVisibility(View.VISIBLE);
			Float diatance = Float.parseFloat(dis);
			if (diatance < 1f) {
						distanse.setText(String.format(
						activity.getString(R.string.diatance), 1000f*diatance));
			} else {
				distanse.setText(String.format(
						activity.getString(R.string.diatance), diatance+"k"));
			}
		}

		String shopreserve = ((ShopInfo) items.get(position)).getIsbusinesstime();
		// A flag of "0" shows the appointment tag; any other value, null included, hides it.
		if ("0".equals(shopreserve)) {
			appointment.setVisibility(View.VISIBLE);
		} else {
			appointment.setVisibility(View.GONE);
		}
		if (imageLoader == null) {
			imageLoader = new ImageLoader();
		}
		String items_img_url = ((ShopInfo) items.get(position)).getPicture();
		imgView.setTag(items_img_url);
		// A URL that is blank, or five characters or shorter, is skipped and no image is loaded
		// for the row.
		if (!AppUtils.isBlank(items_img_url) && items_img_url.length() > 5) {
			imageLoader.displayImage(items_img_url, imgView, "/hotpot",
					activity, new ImageLoadCallback(this), true,0,0);
		}
		return rowView;
	}

}
