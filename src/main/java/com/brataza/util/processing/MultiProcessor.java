package com.brataza.util.processing;

import java.util.Iterator;
import java.util.LinkedList;

public abstract class MultiProcessor extends Processor
{

  /**
   * The number of threads that can be created is limited only
   * by the available resources, i.e by the OutOfMemoryError.
   */
  public static final int INFINITE_THREAD_NUM = -1;

  // Threads waiting.
  LinkedList freeThreads = new LinkedList();

  // maximal number of threads
  int maxThreads;
  
  public MultiProcessor(){
    this(INFINITE_THREAD_NUM);
  }

  public MultiProcessor(int maxThreads){
    this.maxThreads = maxThreads;
  }

  public int getIdleThreadsCount(){
    return freeThreads.size();
  }

  /**
   * Return the number of threads this processor can create.
   * @return the number.
   */
  public int getMaxThreads(){
    return maxThreads;
  }

  /**
   * The thread is listed as free before the queue head is dispatched, so that dispatch can reuse
   * it.
   */
  protected void returnedToIdle(ReusableThread reusableThread){
    synchronized (freeThreads) {
      freeThreads.add(reusableThread);
    }
    super.returnedToIdle(reusableThread);
  }

  protected ReusableThread getFreeThread(){
    synchronized (freeThreads) {
      ReusableThread ret = null;
      if (freeThreads.isEmpty())
      {
        // threadCount is raised in the ReusableThread constructor, inside this lock.
        if (threadCount < maxThreads || maxThreads == INFINITE_THREAD_NUM)
        {
          // create a new thread
          ret = createReusableThread();
        }
        else
        {
          // maximum number of threads reached
          return null;
        }
      }
      else
      {
        ret = (ReusableThread) freeThreads.removeFirst();
      }
      return ret;
    }
  }

  protected void awakeSleepingThreads(){
    synchronized (freeThreads) {
      for (Iterator i = freeThreads.iterator(); i.hasNext();) {
        ReusableThread thread = (ReusableThread) i.next();
        System.out.println(thread);
        thread.wakeUp();
      }
    }
  }
  
}
