/*
 * Loads one page of saved menus from the menu SOAP service on a background thread and hands the
 * parsed rows to UserDishesActivity through its handler. fetchMenu chooses one of two service
 * methods by userMode and parses the JSON reply. It fills the activity's itemList and listData
 * with each row's create time and order text. For each row it builds a UserDishData whose dishes
 * are grouped by type, followed by one group per package. Outcomes are sent as handler messages,
 * the task's own result is always null, and onMenuLoaded does nothing.
 */
package com.privinex.hotpot.screen;

import com.privinex.config.AppConfig;
import android.os.AsyncTask;
import android.os.Message;

import com.privinex.hotpot.R;
import com.privinex.hotpot.model.ApiListResponse;
import com.privinex.hotpot.model.DishGroup;
import com.privinex.hotpot.model.OrderItem;
import com.privinex.hotpot.model.UserDishData;
import com.privinex.hotpot.util.AppUtils;
import com.privinex.hotpot.util.SoapClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MenuLoadTask extends AsyncTask<Void, Void, ApiListResponse>{
	/**
	 * When true the request sends userKey, phoneId and tempKey; when false it sends only phoneId,
	 * plus paging in both cases.
	 */
	private final Boolean userMode;
	private final String userKey;
	private final String phoneId;
	private final String tempKey;
	private final int pageIndex;
	private final int pageSize;
	/**
	 * Copied into msg.arg1 of the success message. The value 1 also keeps an existing itemList and
	 * listData so the new page appends to them.
	 */
	private final int resultArg;
	final UserDishesActivity activity;
	
	MenuLoadTask(UserDishesActivity activity, Boolean userMode, String userKey, String phoneId,String tempKey,
			int pageIndex, int pageSize, int resultArg) {
		this.activity = activity;
		this.userMode = userMode;
		this.userKey = userKey;
		this.phoneId = phoneId;
		this.tempKey = tempKey;
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
		this.resultArg = resultArg;
	}
	
	/**
	 * Groups dish rows by "dishestypeky" in first-seen order. A row whose key matches an existing
	 * group joins that group's list, and its own grade and menu are dropped. For example, keys A,
	 * B, A give two groups: A with two dishes and B with one.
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
	
	/**
	 * Runs the blocking SOAP call and then parses the reply. A JSONException from any step is
	 * caught and reported as what 10 with the norecord text.
	 */
	protected ApiListResponse fetchMenu(Void... arg0) {
		String soapResult = "";
		if (userMode) {
			soapResult = SoapClient.callSoapString(AppConfig.Menu_URL, "http://service.com", "getMyMenuByPhoneIdAndUserId", 
					userKey, phoneId,tempKey,this.pageIndex,this.pageSize);
		} else {
			soapResult = SoapClient.callSoapString(AppConfig.Menu_URL, "http://service.com", "getMyMenuByPhoneId", 
					phoneId,this.pageIndex,this.pageSize);
		}
		
		try {
			JSONObject jobject = new JSONObject(soapResult);
			final String state = jobject.getString("state");
			if ("500".equals(state)) {
				List<UserDishData> dishDatas = new ArrayList<UserDishData>();
				// A first page replaces these lists and a further page extends them, so index i
				// matches dishList index i. If parsing fails midway, they keep the rows read so far.
				if (resultArg != 1 || activity.itemList == null) {
				activity.itemList = new ArrayList<String>();
				activity.listData = new ArrayList<String>();
				}
				// total arrives as a string. A blank value means no records and sends what 1 with
				// arg1 10 and the norecord text.
				String total = jobject.getString("total");
				if (!AppUtils.isBlank(total)){
					int count = Integer.parseInt(total);
					JSONArray jarray = jobject.getJSONArray("data");
					// Runs count times and reads row i of "data" each time; for example, total "3"
					// reads rows 0 to 2. If "data" holds fewer rows, getJSONObject throws and the
					// catch below reports it.
					for (int i = 0; i < count; i++) {
						UserDishData dish = new UserDishData();
						dish.setAmount(jarray.getJSONObject(i).getString("amount"));
						activity.itemList.add(jarray.getJSONObject(i).getString("createtime"));
						activity.listData.add(jarray.getJSONObject(i).getString("ordermenu"));
						dish.setDisheskys(jarray.getJSONObject(i).getString("disheskys"));
						dish.setPackagekys(jarray.getJSONObject(i).getString("packagekys"));
						dish.setShopid(jarray.getJSONObject(i).getInt("shopid"));
						dish.setShopname(jarray.getJSONObject(i).getString("shopname"));
						dish.setTempmenuky(jarray.getJSONObject(i).getString("tempmenuky"));
						dish.setUserid(jarray.getJSONObject(i).getInt("userid"));
						JSONArray jarrayPackage = jarray.getJSONObject(i).getJSONArray("shopPackageList");
						// Package groups are appended after these, so in each row's list the
						// dish-type groups come first.
						List<DishGroup> shopDishList = parseDishGroups(jarray.getJSONObject(i).getJSONArray("shopDishList"));
						
						// 每个套餐单独成组，分组类型固定为 "-1"
						for (int j = 0; j < jarrayPackage.length(); j++) {
							DishGroup dg = new DishGroup();
							JSONObject itemObj = jarrayPackage.getJSONObject(j);
							dg.setDishestypeky("-1");
							dg.setGrade(itemObj.getString("grade"));
							dg.setMenu(activity.getString(R.string.Recommended_Package));
							
							OrderItem odi = new OrderItem();
							odi.setDishname(itemObj.getString("packagename"));
							odi.setPicture(itemObj.getString("picture"));
							odi.setPrice(itemObj.getString("discountprice"));
							odi.setPackagedisheskys(itemObj.getString("disheskys"));
							
							List<OrderItem> orderItems = new ArrayList<OrderItem>();
							orderItems.add(odi);
							dg.setDishnamelist(orderItems);
							
							shopDishList.add(dg);
						}
						dish.setListShopDish(shopDishList);
						dishDatas.add(dish);
					}
					// The success message carries what 1, arg1 equal to resultArg, and the
					// UserDishData list as obj.
					Message msg = activity.handler.obtainMessage();
					msg.what = 1;
					msg.arg1 = resultArg;
					msg.obj = dishDatas;
					msg.sendToTarget();
				}else{
					Message msg = activity.handler.obtainMessage();
					msg.what = 1;
					msg.arg1 = 10;
					msg.obj = activity.getString(R.string.norecord);
					msg.sendToTarget();
				}
			} else if("706".equals(state)) {
				Message msg = activity.handler.obtainMessage();
				msg.what = 4;
				msg.obj = activity.getString(R.string.session_error);
				msg.sendToTarget();
			} else{
				Message msg = activity.handler.obtainMessage();
				msg.what = 10;
				msg.obj = activity.getString(R.string.norecord);
				msg.sendToTarget();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Message msg = activity.handler.obtainMessage();
			msg.what = 10;
			msg.obj = activity.getString(R.string.norecord);
			msg.sendToTarget();
		}
		
		// Data travels only through the handler, and onPostExecute passes this null to the empty
		// onMenuLoaded.
		return null;
	}
	
	protected void onMenuLoaded(ApiListResponse result) { }
	
	@Override
	protected ApiListResponse doInBackground(Void... arg0) { return fetchMenu(arg0); }

	@Override
	protected void onPostExecute(ApiListResponse result) { onMenuLoaded(result); }
}
