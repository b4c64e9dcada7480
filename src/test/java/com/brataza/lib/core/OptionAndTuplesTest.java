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
    option.setValue("v");
    assertEquals("v", option.get());
    assertEquals("v", new Option<String>("v").getOrElse("else"));
  }

  @Test
  void tuplesHoldTheirValues() {
    Tripple<String, Integer, Boolean> tripple = new Tripple<String, Integer, Boolean>("a", 1, true);
    assertEquals("a", tripple.get1());
    assertEquals(1, tripple.get2());
    assertEquals(true, tripple.get3());
    MutableTuple<String, String> tuple = new MutableTuple<String, String>();
    tuple.set1("x");
    tuple.set2("y");
    assertEquals("x", tuple.get1());
    assertEquals("y", tuple.get2());
  }
}
