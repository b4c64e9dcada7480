/*
 * Checks that when no known browser can be started, BrowserControl reports exactly one system
 * error through its message service with the URL in the text.
 */
package com.brataza.brokerage.startrader.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import com.brataza.util.ClassifiedException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class BrowserControlTest {

  /**
   * Absolute commands count when the file exists, bare names when some PATH directory holds an
   * executable of that name.
   */
  private static boolean onPath(String command) {
    if (command.startsWith("/"))
      return new File(command).exists();
    for (String dir : System.getenv("PATH").split(File.pathSeparator))
      if (new File(dir, command).canExecute())
        return true;
    return false;
  }

  @Test
  void withoutABrowserTheMessageServiceGetsTheError() {
    String[] browsers = { "firefox", "mozilla", "/usr/local/mozilla/mozilla", "konqueror",
        "/opt/kde3/bin/konqueror", "opera", "phoenix", "galeon", "netscape",
        "/usr/local/netscape/netscape", "chrome" };
    // The test is skipped rather than failed on a machine with any of these browsers, since one
    // would really be launched.
    for (String browser : browsers)
      assumeTrue(!onPath(browser), browser + " is installed");
    List<Object[]> errors = new ArrayList<Object[]>();
    // The service records message and classification; the third argument is ignored.
    BrowserControl.setMessageService((msg, classification, parent) -> errors
        .add(new Object[] { msg, classification }));
    BrowserControl.displayURL("http://example.invalid/page", null);

    assertEquals(1, errors.size());
    assertEquals("No web browser could be started to open http://example.invalid/page.",
        errors.get(0)[0]);
    assertEquals(ClassifiedException.SYSTEM_ERROR, errors.get(0)[1]);
  }
}
