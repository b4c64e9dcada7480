package sun.text.resources;

import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Stand-in for the locale data class of older Java runtimes, which later runtimes no longer have.
 * It computes the locale elements the project reads from java.text.DateFormatSymbols and
 * java.util.Calendar. A class in this package is only defined by a class loader such as
 * legacy.Java8ClassLoader.
 */
public class LocaleData {

  public static ResourceBundle getLocaleElements(Locale locale) {
    DateFormatSymbols symbols = DateFormatSymbols.getInstance(locale);
    Calendar calendar = Calendar.getInstance(locale);
    final Hashtable<String, Object> elements = new Hashtable<String, Object>();
    // Sunday first, without the empty entry at index 0
    elements.put("DayAbbreviations", Arrays.copyOfRange(symbols.getShortWeekdays(), 1, 8));
    elements.put("MonthNames", symbols.getMonths());
    elements.put("DateTimeElements", new String[] {
        String.valueOf(calendar.getFirstDayOfWeek()),
        String.valueOf(calendar.getMinimalDaysInFirstWeek()) });
    return new ResourceBundle() {
      protected Object handleGetObject(String key) {
        return elements.get(key);
      }

      public Enumeration<String> getKeys() {
        return elements.keys();
      }
    };
  }
}
