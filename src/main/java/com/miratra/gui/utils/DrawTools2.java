/*
 * Runs a task on the AWT event dispatch thread, either queued or waited for; called on that
 * thread, the task runs at once, because invokeAndWait may not be called from it.
 */
package com.miratra.gui.utils;

import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

/**
 * Runs code on the AWT event dispatch thread; on that thread itself it runs at once.
 */
public class DrawTools2 {

  public static void invokeInAWT(Runnable runnable) {
    if (SwingUtilities.isEventDispatchThread())
      runnable.run();
    else
      SwingUtilities.invokeLater(runnable);
  }

  public static void invokeInAWTAndWait(Runnable runnable) {
    if (SwingUtilities.isEventDispatchThread()) {
      runnable.run();
      return;
    }
    try {
      SwingUtilities.invokeAndWait(runnable);
    } catch (InterruptedException e) {
      // Keeps the interrupt flag set; the task may not have finished by the time this returns.
      Thread.currentThread().interrupt();
    } catch (InvocationTargetException e) {
      throw new RuntimeException(e.getCause());
    }
  }

  public static <T> T invokeInAWTWaitAndGet(Creator<T> creator) {
    invokeInAWTAndWait(creator);
    return creator.getCreatedObject();
  }
}
