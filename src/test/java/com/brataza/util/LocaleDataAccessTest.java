/*
 * Checks that LocaleDataAccess returns the runtime's locale resource entries by key, and that its
 * main method prints day and month names. The print test swaps System.out and the default locale,
 * then restores both.
 */
package com.brataza.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Calendar;
import java.util.Locale;

import org.junit.jupiter.api.Test;

class LocaleDataAccessTest {

  @Test
  void localeElementsOfTheRuntime() throws Exception {
    // For the German locale, index 0 holds January and index 11 holds December, so the array is in
    // calendar order.
    String[] months = (String[]) LocaleDataAccess.getLocaleData("MonthNames", Locale.GERMANY);
    assertEquals("Januar", months[0]);
    assertEquals("Dezember", months[11]);
    // The entry is compared as strings: Calendar.MONDAY is rendered with String.valueOf and placed
    // beside "4", and both arrays are compared element by element.
    assertArrayEquals(new String[] { String.valueOf(Calendar.MONDAY), "4" },
        (Object[]) LocaleDataAccess.getLocaleData("DateTimeElements", Locale.GERMANY));
    assertEquals("Sun", ((String[]) LocaleDataAccess.getLocaleData("DayAbbreviations",
        Locale.US))[0]);
    // An unknown key is expected to give null rather than an exception.
    assertNull(LocaleDataAccess.getLocaleData("NoSuchKey", Locale.GERMANY));
  }

  @Test
  void mainPrintsTheDaysAndMonths() {
    PrintStream out = System.out;
    Locale locale = Locale.getDefault();
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    // Autoflush pushes each printed line into the buffer, so the output is complete once main
    // returns.
    System.setOut(new PrintStream(printed, true));
    // The default locale is fixed to US so the expected English names do not depend on the machine
    // running the test.
    Locale.setDefault(Locale.US);
    try {
      LocaleDataAccess.main(new String[0]);
    } finally {
      System.setOut(out);
      Locale.setDefault(locale);
    }
    // The first printed line is expected to hold the day names and the second the month names.
    String[] lines = printed.toString().split("\n");
    assertTrue(lines[0].startsWith("[Sun, Mon, "), lines[0]);
    assertTrue(lines[1].startsWith("[January, February, "), lines[1]);
  }
}
