/*
 * Optional value that is either defined or empty, with a fallback read through getOrElse.
 */
package com.brataza.lib.core;

public interface IOption<T>
{
	public boolean isDefined();

	public boolean isEmpty();

	public T get();
	
	public T getOrElse(T defaultValue);
}
