/*
 * Maps org.json data onto model objects by reflection. bindList turns each array element into an
 * instance through bindObject. bindObject creates the object with its no-argument constructor,
 * fills public fields from same-named keys, and recurses into nested objects and typed lists.
 * parseDate turns server timestamps into Dates. Subclasses such as ApiResponse call these static
 * helpers unqualified.
 */
package com.privinex.hotpot.model;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.privinex.hotpot.util.AppUtil;

public abstract class JsonBinder implements Serializable {

	public static final List bindList(Class clazz,JSONArray jArray){
		// A null array gives an empty list. An element that is not a JSON object reaches
		// bindObject as null.
		int size=jArray==null?0:jArray.length();
		List<Object> objects=new ArrayList<Object>(size);
		if(size>0){
			for(int i=0;i<size;i++){
				objects.add(bindObject(clazz,jArray.optJSONObject(i)));
			}
		}
		return objects;
	}
	
	
	public static final Object bindObject(Class clazz,JSONObject jObject){
		Object object=null;
		try {
			object=clazz.newInstance();
			Class type;
			// getFields lists only public fields, inherited ones included. A null jObject throws
			// at the first field read, and the caller gets the fresh, unfilled instance.
			for(Field field:clazz.getFields()){
				// fields named "__<type>" hold the Class used to bind a generic field
				if(field.getName().startsWith("__")){
					continue;
				}
				type=field.getType();
				// Absent keys give 0, false or an empty string. Double and float fields get NaN
				// instead.
				if(type==int.class || type==Integer.class){
					field.setInt(object, jObject.optInt(field.getName()));
				}else if(type==String.class){
					field.set(object, jObject.optString(field.getName()));
				}else if(type==boolean.class || type==Boolean.class){
					field.set(object, jObject.optBoolean(field.getName()));
				}else if(type==long.class || type==Long.class){
					field.set(object, jObject.optLong(field.getName()));
				}else if(type==double.class || type==Double.class){
					field.set(object, jObject.optDouble(field.getName()));
				}else if(type==float.class || type==Float.class){
					field.set(object, (float)jObject.optDouble(field.getName()));
				}else if(type==Date.class){
					field.set(object, parseDate(jObject.optString(field.getName())));
				}else if(type==List.class){
					Type t=field.getGenericType();
					if(t instanceof ParameterizedType){
						Type[] genTypes=((ParameterizedType)t).getActualTypeArguments();
						if(genTypes.length==1){
							Class ct;
							// A concrete element class is used directly. A type variable such as T
							// is resolved through the Class stored in a public field named __T.
							if(genTypes[0] instanceof Class)
								ct=(Class)genTypes[0];
							else
								ct=(Class)clazz.getField("__"+genTypes[0].toString()).get(object);
							field.set(object, bindList(ct,jObject.optJSONArray(field.getName())));
						}
					}
				}else if(type==field.getGenericType()){
					JSONObject child=jObject.optJSONObject(field.getName());
					if(child!=null){
						field.set(object, bindObject(type, child));
					}
				}else{
					// getField throws when no matching __ field exists. The outer catch then ends
					// binding here, returning the object with the fields set so far.
					Field cFiled=clazz.getField("__"+field.getGenericType());
					if(cFiled!=null){
						Class cType=(Class)cFiled.get(object);
						if(cType!=null){
							JSONObject child=jObject.optJSONObject(field.getName());
							if(child!=null){
								field.set(object, bindObject(cType, child));
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return object;
	}
	
	/**
	 * Accepts yyyy-MM-dd HH:mm:ss text, optionally with a T separator, fractional seconds and a +
	 * offset. A null, empty or unparseable value falls back to AppUtil.currentDate().
	 */
	final static Date parseDate(String value){
		if(value==null || "".equals(value)){
			return AppUtil.currentDate();
		}
		try{
			// The fraction is cut first, which also drops any offset after it; the + cut handles
			// values with no fraction. For example, "10:20:30.500+08:00" keeps "10:20:30".
			int index=value.indexOf(".");
			if(index>0){
				value=value.substring(0, index);
			}
			index=value.indexOf("+");
			if(index>0){
				value=value.substring(0, index);
			}
			value=value.replace('T', ' ');
			SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			return format.parse(value);
		}catch (ParseException e) {
			e.printStackTrace();
			return AppUtil.currentDate();
		}
	}
	

}
