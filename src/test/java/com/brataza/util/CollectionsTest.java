/*
 * Checks InsertionVector inserting and taking from the end, ExpiringCache clearing after its
 * period, and the shared UniqueNumberGenerator counting.
 */
package com.brataza.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.List;

import org.junit.jupiter.api.Test;

class CollectionsTest {

  @Test
  void insertionVectorInsertsInTheMiddle() {
    InsertionVector vector = new InsertionVector(List.of("a", "b", "c"));
    vector.insert(List.of("x", "y"), 1);
    assertEquals(List.of("a", "x", "y", "b", "c"), vector);
    // Index 4 is after a, x, y and b, so the pair lands before c.
    vector.insert(new Object[] { "1", "2" }, 4);
    assertEquals(List.of("a", "x", "y", "b", "1", "2", "c"), vector);
    // Index 7 equals the size then, so the element is appended; 9 with a size of 8 throws.
    vector.insert(List.of("end"), 7);
    vector.insert(new Object[] { "start" }, 0);
    assertEquals(List.of("start", "a", "x", "y", "b", "1", "2", "c", "end"), vector);
    assertEquals("end", vector.takeLastElement());
    assertEquals(8, vector.size());
    assertThrows(ArrayIndexOutOfBoundsException.class, () -> vector.insert(List.of("z"), 9));
    assertNull(new InsertionVector().takeLastElement());
  }

  @Test
  void expiringCacheIsClearedAfterItsPeriod() throws InterruptedException {
    ExpiringCache<String, String> cache = new ExpiringCache<String, String>(100);
    cache.cache("k", "v");
    // A null value reads back as null, like a missing key.
    cache.cache("n", null);
    assertEquals("v", cache.get("k"));
    assertNull(cache.get("n"));
    // 150 ms exceed the 100 ms period, so k is gone; caching it again starts over.
    Thread.sleep(150);
    assertNull(cache.get("k"));
    cache.cache("k", "again");
    assertEquals("again", cache.get("k"));
  }

  @Test
  void uniqueNumbersCountUpAndOnlyMoveForward() {
    UniqueNumberGenerator generator = UniqueNumberGenerator.getInstance();
    generator.reset();
    assertEquals(1, generator.createUniqueInt());
    assertEquals(2, generator.createUniqueInt());
    generator.setUniqueInt(10);
    // Setting 5 after 10 has no effect, and the next number returned is 10 itself.
    generator.setUniqueInt(5);
    assertEquals(10, UniqueNumberGenerator.getInstance().createUniqueInt());
  }
}
