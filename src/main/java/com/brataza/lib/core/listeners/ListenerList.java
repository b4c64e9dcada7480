package com.brataza.lib.core.listeners;

import java.util.LinkedList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Listeners are notified in the order they were added; the list is created lazily on first add.
 */
public class ListenerList<T>
{
	LinkedList<Listener<T>> listeners = null;
	ReentrantLock lock = new ReentrantLock();

	/**
	 * Reads without taking the lock, so the answer may be stale under concurrent changes.
	 */
	public boolean hasListeners()
	{ return listeners!=null && listeners.size()>0;
	}

	public void addListener(Listener<T> listener)
	{
		lock.lock();
		try
		{
			ensureListeners();
			listeners.add(listener);
		} finally
		{
			lock.unlock();
		}

	}

	private void ensureListeners()
	{
		if (listeners == null)
		{
			listeners = new LinkedList<Listener<T>>();
		}
	}

	public void removeListener(Listener<T> listener)
	{
		lock.lock();
		try
		{
		if (listeners != null)
		{
			listeners.remove(listener);
		}
		}
		finally
		{
			lock.unlock();
		}
		
	}

	@SuppressWarnings("unchecked")
	public void fireEvent(T o)
	{
		// Listeners run while the lock is held, so a listener that adds or removes listeners from
		// another thread blocks until firing ends. A copy is walked, so a listener may add or remove
		// listeners on this thread; the change counts from the next event.
		lock.lock();
		try
		{
		if (listeners != null)
			for (Listener listener : new LinkedList<Listener<T>>(listeners))
			{
				listener.update(o);
			}
		} finally
		{
			lock.unlock();
		}
	}

}
