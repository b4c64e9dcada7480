/*
 * Serves localized messages, error codes and error texts from XML language files. Each file is
 * named basePath + "Language_" + the lower-cased language + ".xml". Each parsed file is cached in
 * a static table under its lower-cased language. getConfig loads a file on first use and falls
 * back to the "en" file when the requested one cannot be loaded. setPath should run before the
 * first lookup, because basePath is joined to the file name with no separator added.
 */
package com.brataza.util;

import com.brataza.util.config.XmlBaseConfig;

import java.io.FileInputStream;
import java.util.Hashtable;

public class Lang
{

  private static Hashtable configCache = new Hashtable();

  private static String basePath = null;

  public static void setPath(String path)
  {
    basePath = path;
  }

  private static final String filePrefix = "Language_";

  private static final String defaultLanguage = "en";

  private static XmlBaseConfig getConfig(String lang)
  {
    // Keys are lower-cased on both lookup and store, so "US" and "us" share one cache entry.
    XmlBaseConfig config = (XmlBaseConfig) configCache.get(lang.toLowerCase());
    if (config == null)
    {
      config = loadConfig(lang);
      if (config == null)
      {
        // A failed load is not cached, so a missing language is retried from disk on every call
        // before falling back to "en". When "en" also fails, null is returned.
        if ((config = (XmlBaseConfig) configCache.get(defaultLanguage)) == null)
        {
          config = loadConfig(defaultLanguage);
        }
      }
    }
    return config;
  }

  public static String getMessage(String name, String lang)
  {
    XmlBaseConfig config = getConfig(lang);
    String message = null;
    if (config != null)
    {
      message = config.getString("Messages.Message", name, null, "Code");
    }
    return message;
  }

  public static String getErrorCode(String name, String lang)
  {
    XmlBaseConfig config = getConfig(lang);
    // Returned unchanged only when no configuration, not even "en", could be loaded.
    String result = "-1";
    if (config != null)
    {
      result = config.getParameter("Errors.Error", name, "Code");
      if (result == null)
      {
        result = config.getParameter("Errors.Error", "undefined", "Code");
      }
    }
    return result;
  }

  public static String getErrorMessage(String name, String lang)
  {
    String result;
    XmlBaseConfig config = getConfig(lang);
    if (config != null)
    {
      result = config.getString("Errors.Error", name, null);
      if (result == null)
      {
        // When neither the requested name nor "undefined" is found, the text "no error text" is
        // returned.
        result = config.getString("Errors.Error", "undefined", "no error text");
      }
    } else
    {
      result = "Undefined language: can't recognize error message";
    }
    return result;
  }

  private static synchronized XmlBaseConfig loadConfig(String lang)
  {
    XmlBaseConfig config = null;
    String fileName = null;
    try
    {
      // basePath must end with a path separator. For example, "conf/" and "de" give
      // "conf/Language_de.xml".
      fileName = basePath + filePrefix + lang.toLowerCase() + ".xml";
      FileInputStream fis = new FileInputStream(fileName);
      config = new XmlBaseConfig(fis);

      // The configuration is stored only after the file parses successfully. Any exception leaves
      // the cache untouched and returns null.
      configCache.put(lang.toLowerCase(), config);
    } catch (Exception e)
    {
      System.out.println("load country " + lang);
      System.out.println("fileName " + fileName);
      e.printStackTrace();
    }
    return config;
  }

}
