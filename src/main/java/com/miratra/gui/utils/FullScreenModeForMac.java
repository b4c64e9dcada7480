/*
 * Reads the OS and Java version once at class load to decide whether a window can be marked for
 * macOS full screen. enableFullScreenMode does nothing off a Mac. When support is missing it logs
 * a message instead of throwing. Otherwise it calls
 * FullScreenUtilities.setWindowCanFullScreen(window, true) through reflection, so the class has no
 * compile-time link to that API.
 */
package com.miratra.gui.utils;

import com.brataza.lib.data.logservice.Logger;

import java.awt.Window;
import java.lang.reflect.Method;

public class FullScreenModeForMac {

  private static Logger LOG = Logger
      .getLogger(FullScreenModeForMac.class);

  static final String OS_NAME = System.getProperty("os.name");
  static final String OS_ARCH = System.getProperty("os.arch");
  static final String OS_VERSION = System.getProperty("os.version");
  /**
   * Joined into the log messages so they show the platform that lacked support.
   */
  static final String SYSTEM_INFO =OS_NAME+" | "+OS_VERSION+" | "+OS_ARCH;
  
  static boolean isMac = false;

  static boolean mrjAvailable = false;
  static{
    String osname = OS_NAME.toUpperCase();
    if(osname!=null) {
      isMac = osname.indexOf("MAC")>-1;
    }

    // Support is assumed when mrj.version is set, or on any Mac whose Java specification version
    // is above 1.6.
    mrjAvailable = System.getProperty("mrj.version") != null;
    if(isMac && isJavaAbove16())
      mrjAvailable = true;
  }
  
  private static boolean isJavaAbove16() {
    String JAVA_SPEC_VERSION = System.getProperty("java.specification.version");
    try {
      // "1.8" parses to 1.8, and "11" to 11, both above 1.6. A value that does not parse falls
      // back to java.version.
      return Float.parseFloat(JAVA_SPEC_VERSION)>1.6F;
    } catch (NumberFormatException e) {
      JAVA_SPEC_VERSION = System.getProperty("java.version");
      // For "1.6.0_45" the build suffix after "_" is dropped, leaving "1.6.0".
      int index = JAVA_SPEC_VERSION.indexOf("_");
      if(index>-1)
        JAVA_SPEC_VERSION = JAVA_SPEC_VERSION.substring(0, index);
      // cut off the last version part, e.g. 1.6.0 becomes 1.6
      if(JAVA_SPEC_VERSION.length()>3) {
        index = JAVA_SPEC_VERSION.lastIndexOf("\\.");
        if(index==-1)
          index = JAVA_SPEC_VERSION.lastIndexOf(".");

        // Cuts at the last dot, so "1.6.0" becomes "1.6", which compares as not above 1.6.
        JAVA_SPEC_VERSION = JAVA_SPEC_VERSION.substring(0,index);
      }
      try {
        return Float.parseFloat(JAVA_SPEC_VERSION)>1.6F;
      } catch (NumberFormatException e1) {
        e1.printStackTrace();
        // A version that still cannot be parsed counts as not above 1.6.
        return false;
      }
    }
  }
  /**
   * Marks the window as able to use the macOS full screen mode.
   */
  public static void enableFullScreenMode(Window window) {
    if(!isMac)
      return ;
    if (!mrjAvailable) {
      String errorMessage = "Full screen mode is not supported on ";
      errorMessage += "<"+SYSTEM_INFO+">";
      LOG.log(1,errorMessage);
      return;
    }
    String className = "com.apple.eawt.FullScreenUtilities";
    String methodName = "setWindowCanFullScreen";

    try {
      Class<?> clazz = Class.forName(className);
      Method method = clazz.getMethod(methodName,
          new Class<?>[] { Window.class, boolean.class });
      // The method is static, so the receiver is null.
      method.invoke(null, window, true);
    } catch (Throwable t) {
      String errorMessage = "Full screen mode is not supported on ";
      errorMessage += "<"+SYSTEM_INFO+">";
      LOG.log(1,errorMessage,t);
    }
  }


}
