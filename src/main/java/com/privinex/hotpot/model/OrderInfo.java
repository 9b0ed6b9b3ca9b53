/*
 * Holds one order as public fields with getters, so JsonBinder.bindObject can fill each one from
 * its same-named JSON key. Prices, amounts, times and keys are all strings. Only shopid is
 * numeric.
 */
package com.privinex.hotpot.model;

import java.io.Serializable;

public class OrderInfo implements Serializable {

	public String orderky;
	public String address;
	public String amount;
	public String bill;
	public String diliveryprice;
	public String diliverytime;
	/**
	 * diliverytype, paytype, paymethod, discountname and userid have no getter and are reached
	 * only as public fields.
	 */
	public String diliverytype;
	public String disheskys;
	public String name;
	public String orderstates;
	public String packagekys;
	public String userid;
	/**
	 * An int, so bindObject fills it with optInt, and an absent or non-numeric value becomes 0.
	 */
	public int shopid;
	public String ordermenu;//1:未报单，2:已报单，3:派单中，4:已派单，5:

	public String phonenum;//联系电话
	public String shopname;//店铺名称
	public String toolkys;//加菜编码
	public String toolcash;//加菜费用
	public String usedcredits;//使用的积分
	public String arrivetime; 
	public String vouchermoney; //优惠券金额
	public String creditamount;//使用的积分额度
	public String onlineamount;//在线支付
	/**
	 * Three payment fields sit side by side: paytype, paymethod and paymenttype. Only paymenttype
	 * has a getter.
	 */
	public String paytype;//支付类型
	public String paymethod;//支付方式 
	public String paymenttype;
	public String payamount; 
	public String activitycontent;
	public String billhead;
	public String discountamount;//折扣金额
	public String discountname;
	public String activityamount;//活动记录
	public String remark;
	public String finishtime;
	public String createtime;
	
	
	public String getPhonenum(){
		return phonenum;
	}
	public String getShopname(){
		return shopname;
	}
	public String getToolcash(){
		return toolcash;
	}
	public String getToolkys(){
		return toolkys;
	}
	public String getUsedcredits(){
		return usedcredits;
	}
	public String getArrivetime() {
		return arrivetime;
	}
	public String getVouchermoney() {
		return vouchermoney;
	}
	public String getCreditamount(){
		return creditamount;
	}
	public String getOnlineamount() {
		return onlineamount;
	}
	public String getPaymenttype() {
		return paymenttype;
	}
	public String getPayamount() {
		return payamount;
	}
	public String getActivitycontent() {
		return activitycontent;
	}
	public String getBillhead() {
		return billhead;
	}
	public String getDiscountamount(){
		return discountamount;
	}
	public String getActivityamount() {
		return activityamount;
	}
	public String getRemark(){
		return remark;
	}
	public String getFinishtime() {
		return finishtime;
	}
	public String getCreatetime() {
		return createtime;
	}
	public String getOrdermenu() {
		return ordermenu;
	}
	public int getShopid(){
		return shopid;
	}
	public String getOrderky(){
		return orderky;
	}
	public String getAddress(){
		return address;
	}
	public String getAmount(){
		return amount;
	}
	public String getBill(){
		return bill;
	}
	public String getDiliveryprice(){
		return diliveryprice;
	}
	public String getDiliverytime(){
		return diliverytime;
	}
	public String getDiliverytype() {
		return diliverytype;
	}
	public String getDisheskys(){
		return disheskys;
	}
	public String getName(){
		return name;
	}
	public String getOrderstates(){
		return orderstates;
	}
	
	public String getPackagekys(){
		return packagekys;
	}
	
}
