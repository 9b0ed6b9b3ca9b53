package com.privinex.hotpot.model;

import java.io.Serializable;
import java.util.List;

/**
 * Holds one ordered dish or package entry in private fields with accessors. JsonBinder.bindObject
 * reads only public fields, so it would not fill this class.
 */
public class OrderItem implements Serializable{

	private String dishname;
	private String grade;
	private String picture;
	private String price;
	private String isnecessary;//必选 Y:是  N:否
	private int Amount;
	/**
	 * packageky and Amount are ints, so they read 0 until their setters are called.
	 */
	private int packageky;
	private String packagedisheskys;
	private List sdl;
	
	public String getIsnecessary(){
		return isnecessary;
	}
	public void setPackageky(int packageky){
		this.packageky = packageky;
	}
	public void setPackagedisheskys(String packagedisheskys){
		this.packagedisheskys = packagedisheskys;
	}
	public void setSdl(List sdl){
		this.sdl = sdl;
	}
	public int getPackageky(){
		return packageky;
	}
	public void setIsnecessary(String isnecessary){
		this.isnecessary = isnecessary;
	}
	public void setAmount(int amount){
		this.Amount = amount;
	}
	public int getAmount(){
		return Amount;
	}
	public void setDishname(String dishname){
		this.dishname = dishname;
	}
	public List getSdl(){
		return sdl;
	}
	public void setPicture(String picture){
		this.picture = picture;
	}
	public String getDishname(){
		return dishname;
	}
	public void setPrice(String price){
		this.price = price;
	}
	public String getPicture(){
		return picture;
	}
	public String getPrice(){
		return price;
	}
}
