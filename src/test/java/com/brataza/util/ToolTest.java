/*
 * Checks Tool's number test and integer conversion, and its window helpers. Windows are centred on
 * the screen or on a parent, and pack respects a minimum size. Each expected position is computed
 * from the screen or parent geometry, and the second test needs a display.
 */
package com.brataza.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;

import javax.swing.JFrame;
import javax.swing.JWindow;

import org.junit.jupiter.api.Test;

class ToolTest {

  @Test
  void isNumberAcceptsOnlyDigitsAndOneMinus() {
    // One leading minus is accepted, while a minus elsewhere, letters, or two minuses are
    // rejected.
    assertTrue(Tool.isNumber("123"));
    assertTrue(Tool.isNumber("-12"));
    assertFalse(Tool.isNumber("x-"));
    assertFalse(Tool.isNumber("ab-"));
    assertFalse(Tool.isNumber("1a"));
    assertFalse(Tool.isNumber("--1"));
    // Text that is not a number converts to 0.
    assertEquals(0, Tool.toInt("x"));
  }

  @Test
  void windowsAreCenteredAndPacked() {
    Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
    JFrame parent = new JFrame();
    JWindow window = new JWindow(parent);
    try {
      window.setSize(100, 50);
      Tool.centerOnScreen(window);
      // On a 1920x1080 screen, for example, a 100x50 window lands at ((1920-100)/2, (1080-50)/2) =
      // (910, 515).
      assertEquals(new Point((screen.width - 100) / 2, (screen.height - 50) / 2),
          window.getLocation());

      parent.setBounds(10, 20, 300, 200);
      parent.setVisible(true);
      Tool.centerOnWindow(window, parent);
      Point p = parent.getLocationOnScreen();
      // A 100x50 window centred on a 300x200 parent is offset by (300-100)/2 = 100 and (200-50)/2
      // = 75 from the parent's on-screen origin.
      assertEquals(new Point(p.x + 100, p.y + 75), window.getLocation());

      window.setMinimumSize(new Dimension(250, 120));
      Tool.pack(window);
      // pack is expected to grow the empty window to its minimum size of 250x120.
      assertEquals(new Dimension(250, 120), window.getSize());
    } finally {
      // Disposing the owner also disposes its owned window, even when an assertion fails.
      parent.dispose();
    }
  }
}
