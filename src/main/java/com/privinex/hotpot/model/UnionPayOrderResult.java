/*
 * Holds a payment reply's order id and its tn value, both as strings.
 */
package com.privinex.hotpot.model;

import java.io.Serializable;

public final class UnionPayOrderResult implements Serializable {
	
	
	public String tn;
	public String orderid;
}
