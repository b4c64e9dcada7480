/*
 * Two-element pair whose protected fields are set at construction. MutableTuple adds setters for
 * them, and Tripple adds a third field.
 */
package com.brataza.lib.core;

/**
 * A (polymorphic)
 * <code>Tuple</code> class.
 * 
 */

public class Tuple<CT1, CT2> implements ITuple<CT1, CT2> {
  protected CT1 t1 = null;
  protected CT2 t2 = null;

  public Tuple(CT1 t1, CT2 t2) {
    this.t1 = t1;
    this.t2 = t2;
  }

@Override
public CT1 get1() {
	return t1;
}

@Override
public CT2 get2() {
	return t2;
}
}
