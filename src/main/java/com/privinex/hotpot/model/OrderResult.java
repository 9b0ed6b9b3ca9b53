/*
 * Holds an order reply's id and state, both as strings.
 */
package com.privinex.hotpot.model;

import java.io.Serializable;

public final class OrderResult implements Serializable {

	public String orderid;
	public String orderstate;
}
