/*
 * Checks CharsetDetector on files written in UTF-8, windows-1253 and a long UTF-8 text, and its
 * null results for an excluded charset and a missing file.
 */
package com.brataza.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CharsetDetectorTest {

  @Test
  void tellsUtf8FromWindows1253(@TempDir Path dir) throws Exception {
    String greek = "Καλημέρα κόσμε";
    Path utf8 = dir.resolve("utf8.txt");
    Path windows = dir.resolve("greek.txt");
    Files.write(utf8, greek.getBytes("UTF-8"));
    Files.write(windows, greek.getBytes("windows-1253"));
    CharsetDetector detector = new CharsetDetector();
    assertEquals(Charset.forName("UTF-8"), detector.detectCharset(utf8.toFile()));
    assertEquals(Charset.forName("windows-1253"), detector.detectCharset(windows.toFile()));
    assertEquals(Charset.forName("UTF-8"), Util.getCharset(utf8.toFile()));
    // Passing UTF-8 as a second argument gives null for the windows-1253 file.
    assertNull(detector.detectCharset(windows.toFile(), "UTF-8"));
    assertNull(detector.detectCharset(dir.resolve("none").toFile()));
  }

  @Test
  void aCharacterAcrossByte512StaysUtf8(@TempDir Path dir) throws Exception {
    Path file = dir.resolve("long.txt");
    // Each repetition is 43 UTF-8 bytes, so eleven fill 473 and the Ö of the twelfth takes bytes
    // 511 and 512, splitting across a 512-byte boundary.
    Files.write(file, "Grüße aus Köln, schöne Äpfel und Öl. ".repeat(20).getBytes("UTF-8"));
    assertEquals(Charset.forName("UTF-8"), new CharsetDetector().detectCharset(file.toFile()));
  }
}
