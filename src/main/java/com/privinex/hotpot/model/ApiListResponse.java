/*
 * Builds a response whose data member is a JSON array. parseListJson parses the text, and
 * parseListObject copies total and state, then binds each array element to an instance of clazz.
 */
package com.privinex.hotpot.model;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiListResponse extends ApiResponse {

	
	public static final ApiListResponse parseListJson(Class clazz,String json){

		if(json!=null){
			try {
				return parseListObject(clazz,new JSONObject(json));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		// Reached for a null string and for text that fails to parse as JSON.
		return null;
		
	}
	
	public final static  ApiListResponse parseListObject(Class clazz,JSONObject jObject){
		if(jObject==null){
			return null;
		}
		ApiListResponse response=new ApiListResponse();
		response.total=jObject.optInt("total");
		response.state=jObject.optString("state");
		// A data key that is absent or not an array yields an empty list, not null.
		response.data=bindList(clazz, jObject.optJSONArray("data"));
		
		return response;
	}
}
