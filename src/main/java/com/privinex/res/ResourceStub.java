/*
 * Declares an empty final class that has no members and cannot be subclassed.
 */
package com.privinex.res;

public final class ResourceStub {

}
