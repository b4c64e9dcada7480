/*
 * Checks Option: empty until a value is set, get throwing NullPointerException while empty, and
 * getOrElse giving the fallback only then.
 */
package com.brataza.lib.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class OptionAndTuplesTest {

  @Test
  void anOptionIsEmptyWithoutAValue() {
    Option<String> option = new Option<String>();
    assertTrue(option.isEmpty());
    assertFalse(option.isDefined());
    assertEquals("else", option.getOrElse("else"));
    assertThrows(NullPointerException.class, option::get);
    // setValue fills an option made empty, so get now returns that value.
    option.setValue("v");
    assertEquals("v", option.get());
    assertEquals("v", new Option<String>("v").getOrElse("else"));
  }
}
