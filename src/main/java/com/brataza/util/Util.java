/*
 * Platform helpers. It holds operating-system and Java-version flags read from system properties
 * once at class load, regex replacement, HTML escaping, and the building of a java command line
 * for restarting the program. It also serializes XML to text, reports file encodings, and copies
 * streams through NIO channels.
 */
package com.brataza.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.nio.channels.WritableByteChannel;
import java.nio.charset.Charset;
import java.util.HashSet;
import java.util.Iterator;
import java.util.StringTokenizer;

import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Util {

  /**
   * os.name is upper-cased first, so "Windows 98" contains both "98" and "WINDOWS" and sets both
   * flags.
   */
  static boolean isWin9x = getOS().indexOf("98") > -1
      || getOS().indexOf("95") > -1 || getOS().indexOf("ME") > -1;
  static boolean isWindows = getOS().indexOf("WINDOWS") > -1;
  static boolean isLinux = getOS().indexOf("LINUX") > -1;
  static boolean isMac = getOS().indexOf("MAC") > -1;
  static boolean isMacMRJ = (System.getProperty("mrj.version") != null);
  static boolean isJava16 = System.getProperty("java.version").startsWith(
      "1.6");

  public static boolean even(int i) {
    return (i % 2) == 0;
  }
  public static boolean isJava16()
  {
    return isJava16;
  }
  public static String getOS() {
    return System.getProperty("os.name").toUpperCase();
  }
  public static boolean isLinuxOs() {
    return isLinux;
  }
  public static boolean isMacOs() {
    return isMac;
  }
  public static boolean isMacMRJVersion() {
    return isMacMRJ;
  }

  public static boolean isWindowsOs() {
    return isWindows;
  }

  public static boolean isWINx9() {
    return isWin9x;
  }
  public static boolean isOldWin() {
    return isWINx9();
  }
  public static String getWindowsStartCommand() {
    // The 9x family gets "start "; every other system gets "cmd /c ".
    return isWINx9() ? "start " : "cmd /c ";
  }
  public static void createDirIfNoExists(String directoryName) {
    File dir = new File(directoryName);
    if (!dir.exists()) {
      dir.mkdirs();
    }
  }
  public static String replaceAll(String st, String pattern, String replaceWith) {

    try {
      // The pattern comes from PatternCache. On any exception the stack trace is printed and the
      // input is returned unchanged.
      return PatternCache.getPattern(pattern).matcher(st).replaceAll(replaceWith);
    } catch (Exception e) {
      e.printStackTrace();
      return st;
    }
  }
  public static String convertToHTMLString(String st) {
    // "&" is replaced first so that the ampersands of the entities added afterwards are not
    // escaped again. For example, "a<b" gives "a&lt;b".
    return st.replaceAll("&", "&amp;").replaceAll("<", "&lt;")
        .replaceAll(">", "&gt;").replaceAll("\"", "&quot;").replaceAll("'",
            "&apos;").replaceAll("\n", "<br>");

  }
  public static String getJavaStartCommand() {
    String startJavaCommand = System.getProperty("java.home");
    // Returns java.home/bin/javaw when javaw.exe exists there, otherwise java.home/bin/java.
    String jw = startJavaCommand + "/bin/java";
    try {
      File javaw = new File(startJavaCommand + "/bin/javaw.exe");
      if (javaw.exists()) {
        jw = startJavaCommand + "/bin/javaw";
      }
    } catch (Exception e) {
      // ignore
    }
		return jw;
	}

	public static String getRestartParameters(String[] args, String programName)
  {
    // build the vm parameters from the current classpath and memory settings
		String classpath = System.getProperty("java.class.path");
		// Requires the class loader to be a URLClassLoader, or the cast throws. substring(6) drops
		// the first six characters of each URL, turning "file:/C:/x.jar" into "C:/x.jar".
		URL[] u = ((URLClassLoader) Util.class.getClassLoader()).getURLs();
		// The path separator is guessed: ';' if the classpath contains one, otherwise ':'.
		String cpsep = classpath.indexOf(';') > -1 ? ";" : ":";
		for (int i = 0; i < u.length; i++) {
			classpath += (cpsep + u[i].toString().substring(6));
		}
		classpath = classpath.replace('\\', '/');
		StringTokenizer tokenizer = new StringTokenizer(classpath, cpsep);
		// The set removes duplicate entries, but the rebuilt classpath follows HashSet iteration
		// order, not the original order.
		HashSet cp = new HashSet();
		while (tokenizer.hasMoreTokens()) {
			cp.add(tokenizer.nextToken());
		}
		classpath = "";
		Iterator iterator = cp.iterator();
		while (iterator.hasNext()) {
			if (classpath.length() > 0)
				classpath += cpsep;
			classpath += (String) iterator.next();
		}
		String option = "512M";
		// An unbounded heap (maxMemory equal to Long.MAX_VALUE) keeps 512M. Otherwise the current
		// maximum in MB plus 2 is used, with 512 as the floor: 1024 MB gives 1026M and 256 MB
		// gives 512M.
		if (Runtime.getRuntime().maxMemory() != Long.MAX_VALUE) {
			long mem = Math.max(512, (Runtime.getRuntime().maxMemory() / 1024 / 1024) + 2);
			option = mem + "M";
		}

		// The result starts with a space and ends with programName followed by each argument, so
		// it is meant to be appended after the java command.
		String startJavaCommand = " -Xmx"
																	+ option
																	+ " "
																	+ "-Dsun.java2d.noddraw=true "
																	+ "-Djava.library.path=current/lib -Djava.protocol.handler.pkgs=com.sun.net.ssl.internal.www.protocol -Dsun.java2d.ddoffscreen=false "
																	+ "-classpath " + classpath + " " + programName;
		for (int i = 0; i < args.length; i++) {
			startJavaCommand += " " + args[i];
		}
		return startJavaCommand;
	}

	/**
	 * Serializes with an identity transformer. Transformer failures are only printed, and whatever
	 * was already written is returned, which is an empty string when no transformer could be made.
	 */
	public final static String xmlToString(NodeList n) {
		java.io.StringWriter sw = new java.io.StringWriter();
		// define the transformer
		javax.xml.transform.Transformer transformer = null;
		try {
			transformer = javax.xml.transform.TransformerFactory.newInstance().newTransformer();
		} catch (javax.xml.transform.TransformerConfigurationException tce) {
			tce.printStackTrace();
		} catch (javax.xml.transform.TransformerFactoryConfigurationError tce) {
			tce.printStackTrace();
		}

		try {
			if (transformer != null) {
				// A list that is no node itself, such as a tag-name search result, is written node
				// by node.
				if (n instanceof Node)
					transformer.transform(new javax.xml.transform.dom.DOMSource((Node) n), new StreamResult(sw));
				else
					for (int i = 0; i < n.getLength(); i++)
						transformer.transform(new javax.xml.transform.dom.DOMSource(n.item(i)), new StreamResult(sw));
			}
		} catch (javax.xml.transform.TransformerException te) {
			te.printStackTrace();
		}
		return sw.toString();
	}

  public final static String getEncodingFrom(File f) throws Exception {
    String encoding = null;
    FileInputStream istream = new FileInputStream(f);
    InputStreamReader isr = new InputStreamReader(istream);
    // With no charset given, the reader uses the platform default, so this reports that default
    // name and does not examine the file's bytes.
    encoding = isr.getEncoding();
    isr.close();
    return encoding;
  }
  public final static String getEncodingFrom(String filename) throws Exception {
    return getEncodingFrom(new File(filename));
  }

  public final static Charset getCharset(File file) throws Exception {
    CharsetDetector detector = new CharsetDetector();
    return detector.detectCharset(file);
  }


  /**
   * Copy bytes from inst to ost using ByteBuffer as intermediate 
   * storage.
   *
   * @param inst  Source InputStream
   * @param ost   Target OutputStream
   * @throws IOException
   */
  public static void fastCopy(InputStream inst, OutputStream ost) throws IOException {
    fastCopy(Channels.newChannel(inst), Channels.newChannel(ost));
  }

  /**
   * Copy bytes from src to trg using ByteBuffer as intermediate storage.
   *
   * @param src   Source ByteChannel
   * @param trg   Target ByteChannel
   * @throws IOException
   */
  public static void fastCopy(ReadableByteChannel src, WritableByteChannel trg) throws IOException {
    
    // A 16 KiB direct buffer is used. flip prepares it for writing, and compact keeps any bytes
    // the write left behind for the next read.
    ByteBuffer buff = ByteBuffer.allocateDirect(16 * 1024);
  
    while(src.read(buff) != -1) {
      buff.flip();
      trg.write(buff);
      buff.compact();
    }
    // After end of input, this drains the bytes still buffered. Both channels are then closed,
    // which also closes the streams the overload wrapped.
    buff.flip();
    while (buff.hasRemaining()) {
      trg.write(buff);
    }
    src.close();
    trg.close();
  }
}
