/*
 * Fetches the dishes and packages of one shop order through the searchShopDishesAll SOAP call and
 * builds the grouped list that UserOrderDetailsActivity shows. fetchOrderDetails stores the shop
 * state and parses the dishes into groups by type. It then collects all packages into one group
 * placed at index 0 of activity.orderGroups. The activity's handler receives 1 on success, or 0 on
 * any other state or on a JSON error, and the AsyncTask result is always null.
 */
package com.privinex.hotpot.screen;

import com.privinex.config.AppConfig;
import android.os.AsyncTask;

import com.privinex.hotpot.R;
import com.privinex.hotpot.model.ApiListResponse;
import com.privinex.hotpot.model.DishGroup;
import com.privinex.hotpot.model.OrderItem;
import com.privinex.hotpot.util.SoapClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class OrderDetailsTask extends AsyncTask<Void, Void, ApiListResponse>{
	/**
	 * The only argument sent to searchShopDishesAll.
	 */
	private final int orderId;
	final UserOrderDetailsActivity activity;
	
	OrderDetailsTask(UserOrderDetailsActivity activity, int orderId) {
		this.activity = activity;
		this.orderId = orderId; 
	}
	
	/**
	 * Groups rows by "dishestypeky" in first-seen order and also keeps each dish's "dishesky" and
	 * "isnecessary". A row without "isnecessary" gets an empty string rather than leaving it
	 * unset. The same method parses each package's "disheslist".
	 */
	private List<DishGroup> parseDishGroups(JSONArray groupArray) throws JSONException {
		List<DishGroup> dishGroups = new ArrayList<DishGroup>();
		for (int i = 0; i < groupArray.length(); i++) {
			DishGroup dg = new DishGroup();
			JSONObject itemObj = groupArray.getJSONObject(i);
			dg.setDishestypeky(itemObj.getString("dishestypeky"));
			dg.setGrade(itemObj.getString("grade"));
			dg.setMenu(itemObj.getString("menu"));
			
			OrderItem odi = new OrderItem();
			odi.setDishname(itemObj.getString("dishname"));
			odi.setPicture(itemObj.getString("picture"));
			odi.setPrice(itemObj.getString("price"));
			odi.setPackageky(itemObj.getInt("dishesky"));
			if(itemObj.has("isnecessary")){
				odi.setIsnecessary(itemObj.getString("isnecessary"));
			}else{
				odi.setIsnecessary("");
			}
			
			Boolean isAdd = false;
			for (int j = 0; j < dishGroups.size(); j++) {
				if (dishGroups.get(j).getDishestypeky().equals(itemObj.getString("dishestypeky"))) {
					dishGroups.get(j).getDishnamelist().add(odi);
					isAdd = true;
					break;
				}
			}
			
			if (!isAdd) {
				List<OrderItem> orderItems = new ArrayList<OrderItem>();
				orderItems.add(odi);
				dg.setDishnamelist(orderItems);
				
				dishGroups.add(dg);
			}
		}
		
		return dishGroups;
	}
	
	protected ApiListResponse fetchOrderDetails(Void... arg0) {
		String soapResult = SoapClient.callSoapString(AppConfig.REQUEST_URL, "http://service.com", "searchShopDishesAll", 
				this.orderId);
		
		try {
			JSONObject jobject = new JSONObject(soapResult);
			final String state = jobject.getString("state"); 
			// Read before the state check, so it is set for failure states too. If the key is
			// absent, the JSONException skips everything and sends 0.
			activity.shopState = jobject.getString("shopstate"); 
			if ("500".equals(state)) {
				JSONArray jarrayPackage = jobject.getJSONArray("shopPackageList");
				activity.orderGroups = parseDishGroups(jobject.getJSONArray("shopDishesList"));
				
				// 所有套餐合为一组，插在列表首位
				DishGroup dg = new DishGroup();
				dg.setDishestypeky("-1");
				dg.setMenu(activity.getString(R.string.Recommended_Package));
				
				for (int i = 0; i < jarrayPackage.length(); i++) {
					JSONObject itemObj = jarrayPackage.getJSONObject(i);
					
					// Each package overwrites the grade, so the group ends with the grade of the
					// last package.
					dg.setGrade(itemObj.getString("grade"));
					
					OrderItem odi = new OrderItem();
					odi.setDishname(itemObj.getString("packagename"));
					odi.setPicture(itemObj.getString("picture"));
					odi.setPrice(itemObj.getString("discountprice"));
					odi.setPackageky(itemObj.getInt("packageky"));
					odi.setSdl(parseDishGroups(itemObj.getJSONArray("disheslist")));
					odi.setPackagedisheskys(itemObj.getString("disheskys"));
					
					// The group is inserted only when the first package is seen, so with no
					// packages orderGroups holds just the dish groups. Later packages join the
					// list at index 0; for example, three packages give one group at index 0 with
					// three items.
					if (i == 0) {
						List<OrderItem> orderItems = new ArrayList<OrderItem>();
						orderItems.add(odi);
						dg.setDishnamelist(orderItems);
						
						activity.orderGroups.add(0, dg);
					} else {
						activity.orderGroups.get(0).getDishnamelist().add(odi);
					}
				}
				
				// Sent only after orderGroups is fully built, so the handler sees the complete
				// list.
				activity.handler.sendEmptyMessage(1);
			} else {
				// The loading dialog is dismissed here only on failure paths; on success this task
				// leaves it as it is.
				if (activity.loadingDialog.isShowing()) {
					activity.loadingDialog.dismiss();
				}
				activity.handler.sendEmptyMessage(0);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			if (activity.loadingDialog.isShowing()) {
				activity.loadingDialog.dismiss();
			}
			activity.handler.sendEmptyMessage(0);
		}
		
		return null;
	}
	
	protected void onDetailsLoaded(ApiListResponse result) { }
	
	@Override
	protected ApiListResponse doInBackground(Void... arg0) { return fetchOrderDetails(arg0); }

	@Override
	protected void onPostExecute(ApiListResponse result) { onDetailsLoaded(result); }
}
