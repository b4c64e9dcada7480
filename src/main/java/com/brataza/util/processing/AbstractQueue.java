package com.brataza.util.processing;

public abstract class AbstractQueue {

	QueueListener listener = null;

	protected Object nextSync = new Object();

	void setListener(QueueListener l) {
		listener = l;
	}

	/**
	 * Adds an object to the queue and notifies the listener.
	 */
	public void arrive(Object obj) {
		synchronized (nextSync) {
			arriveImpl(obj);
		}
		if (listener != null) {
			listener.objectArrived(this);
		}
	}

	/**
	 * Removes an item from the queue.
	 * 
	 * @return Returns the head of the queue or <TT>null</TT>.
	 */
	public Object next() {
		synchronized (nextSync) {
			return nextImpl();
		}
	}

	/**
	 * @see arrive
	 */
	protected abstract void arriveImpl(Object obj);

	/**
	 * Can be used as an external lock.
	 */
	public Object getNextLock() {
		return nextSync;
	}

	/**
	 * @see next
	 */
	protected abstract Object nextImpl();

	/**
	 * @return Returns the object that <tt>next()</tt> would return without
	 *         dequeueing it.
	 */
	public abstract Object peek();

	/**
	 * @return Returns the number of elements currently in the queue.
	 */
	public abstract int size();

	/**
	 * @return Returns true of the queue is empty.
	 */
	public boolean isEmpty() {
		return size() == 0;
	}

}
