/*
 * Checks that braced keys are replaced with text from the language resource bundle, each
 * occurrence on its own. An unknown key becomes empty, and an unclosed brace is left as it is.
 */
package com.miratra.gui.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ResourceBundle;

import org.junit.jupiter.api.Test;

class GlobalXmlParameterTest {

  @Test
  void resolvesBracedKeysThroughTheRegisteredBundle() {
    String text = ResourceBundle.getBundle("com/brataza/brokerage/startrader/gui/language")
        .getString("browser.not.found");
    assertEquals(text, GlobalXmlParameter.getValue("{browser.not.found}"));
    assertEquals(text + " - " + text,
        GlobalXmlParameter.getValue("{browser.not.found} - {browser.not.found}"));
    assertEquals("", GlobalXmlParameter.getValue("{no.such.key}"));
    assertEquals("plain {text", GlobalXmlParameter.getValue("plain {text"));
  }
}
