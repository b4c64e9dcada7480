/*
 * Tests SVector, a string vector that finds elements ignoring case by default. It can also sort,
 * refuse duplicates, insert after an item, and return an empty string for a null element.
 */
package com.brataza.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

class SVectorTest {

  private static SVector of(String... items) {
    SVector vector = new SVector();
    for (String item : items)
      vector.addElement(item);
    return vector;
  }

  @Test
  void removeLastElementRemovesTheLastPosition() {
    // "a" appears twice, and the call removes position 2, so the first "a" stays.
    SVector vector = of("a", "b", "a");
    vector.removeLastElement();
    assertEquals(List.of("a", "b"), vector);
  }

  @Test
  void sortAndFind() {
    SVector vector = of("pear", "Apple", "fig", "kiwi", "date");
    // Lookup ignores case by default, so "apple" finds "Apple" at index 1. The next call, with
    // case switched on, gives -1.
    assertEquals(1, vector.findElement("apple"));
    vector.setIgnoreCase(false);
    assertEquals(-1, vector.findElement("apple"));
    vector.Sort();
    // The test expects "Apple" before "date" after sorting.
    assertEquals(List.of("Apple", "date", "fig", "kiwi", "pear"), vector);
    assertEquals(3, vector.findElement("kiwi"));
    assertEquals(-1, vector.findElement("plum"));
    vector.setIgnoreCase(true);
    // With case ignored again, "PEAR" finds index 4 in the sorted list.
    assertEquals(4, vector.findElement("PEAR"));
    vector.setIgnoreCase(false);
    vector.addElement("banana");
    // "banana" is appended after the sorted items and is expected to be found at the end, index 5.
    assertEquals(5, vector.findElement("banana"));
  }

  @Test
  void duplicatesCanBeRefused() {
    SVector vector = new SVector();
    vector.setDuplicatesAllowed(false);
    vector.addElement("a");
    // With duplicates refused, "A" is dropped as a copy of "a", so the duplicate check also
    // ignores case.
    vector.addElement("A");
    vector.addElement("b");
    assertEquals(List.of("a", "b"), vector);
    assertEquals(1, of("a", "c").insertAfterItem("b", 0));
    // A null element reads back through At as "", not null.
    assertEquals("", of((String) null).At(0));
  }
}
