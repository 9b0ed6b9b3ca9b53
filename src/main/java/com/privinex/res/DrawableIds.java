/*
 * Two int constants, inlined at compile time into any code reading them.
 */
package com.privinex.res;

public final class DrawableIds {
    public static final int drawableOne = 2130837657;
    public static final int drawableTwo = 2130837658;
}
