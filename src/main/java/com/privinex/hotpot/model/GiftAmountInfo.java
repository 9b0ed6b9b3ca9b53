/*
 * Serializable plain holder of four public string fields, with no behaviour.
 */
package com.privinex.hotpot.model;

import java.io.Serializable;

public final class GiftAmountInfo implements Serializable {
	public String totalamount;
	public String isuserredpacket;
	public String consumeamount;
	public String content;
}
