/*
 * Tests three text parsers. Tokenizer splits on a separator and trims the pieces. ParseTokenizer's
 * prepare escapes a value so that getTokens returns it as one token. String2Calendar reads a date
 * and an optional time from fixed character positions.
 */
package com.brataza.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.jupiter.api.Test;

class ParsingTest {

  @Test
  void tokenizerSplitsAndTrims() {
    // Spaces around tokens are removed, and a trailing separator yields an empty last token.
    assertEquals(List.of("a", "b", ""), new Tokenizer(" a, b ,").Tokens(','));
    assertArrayEquals(new int[] { 1, 2, 3 }, new Tokenizer("1, 2,3").intTokens(','));
  }

  @Test
  void parseTokenizerGivesPreparedValuesBack() {
    ParseTokenizer tokenizer = new ParseTokenizer(',');
    String value = "a,b\\c";
    // The value contains both the separator and a backslash, yet after prepare it comes back
    // whole, followed by "x".
    assertEquals(List.of(value, "x"), tokenizer.getTokens(tokenizer.prepare(value) + ",x"));
    assertEquals(List.of("1", "2", "3", ""), tokenizer.getTokens("1,2,3,"));
    // Empty input gives no tokens at all, not one empty token.
    assertEquals(List.of(), tokenizer.getTokens(""));
  }

  @Test
  void string2CalendarReadsFixedPositions() {
    assertEquals(new GregorianCalendar(2024, Calendar.FEBRUARY, 29, 13, 45, 10), String2Calendar
        .toDate("2024-02-29", "13:45:10"));
    // A time without seconds ("08:05") gives 0 seconds, and "." works as the date separator just
    // like "-".
    assertEquals(new GregorianCalendar(2024, Calendar.MARCH, 1, 8, 5, 0), String2Calendar
        .toDate("2024.03.01", "08:05"));
    assertEquals(new GregorianCalendar(2024, Calendar.MARCH, 1), String2Calendar
        .toDate("2024.03.01"));
    // Year 0000 and text that is not a date both give null instead of a calendar.
    assertNull(String2Calendar.toDate("0000-01-01"));
    assertNull(String2Calendar.toDate("soon"));
  }
}
