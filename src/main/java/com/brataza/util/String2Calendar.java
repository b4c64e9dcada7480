/*
 * Builds a GregorianCalendar from a date string with year, month and day at fixed positions (0-4,
 * 5-7, 8-10) and an optional "HH:mm" or "HH:mm:ss" time. The one-argument form uses midnight.
 */
package com.brataza.util;

import java.util.GregorianCalendar;

public class String2Calendar {

  public static GregorianCalendar toDate(String f) {
    return toDate(f, "00:00:00");
  }

  public static GregorianCalendar toDate(String f, String time) {
    int year;
    int month;
    int day;
    int hour;
    int min;
    int sec;

    try {
      year = Integer.parseInt(f.substring(0, 4));
      month = Integer.parseInt(f.substring(5, 7));
      day = Integer.parseInt(f.substring(8, 10));
    } catch (Exception e) {
      // An unparsable or too-short date gives null, and so does a zero year, month or day.
      return null;
    }

    if (year == 0 || month == 0 || day == 0)
      return null;

    try {
      hour = Integer.parseInt(time.substring(0, 2));
      min = Integer.parseInt(time.substring(3, 5));
      sec = 0;
      if (time.length() == 8)
        sec = Integer.parseInt(time.substring(6, 8));
    } catch (Exception E) {
      // A bad time does not reject the date; it falls back to midnight.
      hour = 0;
      min = 0;
      sec = 0;
    }
    // Subtracts one from the month because GregorianCalendar months count from zero.
    return new GregorianCalendar(year, month - 1, day, hour, min, sec);
  }
}
