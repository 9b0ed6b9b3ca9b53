/*
 * Holds a payment order reply's id and its order URL, both as strings.
 */
package com.privinex.hotpot.model;

import java.io.Serializable;

public final class PayOrderResult implements Serializable {
	public String orderid;
	public String orderurl;
}
