/*
 * Reads raw locale data, such as month or day names, from JDK-internal LocaleData classes through
 * reflection. getLocaleData first asks sun.text.resources.LocaleData for its locale-elements
 * bundle. If that fails for any reason, it falls back to the bundles from a list of
 * sun.util.resources.LocaleData getters, searched in order. The key "DateTimeElements" is rebuilt
 * from two separate keys on the fallback path. Every failure ends in a null result.
 */
package com.brataza.util;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

//@TODO Caching Erstellen
//@TODO Setter Locale Default, sonst Locale.GERMAN
//@TODO Fehlerbehandlung bei Nicht f›llen eines Daten
//@TODO LocaleKeys eindeutig gestalten DateTimeElements
//@TODO Ggf. Cachen der Daten
public class LocaleDataAccess
{

  private static final String LOCALE_DATA_SUN_TEXT = "sun.text.resources.LocaleData";
  private static final String GET_LOCALE_ELEMENTS = "getLocaleElements";

  private static final String LOCALE_DATA_SUN_UTIL = "sun.util.resources.LocaleData";

  private static final String[] BUNDLE_METHODS =
  { "getCalendarData", "getCollationData", "getCurrencyNames", "getDateFormatData",
      "getLocaleNames", "getNumberFormatData", "getTimeZoneNames" };

  private static final String DATE_TIME_ELEMENTS = "DateTimeElements";
  private static final String MINIMAL_DAYS_IN_FIRST_WEEK = "minimalDaysInFirstWeek";
  private static final String FIRST_DAY_OF_WEEK = "firstDayOfWeek";

  /**
   * Invokes a static one-argument getter by name, using a null receiver, and casts its result. A
   * missing class or method, or a non-bundle result, surfaces as an exception to the caller.
   */
  private static ResourceBundle loadBundle(String className, String methodName, Locale locale)
      throws Exception
  {
    Class bundle = Class.forName(className);
    Method method = bundle.getMethod(methodName, new Class[]
    { Locale.class });
    Object result = method.invoke(null, new Object[]
    { locale });
    return (ResourceBundle) result;
  }

  private static Object getLocaleElement(String locateKey, Locale locale) throws Exception
  {
    ResourceBundle rb = loadBundle(LOCALE_DATA_SUN_TEXT, GET_LOCALE_ELEMENTS, locale);
    return rb.getObject(locateKey);
  }

  /**
   * Scans the key enumeration so a bundle can be tested before getObject is called, because
   * getObject throws for an absent key instead of returning null.
   */
  private static boolean containsKey(ResourceBundle bundle, String locateKey)
  {
    if (bundle != null && locateKey != null)
    {
      for (Enumeration k = bundle.getKeys(); k.hasMoreElements();)
      {
        Object key = k.nextElement();
        if (locateKey.equals(key))
        {
          return true;
        }
      }
      return false;
    }
    return false;
  }

  /**
   * Loads each bundle in BUNDLE_METHODS order and returns the value from the first one containing
   * the key. The array order therefore decides which bundle wins when several hold the same key.
   */
  private static Object getFromBundles(String locateKey, Locale locale) throws Exception
  {
    for (int i = 0; i < BUNDLE_METHODS.length; i++)
    {
      ResourceBundle bundle = loadBundle(LOCALE_DATA_SUN_UTIL, BUNDLE_METHODS[i], locale);
      if (containsKey(bundle, locateKey))
      {
        return bundle.getObject(locateKey);
      }
    }
    throw new MissingResourceException("No Bundle this Key ", null, locateKey);
  }

  public static Object getLocaleData(String localeKey, Locale locale) throws Exception
  {
    try
    {
      // The primary path returns whatever object the bundle holds, with no type check.
      return getLocaleElement(localeKey, locale);
    } catch (Exception e)
    {
      try
      {
        // On this fallback path the result is a two-element array of firstDayOfWeek and then
        // minimalDaysInFirstWeek. If either key is missing, the whole call returns null.
        if (DATE_TIME_ELEMENTS.equals(localeKey))
        {
          Object firstDayOfWeek = getFromBundles(FIRST_DAY_OF_WEEK, locale);
          Object minimalDaysInFirstWeek = getFromBundles(MINIMAL_DAYS_IN_FIRST_WEEK, locale);
          return new Object[]
          { firstDayOfWeek, minimalDaysInFirstWeek };
        }
        return getFromBundles(localeKey, locale);
      } catch (Exception e1)
      {
        // Null covers both a missing key and any reflection failure, so callers cannot tell the
        // two apart.
        return null;
      }
    }
  }

  public static void main(String[] args)
  {
    try
    {
      Object object = getLocaleData("DayAbbreviations", Locale.getDefault());
      Object object2 = getLocaleData("MonthNames", Locale.getDefault());
      // The cast assumes an array value. A null result prints as "null", but a non-array value
      // would throw ClassCastException into the catch below.
      System.out.println(Arrays.toString((Object[]) object));
      System.out.println(Arrays.toString((Object[]) object2));

    } catch (Exception e)
    {
      e.printStackTrace();
    }
  }

}
