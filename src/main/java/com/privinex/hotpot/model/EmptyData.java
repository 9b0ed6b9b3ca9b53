/*
 * Serializable type with no fields, so bindObject on it returns a bare instance.
 */
package com.privinex.hotpot.model;

import java.io.Serializable;

public class EmptyData implements Serializable {
}
