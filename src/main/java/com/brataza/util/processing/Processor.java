package com.brataza.util.processing;

/**
 *  @AnyThread
 */
public abstract class Processor implements QueueListener
{
  // the number of Threads
  int threadCount = 0;

  private boolean processing = true;
  private boolean alive = true;
  private AbstractQueue queue = null;
  private ThreadAvailableListener threadAvailableListener = null;
  
  private String name = "";

  public Processor(){
  }

  protected ReusableThread createReusableThread(){
    return new ReusableThread();
  }

  protected void returnedToIdle(ReusableThread thread){
    if (queue != null)
      dispatchHead();
    else if (threadAvailableListener != null){
      threadAvailableListener.threadAvailable(this);
    }
  }

  /**
   * Executes the object. If a queue is set, the object is put into it,
   * otherwise a free thread is searched to run it.
   * @AnyThread
   * @return <tt>false</tt> if the object could not be dispatched.
   */
  public boolean execute(Object obj){
    if (queue != null){
      queue.arrive(obj);
      return true;
    }
    else {
      return dispatch(obj);
    }
  }

  /**
   * Refused while suspended or no longer alive, and when no thread is free. Synchronized like
   * SingleProcessor.doExecute, so two callers cannot both be given the same free thread.
   */
  private synchronized boolean dispatch(Object obj){
    if (!alive || !processing){
      return false;
    }

    ReusableThread thread = getFreeThread();
    if (thread != null){
      thread.exec(obj);
      return true;
    }
    else {
      return false;
    }
  }

  protected abstract ReusableThread getFreeThread();

  /**
   * Process the object.
   * As long as this method does not finish, the thread running the
   * method is not returned to idle state by
   * <tt>returnedToIdle()</tt>.
   * The object obj is the same object that is passed to
   * <tt>execute()</tt> by the caller.
   */
  protected abstract void process(Object obj);

  /**
   * Wakes up the idle threads.
   */
  protected abstract void awakeSleepingThreads();

  /**
   * Take items from the queue until the queue is empty
   * or an item could not be dispatched.
   */
  private void drainQueue(){
    if (queue != null){
      // Despite its name, this flag is true while there is still something left to take.
      boolean empty = !queue.isEmpty();

      while (empty){
        synchronized (queue.getNextLock()){
          if (queue.isEmpty()){
            empty = false;
          }
          else if (dispatch(queue.peek())){
            queue.next();
          }
          else {
            empty = false;
          }
        }
      }
    }
  }

  /**
   * Take the head from the queue.
   * Keep the item if it could not be processed immediately.
   */
  private void dispatchHead(){
    if (queue != null){
      synchronized (queue.getNextLock()){
        if (!queue.isEmpty() && dispatch(queue.peek())){
          queue.next();
        }
      }
    }
  }

  /**
   * Returns true as long as the processor hasn't been killed.
   */
  protected boolean isAlive(){
    return alive;
  }

  public void setName(String s){
    name = s;
  }

  public String getName(){
    return name;
  }
  public int getThreadCount(){
    return threadCount;
  }

  public void suspendProcessing(){
    processing = false;
  }

  public void resumeProcessing(){
    if (processing){
      return;
    }
    // Items queued while suspended are dispatched here, since arrivals during suspension were
    // refused by dispatch.
    processing = true;
    drainQueue();
  }

  protected boolean processingSuspended(){
    return !processing;
  }

  public void handleProcessError(java.lang.Throwable t){
    System.out.println(t.getMessage());
    t.printStackTrace();
  }

  public void setQueue(AbstractQueue queue){
    if (this.queue != null){
      this.queue.setListener(null);
    }
    this.queue = queue;
    this.queue.setListener(this);
  }

  public AbstractQueue getQueue(){
    return queue;
  }

  public void setThreadAvailableListener(ThreadAvailableListener l){
    this.threadAvailableListener = l;
  }

  public ThreadAvailableListener getThreadAvailableListener(){
    return threadAvailableListener;
  }

  /**
   * Dispatches the head of the queue when a new object arrives.
   */
  public void objectArrived(AbstractQueue queue){
    dispatchHead();
  }

  //////////////////////////////////////////////////////////////////////////

  protected class ReusableThread extends Thread
  {
    Object task = null;
    boolean started = false;

    public ReusableThread(){
      super("ReusableThread " + Processor.this.threadCount++);
    }

    public void run(){
      started = true;
      while (true){
        // After a task finishes, the thread returns itself to idle, which may hand it the next
        // queued item at once.
        if (task != null){
          try {
            process(task);
          }
          catch (Throwable t){
            handleProcessError(t);
          }
          task = null;
          returnedToIdle(this);
        }
        else {

          synchronized (this){
            // The task is rechecked under the monitor; exec sets it while holding the same
            // monitor, so a wakeup cannot be lost.
            if (task == null && alive){
              try {
                wait();
              }
              catch (InterruptedException e) {}
            }
          }
        }
        if (task == null && !alive) break;
      }
      System.out.println(this + "finally terminated");
    }

    /**
     * The thread is started lazily on its first task; later tasks wake the waiting thread.
     */
    public synchronized void exec(Object obj){
      if (isBusy()) {
        System.out.println("WARNING!!!!!! reusing busy thread!!!!!");
      }
      task = obj;
      if (!started){
        start();
      }
      else {
        wakeUp();
      }
    }

    /**
     * Indicate whether the thread is busy, i.e.
     * whether someone has called exec() and the
     * client's process() method has not yet finished.
     */
    public synchronized boolean isBusy(){
      return task != null;
    }

    public synchronized void wakeUp(){
      notify();
    }

    public String toString(){
      return Processor.this.getName()+"("+this.getName()+")";
    }

  }
}
