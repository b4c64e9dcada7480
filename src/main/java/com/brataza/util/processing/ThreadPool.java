package com.brataza.util.processing;

public class ThreadPool extends MultiProcessor
{

  public ThreadPool(){
    super();
  }

  public ThreadPool(int maxThreads){
    super(maxThreads);
  }

  /**
   * Run the object, which must be of type Runnable.
   */
  protected void process(Object obj){
    ((Runnable) obj).run();
  }
}
