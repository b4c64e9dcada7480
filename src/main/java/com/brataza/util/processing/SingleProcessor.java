package com.brataza.util.processing;

public abstract class SingleProcessor extends Processor
{

  ReusableThread thread = null;

  /**
   * The constructors create exactly one worker thread; it is reused for every object and never
   * replaced.
   */
  SingleProcessor(){
    thread = createReusableThread();
  }

  public SingleProcessor(AbstractQueue queue){
    this("SingleProcessor", queue);
  }

  public SingleProcessor(String name, AbstractQueue queue){
    this();
    setQueue(queue);
    setName(name);
  }

  /**
   * A SingleProcessor doesn't create threads.
   * It either executes the object in its single thread or not.
   * @return <tt>false</tt> when the thread is busy.
   */
  public synchronized boolean doExecute(Object obj){
    if (thread.isBusy()){
      return false;
    }
    else{
      thread.exec(obj);
      return true;
    }
  }

  protected void awakeSleepingThreads(){
    thread.wakeUp();
  }

  protected ReusableThread getFreeThread(){
    if (!thread.isBusy()){
      return thread;
    }
    else {
      return null;
    }
  }

}
