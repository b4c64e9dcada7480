/*
 * Reads configuration values from a fixed array of parsed XML files, searched in array order, so
 * earlier slots take priority. reload parses cfgPath into slot 0 only. Each typed getter takes its
 * value from the first non-null slot where isPresent(path, atc) holds, and otherwise returns the
 * default. getString also expands a leading "%CURRENT_DIR%" into the system.home property before
 * returning.
 */
package com.brataza.util;

import com.brataza.util.config.BaseConfigTemplate;
import com.brataza.util.config.XmlBaseConfig;

import java.io.File;
import java.io.FileInputStream;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class MultiConfig extends BaseConfigTemplate
{

  /**
   * Slot order is lookup priority. A null slot is skipped by every getter.
   */
  XmlBaseConfig CFG[] =
  { null, null };

  String cfgPath = null;

  static final String UNCHANGED_DIR = "unchanged/";

  public static String getCurrentDir()
  {
    // If the system.home property is unset, string concatenation yields "null" followed by the
    // separator.
    return System.getProperty("system.home") + File.separator;
  }

  private String resolveCurrentDir(String argString)
  {
    // "%CURRENT_DIR%" is 13 characters long, so substring(13) keeps everything after it. For
    // example, with system.home set to /opt/app, "%CURRENT_DIR%/data" becomes "/opt/app/data".
    if (argString != null && argString.startsWith("%CURRENT_DIR%"))
    {
      System.err.println(" *** OLD-SERVER-USER.DIR=" + System.getProperty("user.dir"));
      System.err.println(" *** OLD-SERVER-PREV-USER.DIR="
          + System.getProperty("user.dir") + argString.substring(13));
      // The placeholder resolves to system.home, not user.dir; the log lines before show the
      // user.dir form.
      argString = System.getProperty("system.home") + argString.substring(13);
      System.err.println(" *** NEW-SERVER-USER.DIR=" + argString);
    }
    return argString;
  }

  public void reload()
  {
    if (cfgPath != null)
    {
      try
      {
        // The new config is assigned only after parsing succeeds. A failed reload therefore keeps
        // the previously loaded slot 0, or null on first load.
        CFG[0] = new XmlBaseConfig(new FileInputStream(cfgPath));
      } catch (Exception e)
      {
        e.printStackTrace();
      }

      int qty = 0;
      for (int i = 0; i < CFG.length; i++)
        if (CFG[i] != null)
        {
          qty++;
        }
    }
  }

  public MultiConfig(String fname)
  {
    this.cfgPath = fname;
    // The path is stored before reload runs, because reload does nothing while cfgPath is null.
    reload();
  }

  public Element getElement(String sname)
  {
    Element val = null;
    for (int i = 0; i < CFG.length; i++)
      if (CFG[i] != null)
      {
        // Returns the first non-null element found across slots, or null when no slot has it.
        val = CFG[i].getElement(sname);
        if (val != null)
          break;
      }
    return val;
  }

  public NodeList getElements(String sname)
  {
    NodeList val = (NodeList) null;
    for (int i = 0; i < CFG.length; i++)
      if (CFG[i] != null)
      {
        val = CFG[i].getElements(sname);
        if (val != null)
          break;
      }
    return val;
  }

  public boolean isPresent(String name, String key)
  {
    boolean val = false;
    for (int i = 0; i < CFG.length; i++)
    {
      if (CFG[i] == null)
        continue;
      // Keeps looking while the files answer false; the first file reporting true ends the loop.
      if (!(val = CFG[i].isPresent(name, key)))
        continue;
      break;
    }
    return val;
  }

  /**
   * The isPresent check lets a file lacking the entry defer to the next slot. When no slot has the
   * entry, def is returned without any file being asked.
   */
  protected Boolean getBoolean(String path, String atc, Boolean def)
  {
    Boolean val = def;
    for (int i = 0; i < CFG.length; i++)
    {
      if ((CFG[i] != null) && (CFG[i].isPresent(path, atc)))
      {
        val = CFG[i].getBoolean(path, atc, def);
        break;
      }
    }
    return val;
  }

  protected String getString(String path, String atc, String def)
  {
    String val = def;
    for (int i = 0; i < CFG.length; i++)
    {
      if ((CFG[i] != null) && (CFG[i].isPresent(path, atc)))
      {
        val = CFG[i].getString(path, atc, def);
        break;
      }
    }

    // Expansion also applies to the default, so a default starting with "%CURRENT_DIR%" is
    // resolved too.
    return resolveCurrentDir(val);
  }

  protected Integer getInteger(String path, String atc, Integer def)
  {
    Integer val = def;
    for (int i = 0; i < CFG.length; i++)
    {
      if ((CFG[i] != null) && (CFG[i].isPresent(path, atc)))
      {
        val = CFG[i].getInteger(path, atc, def);
        break;
      }
    }
    return val;
  }

  protected String getParameter(String path, String atc, String parm, String def)
  {
    String val = def;
    for (int i = 0; i < CFG.length; i++)
    {
      if ((CFG[i] != null) && (CFG[i].isPresent(path, atc)))
      {
        val = CFG[i].getParameter(path, atc, parm, def);
        break;
      }
    }
    return val;
  }

  public static void main(String args[])
  {
    MultiConfig config = new MultiConfig("D:\\ManagementServlet.xml");
    System.out.println("Value = ["
        + config.getString("datafile.location", "", "123") + "]");
    System.out.println("Lang text = [" + Lang.getErrorMessage("file.not.found", "us") + "]");
    System.out.println("Lang code = [" + Lang.getErrorCode("file.not.found", "us") + "]");
  }
}
