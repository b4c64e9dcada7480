/*
 * Compiles each regular expression once and returns the cached Pattern afterwards, keyed by its
 * exact text, never evicting entries.
 */
package com.brataza.util;

import java.util.LinkedHashMap;
import java.util.regex.Pattern;

public class PatternCache
{

  private static LinkedHashMap<String, Pattern> patterns = new LinkedHashMap<String, Pattern>();

  public static Pattern getPattern(String expr)
  {
    Pattern pattern = patterns.get(expr);

    if (pattern == null)
    {
      pattern = Pattern.compile(expr);
      patterns.put(expr, pattern);
    }

    return pattern;
  }
}
