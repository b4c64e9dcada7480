/*
 * Checks Util's helpers. The tests build a java command line for a restart, do regex replacement,
 * and escape HTML. They also write an XML node list as text and copy a stream byte for byte.
 */
package com.brataza.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.miratra.xml.DomHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Random;

import org.junit.jupiter.api.Test;

class UtilTest {

  @Test
  void restartParametersMakeAJavaCommandLine() {
    String command = Util.getRestartParameters(new String[] { "a", "b" }, "some.Main");
    // The expected form is " -Xmx<n>M", then other options, then "-classpath" with a path without
    // spaces, then the main class and the arguments in order.
    assertTrue(command.matches(" -Xmx\\d+M .* -classpath \\S+ some\\.Main a b"), command);
  }

  @Test
  void replaceAllAndHtml() {
    assertEquals("a-b-c", Util.replaceAll("a.b.c", "\\.", "-"));
    // "(" is not a valid pattern, and the text is expected back unchanged rather than an
    // exception.
    assertEquals("a(b", Util.replaceAll("a(b", "(", "x"));
    // Angle brackets, ampersand and both quote kinds become entities, and a newline becomes <br>.
    assertEquals("&lt;a &amp; &quot;b&quot; &apos;c&apos;&gt;<br>",
        Util.convertToHTMLString("<a & \"b\" 'c'>\n"));
  }

  @Test
  void xmlToStringWritesATagNameListNodeByNode() throws Exception {
    // Every node of the list is written, so both <a> elements must appear in the output.
    String xml = Util.xmlToString(DomHelper.readFromString("<r><a>1</a><a>2</a></r>")
        .getElementsByTagName("a"));
    assertTrue(xml.contains("<a>1</a>") && xml.contains("<a>2</a>"), xml);
  }

  @Test
  void fastCopyCopiesEveryByte() throws IOException {
    byte[] data = new byte[40000];
    // Seed 1 makes the random data the same on every run, so a failure can be repeated.
    new Random(1).nextBytes(data);
    ByteArrayOutputStream target = new ByteArrayOutputStream();
    Util.fastCopy(new ByteArrayInputStream(data), target);
    assertArrayEquals(data, target.toByteArray());
  }
}
