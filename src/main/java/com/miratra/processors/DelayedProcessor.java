package com.miratra.processors;

import java.util.ListIterator;

/**
 * A FifoProcessor whose links are kept in order of the time they are due.
 */
public abstract class DelayedProcessor extends FifoProcessor {

  public static class SheduledLink extends FifoProcessor.Link {
    long scheduledTime;

    SheduledLink(Object object) {
      super(object);
    }

    /**
     * @return the time in milliseconds at which the link is due
     */
    public long getScheduledTime() {
      return scheduledTime;
    }
  }

  public DelayedProcessor(String name) {
    super(name);
  }

  /**
   * Makes the object due delay milliseconds from now, moving its link if it has one.
   */
  public synchronized void reshedule(Object object, long delay) {
    // Every link in the chain is taken to be a SheduledLink; a plain Link here would fail the
    // cast.
    SheduledLink link = (SheduledLink) getLink(object);
    if (link == null)
      link = new SheduledLink(object);
    else
      links.remove(link);
    link.scheduledTime = System.currentTimeMillis() + delay;

    ListIterator<Link> it = links.listIterator();
    while (it.hasNext())
      if (((SheduledLink) it.next()).scheduledTime > link.scheduledTime) {
        // Steps back so add puts the link before the first later one; if none is later the
        // iterator is at the end and the link is appended.
        it.previous();
        break;
      }
    it.add(link);
    // Wakes getNextLink so it recomputes its wait when the new head is due sooner.
    notifyAll();
  }

  /**
   * Waits until the earliest link is due, then takes it out.
   * 
   * @return that link, or null once stopped
   */
  protected synchronized Link getNextLink() throws InterruptedException {
    while (!stopped) {
      if (links.isEmpty()) {
        wait();
      } else {
        // Recomputed on every wake, since wait may return early on notifyAll or spuriously.
        long wait = ((SheduledLink) links.getFirst()).scheduledTime - System.currentTimeMillis();
        if (wait <= 0)
          return links.removeFirst();
        // Here wait is above 0; wait(0) would block until notified.
        wait(wait);
      }
    }
    return null;
  }
}
