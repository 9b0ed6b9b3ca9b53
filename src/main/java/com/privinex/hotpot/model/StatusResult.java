/*
 * Serializable type with no fields or methods, so its instances carry no data.
 */
package com.privinex.hotpot.model;

import java.io.Serializable;

public final class StatusResult implements Serializable {
}
