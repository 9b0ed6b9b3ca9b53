/*
 * Holds a dish type key, its raw list of dish names, and grade and menu codes, all in private
 * fields reached through accessors. grade and menu are plain strings, so the ranges in their
 * comments are not checked here.
 */
package com.privinex.hotpot.model;

import java.io.Serializable;
import java.util.List;

public class DishGroup implements Serializable {

	private String dishestypeky;
	private List dishnamelist;
	private String grade;//排序  1～n
	private String menu;//1:主菜单  2：内部酒水单
	
	public String getDishestypeky(){
		return dishestypeky;
	}
	public void setDishnamelist(List dishnamelist){
		this.dishnamelist = dishnamelist;
	}
	public void setDishestypeky(String dishestypeky){
		this.dishestypeky = dishestypeky;
	}
	public List getDishnamelist(){
		return dishnamelist;
	}
	public void setGrade(String grade){
		this.grade = grade;
	}
	public String getGrade(){
		return grade;
	}
	public void setMenu(String menu){
		this.menu = menu;
	}
	public String getMenu(){
		return menu;
	}

}
