/*
 * Serializable plain holder of a single public string field, nothing else.
 */
package com.privinex.hotpot.model;

import java.io.Serializable;

public final class VoucherInfo implements Serializable{
		public String arclable;
}
