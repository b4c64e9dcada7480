/*
 * On a system whose os.name does not contain MAC, enabling full-screen mode on a frame must log no
 * event under the class's logger name; on other systems the test is skipped.
 */
package com.miratra.gui.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import com.brataza.lib.data.logservice.LoggerTest;

import java.util.List;

import javax.swing.JFrame;

import org.apache.log4j.spi.LoggingEvent;
import org.junit.jupiter.api.Test;

class FullScreenModeForMacTest {

  @Test
  void doesNothingElsewhere() {
    assumeFalse(System.getProperty("os.name").toUpperCase().contains("MAC"));
    List<LoggingEvent> events = LoggerTest.collect(FullScreenModeForMac.class.getName());
    JFrame frame = new JFrame();
    FullScreenModeForMac.enableFullScreenMode(frame);
    frame.dispose();
    assertEquals(List.of(), events);
  }
}
