/*
 * Opens order confirmation from the merchant screen when the cart total is above zero. It first
 * rebuilds the ordered-dish list on the activity. It then packs the order, the shop details, the
 * dish groups and the equipment selection built by DishCountListener into an Intent. Finally it
 * starts OrderSureActivity for a result with request code AppConfig.MYMENU; a zero or negative
 * total does nothing.
 */
package com.privinex.hotpot.screen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.privinex.config.AppConfig;
import com.privinex.hotpot.model.DishCounts;
import com.privinex.hotpot.model.DishOrder;

import java.io.Serializable;

class OrderButtonClickListener implements View.OnClickListener {
	/**
	 * The host activity serves only as the Intent's context, and all order data is read from
	 * merchantPager.activity.
	 */
	private final Activity activity;
	final MerchantPagerAdapter merchantPager;

	OrderButtonClickListener(MerchantPagerAdapter merchantPager, Activity hostActivity) {
		this.merchantPager = merchantPager;
		this.activity = hostActivity;
	}

	@Override
	public void onClick(View v) {
		if (this.merchantPager.activity.totalAmount > 0.0) {
			// Runs before orderedDishes is put in the bundle, so the bundle carries the current
			// selection.
			this.merchantPager.activity.buildOrderedDishes();
			Intent intent = new Intent();
			intent.setClass(this.activity, OrderSureActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("order", (Serializable)this.merchantPager.activity.orderedDishes);
			bundle.putSerializable("shopid", (Serializable)this.merchantPager.activity.shopInfo.getShopid());
			DishOrder dishOrder = new DishOrder();
			dishOrder.setShopdish(this.merchantPager.activity.dishGroups);
			bundle.putSerializable("dddlist", (Serializable)dishOrder);
			intent.putExtra("details", this.merchantPager.activity.details);
			bundle.putSerializable("startprice", (Serializable)this.merchantPager.activity.shopInfo.getStartprice());
			intent.putExtra("diliveryprice", this.merchantPager.activity.shopInfo.getDiliveryprice());
			intent.putExtra("businesstime", this.merchantPager.activity.shopInfo.getBusinesstime());
			// countnumber, listinter, typekeynumber and appliances_deposit carry the activity's
			// current equipment fields, the values DishCountListener last wrote.
			intent.putExtra("countnumber", this.merchantPager.activity.instrumentsAmount);
			DishCounts dishCounts = new DishCounts();
			dishCounts.setListinter(this.merchantPager.activity.selectedInstruments);
			intent.putExtra("listinter", (Serializable)dishCounts);
			intent.putExtra("typekeynumber", this.merchantPager.activity.typeKeyNumber);
			// putExtras merges the bundle into the extras already on the intent, so a bundle key
			// would replace a direct extra of the same name.
			intent.putExtras(bundle);
			intent.putExtra("appliances_deposit", this.merchantPager.activity.depositTotal);
			intent.putExtra("shoptime", this.merchantPager.activity.shopInfo.getArrivetime());
			// The required-dish keys and the main dish menu are sent for every order type except
			// "2", including a null orderType.
			if (!"2".equals(this.merchantPager.activity.orderType)) {
				intent.putExtra("needcheck", this.merchantPager.activity.requiredDishKeys);
				intent.putExtra("PANMENUNAME", this.merchantPager.activity.mainDishMenu);
			}
			this.merchantPager.activity.startActivityForResult(intent, AppConfig.MYMENU);
		}
	}
}
