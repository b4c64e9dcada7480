package com.brataza.util.processing;

import java.util.Iterator;

/**
 * This class notifies its client of elapsed times.
 */
public abstract class TimerQueue
{
  private long delay;
  /**
   * Entries fire once within this many milliseconds of their due time.
   */
  public static final long TIME_BLUR = 10;

  private Entry current = null;

  private FifoQueue pending = new FifoQueue(){
    public void arrive(Object obj) {
      super.arrive(obj);
    }

    // current is set as the entry leaves the queue, so remove finds it in one place or the other.
    protected Object nextImpl() {
      return current = (Entry) super.nextImpl();
    }
  };

  private QueueProcessor processor = new QueueProcessor()
  {
    public void process(Object obj){
      if (obj == null) return;
      current = (Entry) obj;
      long dueTime = current.dueTime;
      long timeToWait = dueTime - System.currentTimeMillis();

      // Sleep is repeated after interrupts or early wakeups until the due time is within
      // TIME_BLUR.
      while (timeToWait > TIME_BLUR){
        try {
          sleep(timeToWait);
        }
        catch (InterruptedException e){}
        timeToWait = dueTime - System.currentTimeMillis();
      }

      // queue here is the pending FifoQueue, so remove, which locks pending, cannot mark current
      // cancelled while perform is called.
      synchronized (queue) {
        if (!current.cancelled){
          TimerQueue.this.perform(current.object);
        }
      }
    }
  };

  /**
   * Constructs an instance that will wait delay milliseconds
   * before notifying the client.
   */
  public TimerQueue(long delay){
    this.delay = delay;
    processor.setQueue(pending);
    processor.start();
  }

  /**
   * This method is called delay milliseconds after the object arrived.
   */
  public abstract void perform(Object obj);

  /**
   * Return the time value that was supplied to the constructor.
   */
  public long getDelay(){
    return delay;
  }

  /**
   * The due time is fixed on add as now plus delay; entries are processed in arrival order.
   */
  public void add(Object obj){
    pending.arrive(new Entry(obj));
  }

  /**
   * Matching is by identity, not equals. Cancelled entries stay in the queue and are skipped when
   * they come due.
   */
  public void remove(Object obj){
    if (obj == null) return;
    // Both locks are held, so an entry cannot leave the queue between the two checks.
    synchronized (pending){
    synchronized (pending.getNextLock()){
      if (current != null){
        if (current.object == obj){
          current.cancelled = true;
        }
      }
    	for (Iterator i = pending.iterator(); i.hasNext();) {
    		Entry e = (Entry) i.next();
    		if (e.object == obj){
          e.cancelled = true;
        }
      }
    }
    }
  }

  private class Entry
  {
    Object object;
    long dueTime;
    boolean cancelled = false;
    Entry(Object obj){
      dueTime = System.currentTimeMillis() + delay;
      object = obj;
    }
  }
}
