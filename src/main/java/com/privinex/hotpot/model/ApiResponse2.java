package com.privinex.hotpot.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The list form of the envelope: data always holds a List.
 */
public class ApiResponse2 extends ApiResponse {

	
	/**
	 * Returns null for null or malformed JSON.
	 */
	public static final ApiResponse2 parseListJson(Class clazz,String json){

		if(json!=null){
			try {
				return parseListObject(clazz,new JSONObject(json));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		return null;
		
	}
	
	public final static  ApiResponse2 parseListObject(Class clazz,JSONObject jObject){
		if(jObject==null){
			return null;
		}
		ApiResponse2 response=new ApiResponse2();
		response.total=jObject.optInt("total");
		response.state=jObject.optString("state");
		// A missing or non-array "data" value gives an empty List, never null; creditpercent and
		// orderstate are not read here.
		response.data=bindList(clazz, jObject.optJSONArray("data"));
		
		return response;
	}
}
