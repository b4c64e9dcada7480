package com.brataza.util.processing;

public abstract class QueueProcessor extends Thread implements QueueListener
{
  protected AbstractQueue queue = null;
  protected boolean alive = true;
  protected boolean doProcess = true;

  private boolean waiting = false;

  public QueueProcessor(AbstractQueue queue){
    this.queue = queue;
    queue.setListener(this);
  }

  protected QueueProcessor(){
    // this is a hack so that subclasses can be constructed
    // without a queue
  }

  public synchronized void kill(){
    alive = false;
    notify();
  }

  protected boolean stillAlive(){
    return alive;
  }

  protected boolean processingSuspended(){
    return !doProcess;
  }

  public void run(){
    while (stillAlive()){
      // sleep until there's work do be done or we're stopped.
      while ((processingSuspended() || queue.isEmpty())
          && stillAlive()){
        try {
          synchronized (this){
            waiting = true;
            // The condition is checked again under the lock so a notify sent between the outer
            // check and the wait is not missed.
            if (queue.isEmpty() || processingSuspended()){
              currentThread().wait();
            }
          }
        }
        catch (InterruptedException e){
        }
      }

      waiting = false;
      if (!processingSuspended()
          && stillAlive()
          && !queue.isEmpty()){
        try {
          // next may still return null if another consumer took the item; null is skipped.
          Object obj = queue.next();
          if (obj != null) process(obj);
        }
        catch (Throwable t){
          try {
            handleProcessError(t);
          }
          catch (Throwable t2){
            t2.printStackTrace();
          }
        }
      }
    }
  }

  /**
   * Only notifies when the thread is parked; otherwise it will see the item on its next check.
   */
  public synchronized void objectArrived(AbstractQueue queue){
    if (waiting) notify();
  }

  public void suspendProcessing(){
    doProcess = false;
  }

  public void resumeProcessing(){
    if (doProcess){
      return;
    }
    doProcess = true;
    synchronized (this) {
      notify();
    }
  }

  /**
   * Change the queue where the QueueProcessor takes its objects
   * from.
   */
  public void setQueue(AbstractQueue queue){
    if (this.queue != null){
      this.queue.setListener(null);
    }
    queue.setListener(this);
    this.queue = queue;
    synchronized (this) {
      if (waiting) notify();
    }
  }

  public AbstractQueue getQueue(){
    return queue;
  }

  /**
   * Process an object taken from the queue.
   */
  public abstract void process(Object object);

  /**
   * This method is used when an exception occurs during the
   * execution of process(). The default implementation prints
   * the error and processing continues.
   */
  public void handleProcessError(java.lang.Throwable t){
    System.out.println(t.getMessage());
    t.printStackTrace();
  }
}
