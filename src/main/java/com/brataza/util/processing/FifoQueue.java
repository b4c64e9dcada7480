package com.brataza.util.processing;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * A queue that uses the FIFO principle.
 */
public class FifoQueue extends AbstractQueue
{
  // Elements are added with addFirst and removed with removeLast()

  LinkedList items = new LinkedList();

  /**
   * Prepends the object to the queue.
   */ 
  public void arriveImpl(Object obj)
  {
    synchronized (nextSync) {
      items.addFirst(obj);
    }
  }

  protected Object nextImpl()
  {
    // An empty queue gives null here, but peek on an empty queue throws from getLast.
    if (isEmpty()) {
      return null;
    }
    else {
      Object o;
      o = items.getLast();
      items.removeLast();
      return o;
    }
  }

  /**
   * Returns the head of the queue.
   */ 
  public Object peek()
  {
    return items.getLast();
  }

  /**
   * Returns the number of items in the queue.
   */ 
  public int size()
  {
    return items.size();
  }

  public boolean isEmpty()
  {
    return items.isEmpty();
  }

  /**
   * Removes the given object from the queue.
   */ 
  public boolean remove(Object o)
  {
    return items.remove(o);
  }
  
  /**
   * Enables reviewing items in the queue.
   */ 
  public Iterator iterator(){
    return items.iterator();
  }
}
