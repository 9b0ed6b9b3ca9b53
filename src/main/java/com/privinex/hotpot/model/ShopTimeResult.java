/*
 * Holds one date string with its isbusy flag, both kept as text.
 */
package com.privinex.hotpot.model;

import java.io.Serializable;

public final class ShopTimeResult implements Serializable {
	
	public String date;
	public String isbusy;
}
