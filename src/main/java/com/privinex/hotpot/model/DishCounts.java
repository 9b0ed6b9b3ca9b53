/*
 * Wraps a single raw list, listinter, kept private behind a getter and setter.
 */
package com.privinex.hotpot.model;

import java.io.Serializable;
import java.util.List;

public class DishCounts implements Serializable {
	private List listinter;
	
	public List getListinter() {
		return listinter;
	}
	public void setListinter(List listinter) {
		this.listinter = listinter;
	}
}
