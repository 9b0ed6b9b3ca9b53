/*
 * Two-page pager for the merchant screen: page one holds the dish list with its cart bar, page two
 * the shop information. The constructor inflates both pages once and writes their views into the
 * activity's shared fields. It also wires the click and text-change listeners and starts loading
 * the dishes and the shop description, so it must run after activity.shopInfo is set. The pages
 * are kept in a list and reused: instantiateItem re-adds the same view, and destroyItem only
 * detaches it.
 */
package com.privinex.hotpot.screen;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privinex.hotpot.R;
import com.privinex.hotpot.util.AppUtils;
import com.privinex.hotpot.widget.AlwaysMarqueeTextView;

import java.util.ArrayList;
import java.util.List;

class MerchantPagerAdapter extends PagerAdapter {
	/**
	 * Holds the inflated pages in display order, with the dishes page at index 0 and the info page
	 * at index 1.
	 */
	List pages = new ArrayList(2);
	final ChoiceRestaurantActivity activity;

	MerchantPagerAdapter(ChoiceRestaurantActivity activity, Activity hostActivity) {
		this.activity = activity;
		View tabOne = View.inflate(hostActivity, R.layout.sr_choicerestaurant_merchants_dishes, null);
		activity.dishListView = (ExpandableListView)tabOne.findViewById(R.id.expand_listview);
		activity.bottomBar = (LinearLayout)tabOne.findViewById(R.id.norecord);
		activity.noRecordText = (TextView)tabOne.findViewById(R.id.norecordtext);
		// The activity itself handles clicks on the no-record bar and the order button, so it must
		// implement View.OnClickListener or these casts throw.
		activity.bottomBar.setOnClickListener((View.OnClickListener)activity);
		activity.dishListView.setGroupIndicator(null);
		activity.selectedView = (AlwaysMarqueeTextView)tabOne.findViewById(R.id.all_dishes);
		activity.totalPriceView = (TextView)tabOne.findViewById(R.id.all_price);
		activity.menuIcon = (ImageView)tabOne.findViewById(R.id.ivshow);
		activity.cartLayout = (LinearLayout)tabOne.findViewById(R.id.order);
		// The cart bar starts hidden, and TotalPriceWatcher shows it once the total text changes
		// to a non-zero value.
		activity.cartLayout.setVisibility(View.GONE);
		activity.orderButton = (Button)tabOne.findViewById(R.id.choicetrue);
		activity.orderButton.setMinWidth(AppUtils.getWidthPercent(activity, 3));
		activity.orderButton.setOnClickListener((View.OnClickListener)activity);
		// The menu icon, not the order button, gets OrderButtonClickListener, which opens order
		// confirmation.
		activity.menuIcon.setOnClickListener(new OrderButtonClickListener(this, hostActivity));
		this.pages.add(tabOne);
		View tabTwo = View.inflate(hostActivity, R.layout.sr_choicerestaurant_merchants_info, null);
		TextView addressView = (TextView)tabTwo.findViewById(R.id.customaddress);
		TextView instructionTextView = (TextView)tabTwo.findViewById(R.id.custominstrdution);
		// String concatenation renders any null address part as the text "null".
		String address = String.valueOf(activity.shopInfo.getProvince()) + activity.shopInfo.getArea() + activity.shopInfo.getStreet();
		addressView.setText(address);
		this.pages.add(tabTwo);
		activity.loadDishes(activity.shopInfo.getShopid());
		// The watcher is attached only after totalPriceView has been found above; from then on,
		// each change to the total text toggles the cart bar.
		activity.totalPriceView.addTextChangedListener(new TotalPriceWatcher(this));
		this.bindInfoPage(tabTwo);
		// The description goes into the info page's instruction view, which is passed in here and
		// not kept on the activity.
		activity.loadShopInfo(activity.shopInfo.getShopid(), instructionTextView);
	}

	private void bindInfoPage(View page) {
		activity.backIcon = (ImageView)page.findViewById(R.id.merchants_image);
		activity.titleBar = (RelativeLayout)page.findViewById(R.id.rl_imagepadding);
		// The cast assumes the icon's parent is a RelativeLayout.
		RelativeLayout.LayoutParams backLp = (RelativeLayout.LayoutParams)activity.backIcon.getLayoutParams();
		// The width comes from AppUtils.getWidthPercent(activity, 9), and the height keeps a 58:31
		// width-to-height ratio; a width of 116 gives 116 * 31 / 58 = 62.
		backLp.height = AppUtils.getWidthPercent(activity, 9) * 31 / 58;
		backLp.width = AppUtils.getWidthPercent(activity, 9);
		activity.backIcon.setLayoutParams((ViewGroup.LayoutParams)backLp);
		TextView payText = (TextView)page.findViewById(R.id.per_person_consumption);
		TextView priceText = (TextView)page.findViewById(R.id.since_send_prices);
		activity.summaryView = (TextView)page.findViewById(R.id.hot);
		payText.setText(String.valueOf(activity.shopInfo.getPrice()) + "\n" + activity.getString(R.string.average_pay));
		priceText.setText(String.valueOf(activity.shopInfo.getStartprice()) + "\n" + activity.getString(R.string.since_send_prices));
		activity.summaryView.setText("0\n" + activity.getString(R.string.hot));
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// This only detaches the view; it stays in pages, and instantiateItem adds it back.
		container.removeView((View)object);
	}

	@Override
	public int getCount() {
		return this.pages.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View pageView = (View)this.pages.get(position);
		container.addView(pageView);
		return pageView;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// This works because instantiateItem returns the page view itself as the key object.
		return view == object;
	}
}
