/*
 * Hands out increasing ints from one static counter through a lazily created single instance.
 * setUniqueInt only ever raises the counter, and the next createUniqueInt returns it and then
 * increments it.
 */
package com.brataza.util;

public class UniqueNumberGenerator {

  static private UniqueNumberGenerator instance;

  private static int counter;

  UniqueNumberGenerator() {
    super();
    counter = 1;
  }

  public static UniqueNumberGenerator getInstance() {
    if (instance == null) {
      instance = new UniqueNumberGenerator();
    }
    return instance;
  }
  public void setUniqueInt(int i) {
    counter = Math.max(counter, i);
  }
  public void reset() {
    counter = 1;
  }

  public int createUniqueInt() {

    return counter++;

  }
}
