/*
 * Collects a user's dish selection for one shop: dish and package keys, amount, shop id and name,
 * a temporary menu key and a raw list of shop dishes. All are kept in private fields.
 */
package com.privinex.hotpot.model;

import java.io.Serializable;
import java.util.List;

public class UserDishData implements Serializable{

	private String disheskys;//菜品编码,套餐编码
	private String amount;//数量
	private String packagekys;
	
	/**
	 * userid and shopid are ints and read 0 until set. userid, tempmenuky and listshopdish have
	 * setters but no getters.
	 */
	private int userid;// 123,//用户ID
	private String tempmenuky;// "",//临时单号
	private int shopid;// 45,//餐厅ID
	
	private String shopname;
	
	private List listshopdish;
	
	public String getAmount() {
		return amount;
	}
	public void setShopid(int shopid){
		this.shopid = shopid;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public void setListShopDish(List listshoodish){
		this.listshopdish = listshoodish;
	}
	public String getDisheskys() {
		return disheskys;
	}
	public void setUserid(int userid){
		this.userid = userid;
	}
	public void setDisheskys(String disheskys) {
		this.disheskys = disheskys;
	}
	public String getPackagekys() {
		return packagekys;
	}
	public void setPackagekys(String packagekys) {
		this.packagekys = packagekys;
	}
	public int getShopid(){
		return shopid;
	}
	public void setShopname(String shopname){
		this.shopname = shopname;
	}
	public String getShopname(){
		return shopname;
	}
	public void setTempmenuky(String tempmenuky){
		this.tempmenuky = tempmenuky;
	}
}
