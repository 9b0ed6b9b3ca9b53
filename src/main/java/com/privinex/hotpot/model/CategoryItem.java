/*
 * Holds one category entry as public String fields, which JsonBinder.bindObject can fill by name
 * from a JSON object.
 */
package com.privinex.hotpot.model;

import java.io.Serializable;

public class CategoryItem implements Serializable {

	public String title;
	public String pictureurl;
	public String linkurl;//分为webView、分类页面两种页面
	public String shopid;
	public String starttime;
	public String endtime;
	public String content;
	public String remark;
	public String type;//0：一般链接  1：活动链接
	
}
