/*
 * Holds an optional value where null means empty. get throws NullPointerException when the value
 * is empty, getOrElse returns the fallback instead, and setValue can fill or clear it.
 */
package com.brataza.lib.core;

public class Option<T> implements IOption<T> {

	T value = null;

	public Option() {
	}

	public Option(T x) {
		value = x;
	}

	public boolean isDefined() {
		return !isEmpty();
	}

	public boolean isEmpty() {
		return (value == null);
	}

	public T get() {
		if (isDefined()) {
			return value;
		} else {
			throw new NullPointerException("option is empty");
		}
	}

	public T getOrElse(T defaultValue) {
		if (isDefined()) {
			return value;
		} else {
			return defaultValue;
		}
	}

	public void setValue(T value) {
		this.value = value;
	}
}
