/*
 * Holds one shop's listing details as public fields with getters. Most values are strings,
 * including price, state and distance. shopid is an int, and startprice and diliveryprice are
 * floats.
 */
package com.privinex.hotpot.model;

import java.io.Serializable;

public class ShopInfo implements Serializable {

	public String introduction;
	public String level;
	public int shopid;
	public String shopname;
	public String picture;
	/**
	 * Floats are filled through optDouble, so an absent key becomes NaN rather than 0.
	 */
	public float startprice;
	public String hotgroup;
	
	public String shopphone;
	public String price;//起送价格
	
	public String street;//街道
	
	public String area;
	public float diliveryprice;//配送费用，满足该值后无需配送费
	public String businesstime;
	public String isbusinesstime; 
	public String arrivetime;
	public String sales;
	public String shopstate;//Y营业中  N已休息
	public String shopdistance;
	public String direction;//朝向
	public String province;//省市
	
	
	public String getShopstate(){
		return shopstate;
	}
	/**
	 * The only setter here, letting arrivetime be replaced after the other fields are filled.
	 */
	public void setArrivetime(String arrivetime){
		this.arrivetime = arrivetime;
	}
	public String getSales(){
		return sales;
	}
	public String getIsbusinesstime() {
		return isbusinesstime;
	}
	
	public String getShopdistance(){
		return shopdistance;
	}
	public String getArrivetime() {
		return arrivetime;
	}
	public String getProvince(){
		return province;
	}
	public String getArea(){
		return area;
	}
	public String getStreet(){
		return street;
	}
	public String getBusinesstime(){
		return businesstime;
	}
	public String getShopname(){
		return shopname;
	}
	public float getStartprice(){
		return startprice;
	}
	public float getDiliveryprice(){
		return diliveryprice;
	}
	public int getShopid(){
		return shopid;
	}
	public String getIntroduction() {
		return introduction;
	}
	public String getPrice(){
		return price;
	}
	public String getLevel(){
		return level;
	}
	public String getPicture() {
		return picture;
	}
	
}
