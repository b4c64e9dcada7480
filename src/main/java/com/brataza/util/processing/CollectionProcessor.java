package com.brataza.util.processing;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.util.Collection;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JTextArea;

public abstract class CollectionProcessor extends MultiProcessor {

	/** Time to wait (-1) for forever */
	public static final long FOREVER = -1;

	/** Collects the input objects */
	Collection collection;
	/** Lock for synchronized adding of objects */
	private Object collectionLock = new Object();
	/** Maximum number of objects contained in a collection */
	int maxCollectionSize;
	/**
	 * Maximum waiting time after an object arrives for enough other objects to
	 * arrive to form a collection (FOREVER for no limit)
	 */
	long maxIdleTime = FOREVER;

	IdleTimer idleTimer;

	/**
	 * The idle timer starts only when maxIdle is not FOREVER, after the queue is set.
	 */
	public CollectionProcessor(int maxSize, long maxIdle, int maxThreads) {
		super(maxThreads);
		maxCollectionSize = maxSize;
		maxIdleTime = maxIdle;
		collection = createNewCollection(maxSize);
		setQueue(createQueue());
		startIdleTimer();
	}

	private void startIdleTimer() {
		if (maxIdleTime != FOREVER) {
			idleTimer = new IdleTimer();
			idleTimer.start();
		}
	}

	/**
	 * Creates an empty Collection object. The default is Vector. The method can
	 * be overwritten to supply another Collection implementation.
	 * 
	 * @param maxSize
	 *            indicates the maximum size expected of the Collection to be
	 *            created. Implementations can use the value to create a
	 *            Collection of that size to improve efficiency.
	 */
	public Collection createNewCollection(int maxSize) {
		return new Vector(maxSize);
	}

	protected AbstractQueue createQueue() {
		return new FifoQueue();
	}

	public int getMaxCollectionSize() {
		return maxCollectionSize;
	}

	public long getMaxIdleTime() {
		return maxIdleTime;
	}

	/**
	 * Once the batch reaches maxCollectionSize it is handed on at once. Every add also restarts
	 * the idle countdown, so a partial batch is flushed maxIdleTime after the last arrival.
	 */
	public boolean execute(Object obj) {
		synchronized (collectionLock) {
			collection.add(obj);
			if (collection.size() >= maxCollectionSize) {
				processBatch();
			}

			if (idleTimer != null)
				idleTimer.reset();
		}
		return true;
	}

	/**
	 * Hands the collected objects over for processing and starts a new
	 * collection.
	 */
	private void processBatch() {
		if (idleTimer != null)
			idleTimer.startWaiting();

		Object obj = null;
		Collection tmp;
		synchronized (collectionLock) {
			if (collection.isEmpty())
				return;
			tmp = collection;
			// A fresh collection is swapped in so the handed-off one is never modified again while
			// it is processed.
			collection = createNewCollection(maxCollectionSize);
		}
		super.execute(tmp);
	}

	class IdleTimer extends Thread {
		Object lock = new Object();
		volatile boolean waiting = true;
		volatile boolean alive = true;

		public void run() {
			while (alive) {
				synchronized (lock) {
					while (waiting && alive) {
						try {
							if (alive)
								lock.wait();
						} catch (InterruptedException ignore) {
						}
					}
				}
				if (!alive)
					return;
				// Sleep is retried on interrupt because reset interrupts it to restart the full
				// wait, not to cancel it.
				boolean interrupted = true;
				while (interrupted) {
					try {
						sleep(maxIdleTime);
						interrupted = false;
					} catch (InterruptedException ignore) {
					}
				}
				// Skips the flush when a batch was already handed on during the sleep, or when the
				// timer is shut down.
				if (waiting || !alive)
					continue;
				processBatch();
			}
		}

		void reset() {
			synchronized (lock) {
				if (waiting) {
					waiting = false;
					lock.notify();
				} else {
					// Already counting down, so the interrupt restarts the sleep from zero.
					interrupt();
				}
			}
		}

		void startWaiting() {
			waiting = true;
		}

		void shutdown() {
			synchronized (lock) {
				alive = false;
				lock.notify();
			}
		}
	}

	public static void main(String args[]) {
		final CollectionProcessor processor = new CollectionProcessor(100, 500,
				2) {

			public void process(Object col1) {
				Collection col2 = (Collection) col1;
				System.out
						.println("processing Collection sized " + col2.size());
				try {
					Thread.sleep(1000);
				} catch (InterruptedException ignore) {
				}
				System.out.println("in queue: " + getQueue().size());
			}
		};
		JFrame f = new JFrame();
		JTextArea jta = new JTextArea();
		f.getContentPane().add(jta);
		jta.addMouseMotionListener(new MouseMotionListener() {

			public void mouseMoved(MouseEvent e) {
				processor.execute(e);
			}

			public void mouseDragged(MouseEvent e) {
				processor.execute(e);
			}
		});
		f.setBounds(100, 100, 300, 300);
		f.setVisible(true);
	}
}
