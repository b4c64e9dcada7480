/*
 * Checks KeyCode parsing of shortcut strings into key codes and modifier masks.
 */
package com.brataza.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.event.KeyEvent;

import org.junit.jupiter.api.Test;

class KeyCodeTest {

  @Test
  void plusIsAKeyOfItsOwn() {
    assertEquals(KeyEvent.VK_ADD, KeyCode.getKeyCode("+"));
    assertEquals(KeyEvent.VK_ADD, KeyCode.getKeyCode("Ctrl++"));
    // The last + is the key itself, so Ctrl++ is Ctrl with VK_ADD.
    assertEquals(2, KeyCode.getKeyMask("Ctrl++"));
  }

  @Test
  void keysAndModifiers() {
    assertEquals(KeyEvent.VK_A, KeyCode.getKeyCode("Ctrl+A"));
    assertEquals(KeyEvent.VK_A, KeyCode.getKeyCode("Ctrl+Shift+a"));
    assertEquals(KeyEvent.VK_F12, KeyCode.getKeyCode("F12"));
    // An unknown key name gives 0xFFFF.
    assertEquals(0xFFFF, KeyCode.getKeyCode("Ctrl+Nothing"));
    assertEquals(2, KeyCode.getKeyMask("Ctrl+A"));
    // Masks add up: Ctrl is 2, Shift 1 and Alt 8, with names matched regardless of case.
    assertEquals(3, KeyCode.getKeyMask("Ctrl+Shift+A"));
    assertEquals(8, KeyCode.getKeyMask("alt+F4"));
    assertEquals(0, KeyCode.getKeyMask("A"));
  }
}
