/*
 * Holds at most one listener. fireUpdate passes the object to it, and does nothing when no
 * listener is set or after removeListener.
 */
package com.brataza.lib.core.listeners;

public class SingleListener<T>
{
	public SingleListener()
	{
	}
	
	private Listener<T> listener = null;
	
	public void setListener(Listener<T> listener)
	{
		this.listener = listener;
	}
	
	public void removeListener()
	{
		listener = null;
	}
	
	public void fireUpdate(T obj)
	{
		if (listener != null)
			listener.update(obj);
	}
}
