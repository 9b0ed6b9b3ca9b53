/*
 * Holds a contact's name, id, type and a raw list of numbers in private fields behind setters.
 * JsonBinder.bindObject walks only public fields, so it would leave these unset.
 */
package com.privinex.hotpot.model;

import java.io.Serializable;
import java.util.List;

public class ContactInfo implements Serializable {
	private String name;
	private Long id;
	private List number;
	private int type;
	
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setId(Long id){
		this.id = id;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setNumber(List number) {
		this.number = number;
	}
	public String getName() {
		return name;
	}
	public List getNumber() {
		return number;
	}
	
	
}
