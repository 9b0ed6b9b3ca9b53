/*
 * One int constant, inlined at compile time into any code reading it.
 */
package com.privinex.res;

public final class ViewIds {
    public static final int viewOne = 2131361799;
}
