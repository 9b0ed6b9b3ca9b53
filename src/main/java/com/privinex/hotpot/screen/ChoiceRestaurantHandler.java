/*
 * Turns messages posted to the restaurant-choice screen into changes on its activity. Message 1
 * carries the shop's JSON. A closed shop gets a blocking dialog. Otherwise the dish groups are
 * parsed, a recommended-package group is put first, and the list is built and every group
 * expanded. Messages 2 and 3 show a text in the empty-state view and reveal the bottom bar, and
 * message 4 runs the login check. Every case writes straight into the activity's fields.
 */
package com.privinex.hotpot.screen;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import com.privinex.config.AppConfig;
import com.privinex.hotpot.R;
import com.privinex.hotpot.model.DishGroup;
import com.privinex.hotpot.model.OrderItem;
import com.privinex.hotpot.util.AppUtils;
import com.privinex.hotpot.util.DialogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class ChoiceRestaurantHandler extends Handler {
	final ChoiceRestaurantActivity activity;

	ChoiceRestaurantHandler(ChoiceRestaurantActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			activity.moreButton.setVisibility(View.VISIBLE);
			activity.bottomBar.setVisibility(View.GONE);
			try {
				JSONObject rs = new JSONObject(msg.obj.toString());
				String shopstate = rs.getString("shopstate");
				// orderType is read from pancount before the shop state is tested, so it is set
				// even when the shop turns out closed.
				activity.orderType = rs.getString("pancount");
				// A blank shopstate counts as open; only a non-blank value that differs from
				// AppConfig.SHOPSTATE shows the closed dialog.
				if (!AppUtils.isBlank(shopstate)
						&& !AppConfig.SHOPSTATE.equals(shopstate)) {
					// 餐厅不营业
					if (activity.loadingDialog != null
							&& activity.loadingDialog.isShowing()) {
						activity.loadingDialog.dismiss();
					}
					AlertDialog dialog = DialogUtil.showMessageDialog(activity,
							null, activity.getString(R.string.shopnorun));
					dialog.setCancelable(false);
					dialog.setCanceledOnTouchOutside(false);
					Button sure = (Button) dialog.getWindow().findViewById(
							R.id.sure);
					sure.setOnClickListener(new DismissAndFinishListener(
							this, dialog));
					// This break leaves the whole switch, so a closed shop never reaches
					// initDishList or the group expansion.
					break;
				} else {
					// 套餐列表
					JSONArray packageList = rs.getJSONArray("shopPackageList");

					JSONArray shopdishesList = rs.getJSONArray("shopDishesList");
					activity.dishGroups = activity.parseDishGroups(
							shopdishesList, false);

					// 添加推荐套餐分组
					DishGroup dishGroup1 = new DishGroup();
					// Key -1 marks the made-up group of packages, which sits ahead of the real
					// dish groups.
					dishGroup1.setDishestypeky("-1");
					dishGroup1.setMenu(activity
							.getString(R.string.Recommended_Package));
					for (int i = 0; i < packageList.length(); i++) {
						JSONObject currentParentEntity = packageList
								.getJSONObject(i);
						// Each package overwrites the group grade, so the grade of the last
						// package in the array is the one kept.
						dishGroup1
								.setGrade(currentParentEntity.getString("grade"));
						// 添加数据
						OrderItem item = new OrderItem();
						item.setDishname(currentParentEntity
								.getString("packagename"));
						item.setPicture(currentParentEntity
								.getString("picture"));
						item.setPrice(currentParentEntity
								.getString("discountprice"));

						item.setPackageky(currentParentEntity
								.getInt("packageky"));

						// Disheslist
						JSONArray disheslist = currentParentEntity
								.getJSONArray("disheslist");
						// Package contents are parsed with the flag true, while the top-level dish
						// list above uses false.
						item.setSdl(activity.parseDishGroups(disheslist,
								true));

						// 套餐Keys
						item.setPackagedisheskys(currentParentEntity
								.getString("disheskys"));
						// a package holding a required pot is checked as one by its own key
						for (String key : currentParentEntity.getString("disheskys").split(","))
							if (activity.requiredDishKeys.containsKey(key))
								activity.requiredDishKeys.put(String.valueOf(item.getPackageky()), activity.requiredDishKeys.get(key));
						// The first package creates the group and inserts it at index 0, and later
						// packages append to it. With an empty package list no recommended group
						// is added at all.
						if (i == 0) {
							List<OrderItem> items = new ArrayList<OrderItem>();
							items.add(item);

							dishGroup1.setDishnamelist(items);
							activity.dishGroups.add(0, dishGroup1);
						} else {
							activity.dishGroups.get(0).getDishnamelist().add(item);
						}
					}
				}
			} catch (Exception e) {
				e.fillInStackTrace();
				// 数据不完整：按加载失败处理（同 case 3），不显示残缺的菜单
				activity.dishGroups = null;
				if (activity.loadingDialog != null && activity.loadingDialog.isShowing())
					activity.loadingDialog.dismiss();
				obtainMessage(3, activity.getString(R.string.weberror)).sendToTarget();
				break;
			}
			activity.initDishList();
			// Expands every group after initDishList, including the recommended group at index 0.
			for (int i = 0; i < activity.dishGroups.size(); i++) {
				activity.dishListView.expandGroup(i);
			}
			break;
		case 2:
			activity.moreButton.setVisibility(View.GONE);
			activity.bottomBar.setVisibility(View.VISIBLE);
			activity.noRecordText.setText(msg.obj.toString());
			break;
		case 3:
			// Handled the same as message 2; only the sender decides which text appears.
			activity.moreButton.setVisibility(View.GONE);
			activity.bottomBar.setVisibility(View.VISIBLE);
			activity.noRecordText.setText(msg.obj.toString());
			break;
		case 4:
			DialogUtil.checkLogin(activity, null, false, false, false);
			break;
		}
	}
}
