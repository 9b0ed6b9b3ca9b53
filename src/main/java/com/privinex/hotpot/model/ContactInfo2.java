/*
 * Holds a contact's name, phone number and address as public strings with matching getters and
 * setters. It can be filled by JsonBinder.bindObject or set field by field.
 */
package com.privinex.hotpot.model;

import java.io.Serializable;

public class ContactInfo2 implements Serializable {
	public String name;
	public String phonenum;
	public String address;
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPhonenum() {
		return phonenum;
	}
	public void setPhonenum(String phonenum) {
		this.phonenum = phonenum;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
}
