/*
 * Pair that starts with both elements null and can be filled in later.
 */
package com.brataza.lib.core;

public class MutableTuple<CT1, CT2> extends Tuple<CT1, CT2> {

	public MutableTuple() {
		super(null, null);
	}

	public void set1(CT1 t1) {
		this.t1 = t1;
	}

	public void set2(CT2 t2) {
		this.t2 = t2;
	}
}
