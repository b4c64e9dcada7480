package com.brataza.util;

import java.util.LinkedList;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Change notifier; listeners removed during a notification pass are queued and dropped once the
 * pass ends, and listeners added during it are first notified in the next pass.
 */
public class StateModel {

  protected ChangeEvent changeEvent = null;
  private boolean notifying = false;
  // listeners removed while notifying, removed after notification
  private LinkedList<ChangeListener> pendingRemovals = new LinkedList<ChangeListener>();
  protected LinkedList<ChangeListener> listeners = new LinkedList<ChangeListener>();

  public StateModel() {
    super();
    changeEvent = new ChangeEvent(this);
  }

  public void addStateListener(ChangeListener l) {
    synchronized (listeners) {
      listeners.add(l);
    }
  }

  public void removeStateListener(ChangeListener l) {
    // Under the listener lock, a removal from another thread waits for the notification pass.
    synchronized (listeners) {
      if (notifying) {
        pendingRemovals.add(l);
      } else {
        removeImpl(l);
      }
    }
  }

  protected void fireStateChanged() {
    notifyListeners(changeEvent);
  }

  private void notifyListeners(ChangeEvent e) {
    if (this.listeners == null) {
      return;
    }
    // Holding the listener lock for the whole pass keeps other threads from adding while
    // iterating; a listener that adds one from stateChanged changes the list, not the copy walked.
    synchronized (listeners) {
      // defer removals while notifying to prevent a concurrent
      // modification exception
      notifying = true;
      for (ChangeListener l : new LinkedList<ChangeListener>(listeners)) {
        l.stateChanged(e);
      }
      for (ChangeListener l : pendingRemovals) {
        removeImpl(l);
      }
      pendingRemovals.clear();
      notifying = false;
    }
  }

  protected void removeImpl(ChangeListener l) {
    listeners.remove(l);
  }

}
