/*
 * Read-only access to the two elements of a pair.
 */
package com.brataza.lib.core;

public interface ITuple<T1, T2> {
	T1 get1();
	T2 get2();
}
