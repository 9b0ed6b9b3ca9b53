package com.privinex.hotpot.model;

import java.io.Serializable;

/**
 * Holds one dish's key, name and price as public strings with plain getters. The price is text,
 * not a number.
 */
public class DishItem implements Serializable {

	public String toolky;
	public String toolname;//菜品名称
	public String price;
	
	public String getToolky(){
		return toolky;
	}
	public String getToolname() {
		return toolname;
	}
	public String getPrice(){
		return price;
	}
	
}
