package com.brataza.lib.core.listeners;

/**
 * Listener-Schnittstelle im Sinne Javas
 *
 */

public interface Listener<T>
{
	/**
	 * Called with the event object for each fired event.
	 */
	public void update(T o);
}
