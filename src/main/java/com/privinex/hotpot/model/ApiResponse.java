/*
 * Builds a response whose data member is a single JSON object. fromJson parses the text and
 * returns null on a null string or a parse failure. fromJsonObject copies total (0 when absent)
 * and state (empty when absent), plus two optional strings, then binds data to clazz.
 */
package com.privinex.hotpot.model;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiResponse extends JsonBinder {

	public int total;
	public String state;//返回状态     success：调用成功、fault：调用失败、error：系统错误
	public Object data;
	public String creditpercent;
	public String orderstate;
	
	public static final ApiResponse fromJson(Class clazz,String json){
		if(json!=null){
			try {
				return fromJsonObject(clazz,new JSONObject(json));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	public final static  ApiResponse fromJsonObject(Class clazz,JSONObject jObject){
		if(jObject==null){
			return null;
		}
		ApiResponse response=new ApiResponse();
		response.total=jObject.optInt("total");
		response.state=jObject.optString("state");
		// creditpercent and orderstate stay null when their key is absent, so callers can tell an
		// absent key from an empty value.
		if(jObject.has("creditpercent")){
			response.creditpercent = jObject.optString("creditpercent");
		}
		if(jObject.has("orderstate")){
			response.orderstate = jObject.optString("orderstate");
		}
		// A null clazz skips binding. data also stays null when the data member is absent or not a
		// JSON object.
		if(clazz!=null){
			jObject=jObject.optJSONObject("data");
			if(jObject!=null){
				response.data=bindObject(clazz, jObject);
			}
		}
		return response;
	}
	
	
}
