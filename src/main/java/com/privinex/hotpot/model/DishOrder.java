/*
 * Wraps one raw list, shopdish, as a public field with a getter and setter.
 */
package com.privinex.hotpot.model;

import java.io.Serializable;
import java.util.List;

public class DishOrder implements Serializable {

	public List shopdish;

	public List getShopdish(){
		return shopdish;
	}
	
	public void setShopdish(List shopdish){
		this.shopdish = shopdish;
	}
}
