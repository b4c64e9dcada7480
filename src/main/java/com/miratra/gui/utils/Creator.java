/*
 * Runnable that records either the value returned by create() or the exception it threw, so
 * another thread can read the outcome after run completes. getCreatedObject rethrows a recorded
 * exception wrapped in a RuntimeException.
 */
package com.miratra.gui.utils;

public abstract class Creator<T> implements Runnable {
  private volatile T result = null;

  private volatile Exception exception;

  public abstract T create() throws Exception;

  @Override
  public void run() {
    // Both fields are reset first, so a rerun never reports the outcome of an earlier run.
    result = null;
    exception = null;
    try {
      result = create();
    } catch (Exception ex) {
      exception = ex;
    }
  }

  public T getCreatedObject() {
    if (exception != null)
      throw new RuntimeException(exception);
    return result;
  }
}
