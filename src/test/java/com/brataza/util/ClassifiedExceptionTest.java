/*
 * Checks how ClassifiedException takes its classification, composes messages and finds nested
 * causes, and how PushException builds its message.
 */
package com.brataza.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.io.IOException;
import java.util.List;

import org.junit.jupiter.api.Test;

class ClassifiedExceptionTest {

  @Test
  void classificationComesFromANestedClassifiedException() {
    ClassifiedException user = new ClassifiedException(ClassifiedException.USER_ERROR, "bad input");
    // An outer exception without its own classification takes the one of a nested
    // ClassifiedException; with any other cause, or none, it is INTERNAL_ERROR.
    assertEquals(ClassifiedException.USER_ERROR, new ClassifiedException("outer", user)
        .getClassification());
    assertEquals(ClassifiedException.INTERNAL_ERROR, new ClassifiedException("outer",
        new IOException()).getClassification());
    assertEquals(ClassifiedException.INTERNAL_ERROR, new ClassifiedException("plain")
        .getClassification());
    assertEquals(ClassifiedException.INTERNAL_ERROR, new ConfigurationException("x")
        .getClassification());
    assertEquals(ClassifiedException.SYSTEM_ERROR, new ConfigurationException(
        ClassifiedException.SYSTEM_ERROR, "x").getClassification());
  }

  @Test
  void composedMessagesCarryCommentsAndNestedMessages() {
    ClassifiedException e = new ClassifiedException("top", List.of("first", "second"),
        new ClassifiedException("inner", List.of("deep"), new IOException("io")));
    // The full form joins each message and its comments line by line down the chain; passing false
    // leaves the comments out.
    assertEquals("top\nfirst\nsecond\ninner\ndeep\nio", ClassifiedException
        .composeExceptionMessage(e));
    assertEquals("top\ninner\nio", ClassifiedException.composeExceptionMessage(e, false));
    String x = "x".repeat(60), y = "y".repeat(60);
    // Each 60-character word is followed by a break, <br> when the text starts with <html> and a
    // newline otherwise, so the joining space is dropped.
    assertEquals("<html>" + x + "<br>" + y + "<br>", ClassifiedException
        .composeExceptionMessage("<html>" + x + " " + y));
    assertEquals(x + "\n" + y + "\n", ClassifiedException.composeExceptionMessage(x + " " + y));
    assertNull(ClassifiedException.composeExceptionMessage((String) null));
  }

  @Test
  void nestedExceptionsAreFoundThroughTheChain() {
    IOException io = new IOException("io");
    ConfigurationException config = new ConfigurationException(ClassifiedException.SYSTEM_ERROR,
        "config", io);
    ClassifiedException top = new ClassifiedException("top", config);
    assertSame(io, top.getNestedException(IOException.class));
    assertSame(config, top.getNestedException(ConfigurationException.class));
    // The search starts at the exception itself, so asking for its own class returns it before the
    // nested ConfigurationException.
    assertSame(top, top.getNestedException(ClassifiedException.class));
    assertNull(top.getNestedException(IllegalStateException.class));
  }

  @Test
  void pushExceptionTakesTheMessageOfANestedPushException() {
    // A nested PushException gives a newline and its message; any other cause gives an empty
    // message, and an explicit message wins.
    assertEquals("\ninner", new PushException(new PushException("inner")).getMessage());
    assertEquals("", new PushException(new IOException("io")).getMessage());
    assertEquals("own", new PushException("own", new PushException("inner")).getMessage());
  }
}
