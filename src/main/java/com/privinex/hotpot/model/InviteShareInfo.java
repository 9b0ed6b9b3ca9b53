/*
 * Serializable plain holder of three public string fields, without any methods.
 */
package com.privinex.hotpot.model;

import java.io.Serializable;

public final class InviteShareInfo implements Serializable {
	public String address;
	public String amount;
	public String content;
}
