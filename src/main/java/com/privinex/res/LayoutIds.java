/*
 * Two int constants, inlined at compile time into any code reading them.
 */
package com.privinex.res;

public final class LayoutIds {
    public static final int layoutOne = 2130903053;
    public static final int layoutTwo = 2130903061;
}
