package com.miratra.gui.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class DrawToolsTest {

  @Test
  void invokeInAWTWaitAndGetReturnsWhatTheCreatorMadeOnTheEventThread() {
    Boolean onEventThread = DrawTools.invokeInAWTWaitAndGet(new Creator<Boolean>() {
      public Boolean create() {
        return SwingUtilities.isEventDispatchThread();
      }
    });
    assertTrue(onEventThread);

    RuntimeException failure = assertThrows(RuntimeException.class,
        () -> DrawTools.invokeInAWTWaitAndGet(new Creator<Object>() {
          public Object create() throws IOException {
            throw new IOException("no file");
          }
        }));
    assertEquals("no file", failure.getCause().getMessage());
  }
}
