/*
 * Holds one activity's details as public String fields. JsonBinder.bindObject would fill each
 * field from the JSON key of the same name, and uses an empty string when that key is absent.
 */
package com.privinex.hotpot.model;

import java.io.Serializable;

public class ActivityInfo implements Serializable {

	public String activityky;
	public String content;
	/**
	 * 优惠
	 */
	public String discount;

	public String privilege;
	public String title;
	public String starttime;
	public String standard;
	public String endtime;
	public String discountamount;
	
	
	public String getDiscountamount(){
		return discountamount;
	}
	public String getActivityky() {
		return activityky;
	}

	public String getContent() {
		return content;
	}

	public String getDiscount() {
		return discount;
	}

	public String getPrivilege() {
		return privilege;
	}

	
}
