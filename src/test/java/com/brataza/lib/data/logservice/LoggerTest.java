/*
 * Checks that the project Logger maps its numeric levels to log4j levels and passes throwables on,
 * through an appender that collects what reaches the log4j logger of this class's name.
 */
package com.brataza.lib.data.logservice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.jupiter.api.Test;

public class LoggerTest {

  /** Collects what reaches the log4j logger of the given name. */
  public static List<LoggingEvent> collect(String name) {
    final List<LoggingEvent> events = new ArrayList<LoggingEvent>();
    org.apache.log4j.Logger target = org.apache.log4j.Logger.getLogger(name);
    // DEBUG lets every mapped level through, including the default that level 32 falls to.
    target.setLevel(Level.DEBUG);
    target.addAppender(new AppenderSkeleton() {
      protected void append(LoggingEvent event) {
        events.add(event);
      }

      public void close() {
      }

      public boolean requiresLayout() {
        return false;
      }
    });
    return events;
  }

  @Test
  void messagesAndThrowablesReachLog4jAtTheMappedLevels() {
    List<LoggingEvent> events = collect(LoggerTest.class.getName());
    Logger logger = Logger.getLogger(LoggerTest.class);
    Exception failure = new IllegalStateException("boom");
    logger.log(1, "error");
    logger.log(2, "warning");
    logger.log(4, "info");
    // 32 is none of 1, 2 or 4, so it maps to DEBUG; the throwable's string form becomes the
    // message.
    logger.log(32, failure);
    // Fetched by name or by class, both loggers write to the same log4j logger, so this lands in
    // the same list.
    Logger.getLogger(LoggerTest.class.getName()).log(1, "with cause", failure);

    assertEquals(5, events.size());
    Level[] levels = { Level.ERROR, Level.WARN, Level.INFO, Level.DEBUG, Level.ERROR };
    for (int i = 0; i < levels.length; i++)
      assertEquals(levels[i], events.get(i).getLevel());
    assertEquals("warning", events.get(1).getMessage());
    // The message-only overload passes no throwable.
    assertNull(events.get(0).getThrowableInformation());
    assertSame(failure, events.get(3).getThrowableInformation().getThrowable());
    assertEquals("with cause", events.get(4).getMessage());
    assertSame(failure, events.get(4).getThrowableInformation().getThrowable());
  }
}
