package com.miratra.processors;

import java.util.LinkedList;

/**
 * A thread that works through a chain of links, each carrying one object, in arrival order. The
 * thread starts with the processor and calls process() again and again until stopProcessor().
 */
public abstract class FifoProcessor extends Thread {

  public static class Link {
    Object object;

    protected Link(Object object) {
      this.object = object;
    }

    public Object getObject() {
      return object;
    }
  }

  protected LinkedList<Link> links = new LinkedList<Link>();

  /**
   * volatile so run() sees the flag set by stopProcessor without taking the lock.
   */
  protected volatile boolean stopped = false;

  public FifoProcessor(String name) {
    super(name);
    // The thread starts before subclass constructors have run, so process() must not rely on
    // fields they set.
    start();
  }

  public void run() {
    // process() is called in a loop with no pause; any blocking happens inside it, e.g. in
    // getNextLink.
    while (!stopped)
      process();
  }

  /**
   * @return the link carrying that very object, or null
   */
  public synchronized Link getLink(Object object) {
    for (Link link : links)
      if (link.object == object)
        return link;
    return null;
  }

  public synchronized void remove(Link link) {
    links.remove(link);
  }

  public synchronized boolean isEmpty() {
    return links.isEmpty();
  }

  /**
   * The loop ends after the current process() call.
   */
  public synchronized void stopProcessor() {
    stopped = true;
    // Wakes a thread waiting in getNextLink so it returns null.
    notifyAll();
  }

  /**
   * Waits while the chain is empty, then takes the head out.
   * 
   * @return the head, or null once stopped
   */
  protected synchronized Link getNextLink() throws InterruptedException {
    while (!stopped && links.isEmpty())
      wait();
    // After a stop the remaining links stay in the chain and are not handed out.
    return stopped ? null : links.removeFirst();
  }

  protected abstract void process();
}
