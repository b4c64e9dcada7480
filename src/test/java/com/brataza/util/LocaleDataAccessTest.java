package com.brataza.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Calendar;
import java.util.Locale;

import org.junit.jupiter.api.Test;

class LocaleDataAccessTest {

  @Test
  void localeElementsOfTheRuntime() throws Exception {
    String[] months = (String[]) LocaleDataAccess.getLocaleData("MonthNames", Locale.GERMANY);
    assertEquals("Januar", months[0]);
    assertEquals("Dezember", months[11]);
    assertArrayEquals(new String[] { String.valueOf(Calendar.MONDAY), "4" },
        (Object[]) LocaleDataAccess.getLocaleData("DateTimeElements", Locale.GERMANY));
    assertEquals("Sun", ((String[]) LocaleDataAccess.getLocaleData("DayAbbreviations",
        Locale.US))[0]);
    assertNull(LocaleDataAccess.getLocaleData("NoSuchKey", Locale.GERMANY));
  }
}
