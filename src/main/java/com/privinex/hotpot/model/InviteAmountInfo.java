/*
 * Serializable plain holder of two public string fields, without any methods.
 */
package com.privinex.hotpot.model;

import java.io.Serializable;

public final class InviteAmountInfo implements Serializable {
	public String totalAmont;
	public String weekAmout;
}
