package com.brataza.lib.data.logservice;

import org.apache.log4j.Level;

/**
 * Project logger. It writes through the log4j logger of the same name, so the log4j
 * configuration decides where the output goes. Levels: 1 error, 2 warning, 4 info, any other
 * debug.
 */
public class Logger {

  private org.apache.log4j.Logger logger;

  private Logger(org.apache.log4j.Logger logger) {
    this.logger = logger;
  }

  public static Logger getLogger(Class<?> clazz) {
    return getLogger(clazz.getName());
  }

  /**
   * Every call wraps a new log4j lookup; loggers got by a class and by its name write to the same
   * log4j logger.
   */
  public static Logger getLogger(String name) {
    return new Logger(org.apache.log4j.Logger.getLogger(name));
  }

  public void log(int level, String message) {
    log(level, message, null);
  }

  public void log(int level, Throwable t) {
    // The message is String.valueOf(t), so a null throwable logs the text "null" with no stack
    // trace.
    log(level, String.valueOf(t), t);
  }

  public void log(int level, String message, Throwable t) {
    logger.log(toLevel(level), message, t);
  }

  /**
   * Unknown codes such as 3 or 32 fall through to DEBUG rather than failing.
   */
  private static Level toLevel(int level) {
    switch (level) {
      case 1:
        return Level.ERROR;
      case 2:
        return Level.WARN;
      case 4:
        return Level.INFO;
      default:
        return Level.DEBUG;
    }
  }
}
