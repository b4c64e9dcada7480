/*
 * Tuple extended with a third element, which is set only at construction and read through get3.
 */
package com.brataza.lib.core;

/**
 * A (polymorphic)
 * <code>Tuple</code> class.
 * 
 */

public class Tripple<CT1, CT2, CT3> extends Tuple<CT1, CT2> {
  protected CT3 t3 = null;

  public Tripple(CT1 t1, CT2 t2, CT3 t3) {
    super(t1, t2);
    this.t3 = t3;
  }

  public CT3 get3() {
	return this.t3;
}

}
