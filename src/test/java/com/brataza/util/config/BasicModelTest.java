/*
 * Checks that BasicModel tells observers the key passed to setValue. readFromCopy must copy every
 * entry of another model, with one notification per copied key, and keep entries already present.
 */
package com.brataza.util.config;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class BasicModelTest {

  @Test
  void setValueNotifiesWithTheKeyAndReadFromCopyCopiesEveryEntry() {
    BasicModel model = new BasicModel() {
    };
    List<Object> keys = new ArrayList<Object>();
    model.addObserver((observable, key) -> keys.add(key));
    model.setValue("a", 1);
    assertEquals(List.of("a"), keys);

    BasicModel copy = new BasicModel() {
    };
    copy.setValue("b", 2);
    copy.setValue("c", 3);
    model.readFromCopy(copy);
    // Keys b and c from the copy are notified after the earlier "a".
    assertEquals(List.of("a", "b", "c"), keys);
    assertEquals(2, model.getValue("b"));
    assertEquals(3, model.getValue("c"));
    // Copying does not remove "a", which the copy never held.
    assertEquals(1, model.getValue("a"));
  }
}
