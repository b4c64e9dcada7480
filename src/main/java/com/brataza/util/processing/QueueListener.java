/*
 * Callback that AbstractQueue.arrive makes after each added object, outside the queue lock.
 */
package com.brataza.util.processing;

public interface QueueListener
{
  void objectArrived(AbstractQueue queue);
}
