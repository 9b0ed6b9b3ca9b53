/*
 * Holds one coupon's fields as public strings. Amounts and times stay as text, so any sum or time
 * comparison needs them parsed first.
 */
package com.privinex.hotpot.model;

import java.io.Serializable;

public class Coupon implements Serializable {

	public String title;//优惠券标题
	public String amount;//面额
	public String endtime;//到期时间
	public String content;
	public String starttime;
	public String usedamount;//允许折扣的金额
	public String userid;//用户编码
	public String discountky;//优惠券编码
	public String mydiscountky;//我的优惠券编码
	
	public String getStarttime() {
		return starttime;
	}
	public String getEndtime() {
		return endtime;
	}
	public String getAmount() {
		return amount;
	}
	public String getContent(){
		return content;
	}
	public String getUsedamount() {
		return usedamount;
	}
}
