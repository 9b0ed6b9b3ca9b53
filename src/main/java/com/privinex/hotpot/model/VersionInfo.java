/*
 * Holds update version details as public fields. Its setters use camelCase names such as
 * setVerVode that write the underscored fields.
 */
package com.privinex.hotpot.model;

import java.io.Serializable;

public class VersionInfo implements Serializable {
	public String url;
	public String ver_name;
	public String ver_vode;
	public String ver_des;
	
	public void setVerVode(String vode){
		this.ver_vode = vode;
	}
	public void setVerDes(String des){
		this.ver_des = des;
	}
	public void setUrl(String url){
		this.url = url;
	}
	public void setVerName(String verName){
		this.ver_name = verName;
	}
}
