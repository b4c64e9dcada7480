package com.brataza.util.processing;

/**
 * A queue that only keeps the last element it received.
 */
public class LastElementQueue extends AbstractQueue
{
  private Object item;

  /**
   * A new arrival overwrites an unconsumed one, so size is only ever 0 or 1.
   */
  protected void arriveImpl(Object obj) {
    item = obj;
  }
  protected Object nextImpl()
  {
    Object tmp = item;
    item = null;
    return tmp;
  }
  public Object peek()
  {
    return item;
  }
  public int size()
  {
    return item == null ? 0 : 1;
  }
}
